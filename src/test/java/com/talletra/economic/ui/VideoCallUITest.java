/*
 * Tests the video call from the live room. Before each test LiveUITest prepares the live device,
 * and live() builds LiveUI and waits for it to load. AnyChatCoreSDK.studioMessage plays the
 * studio's side by sending instruction messages to the open VideoCallUI. One test goes from the
 * waiting room through matching and connection to hang-up, one has the studio hang up, and one
 * covers a closed studio, a signed-out user and an arm64 device.
 */
package com.talletra.economic.ui;

import android.os.Build;
import android.view.View;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video call with the studio from the live room, when the server says the studio is open. */
public class VideoCallUITest extends ServerTest {

    @Before
    public void device() {
        LiveUITest.liveDevice(server);
    }

    private LiveUI live() {
        return LiveUITest.loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
    }

    @Test
    public void anOpenStudioTakesTheCallThroughItsInstructionsAndItHangsUp() {
        signedInAs("13800000001");
        LiveUI live = live();
        // Playback starts first so the test can see the call stop it.
        live.findViewById(R.id.live_pauseorplay).performClick();
        assertTrue(Screens.runUntil(() -> LiveUI.mMediaService.isPlaying(), 3000));
        live.findViewById(R.id.live_hd).performClick();
        assertTrue(Screens.runUntil(() -> shadowOf(live).peekNextStartedActivity() != null, 5000));
        // Starting the call has stopped the live stream.
        assertFalse(LiveUI.mMediaService.isPlaying());
        final VideoCallUI call = Screens.follow(live);
        // connected, logged in and in the waiting room
        assertTrue(Screens.runUntil(() -> call.findViewById(R.id.video_frame).getVisibility() == View.VISIBLE, 3000));
        assertEquals(View.GONE, call.findViewById(R.id.loading).getVisibility());
        // the studio matches a presenter (room 2), then puts the call through
        AnyChatCoreSDK.studioMessage(7, "{\"instruction\":100,\"zcrid\":7}");
        // The settle lets the match be handled before the connect message arrives.
        Screens.settle(500);
        AnyChatCoreSDK.studioMessage(7, "{\"instruction\":250,\"dbid\":7}");
        assertTrue(Screens.runUntil(() -> "通话中...".equals(LiveUITest.text(call, R.id.video_txt)), 3000));
        // The timer reads 00:02 two seconds into the call, inside the five-second wait.
        assertTrue(Screens.runUntil(() -> "00:02".equals(LiveUITest.text(call, R.id.video_time)), 5000));
        call.findViewById(R.id.video_hang_up).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void theStudioHangingUpEndsTheCall() {
        signedInAs("13800000001");
        LiveUI live = live();
        live.findViewById(R.id.live_hd).performClick();
        assertTrue(Screens.runUntil(() -> shadowOf(live).peekNextStartedActivity() != null, 5000));
        final VideoCallUI call = Screens.follow(live);
        assertTrue(Screens.runUntil(() -> call.findViewById(R.id.video_frame).getVisibility() == View.VISIBLE, 3000));
        // Instruction 300 makes the call screen finish and toast.
        AnyChatCoreSDK.studioMessage(7, "{\"instruction\":300}");
        assertTrue(Screens.runUntil(call::isFinishing, 3000));
        assertEquals("你已经被挂断了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedStudioAnUnsignedUserAndAnArm64PhoneGetNoCall() {
        // With the server's videoOpen set to false, the button toasts and starts nothing.
        server.db().settings.addProperty("videoOpen", "false");
        signedInAs("13800000001");
        LiveUI live = live();
        live.findViewById(R.id.live_hd).performClick();
        assertTrue(Screens.runUntil(() -> "暂时没有开启视频互动".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(shadowOf(live).getNextStartedActivity());
        // open, but nobody signed in: the sign-in screen
        server.db().settings.addProperty("videoOpen", "true");
        // Blanking the stored user signs out, so the open studio sends the user to sign in.
        com.talletra.economic.util.Preference.newInstance(live).put("key:user", "");
        live.findViewById(R.id.live_hd).performClick();
        assertTrue(Screens.runUntil(() -> shadowOf(live).peekNextStartedActivity() != null, 5000));
        assertEquals(SignInUI.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        // arm64 phones do not offer it
        String abi = Build.CPU_ABI;
        // CPU_ABI is a static field, and it is restored in finally so a failing click cannot leave
        // later tests on arm64.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        try {
            live.findViewById(R.id.live_hd).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }
        // The toast is already there right after the click, and the settle then shows that nothing
        // starts later.
        assertEquals("手机暂不支持该功能", ShadowToast.getTextOfLatestToast());
        Screens.settle(1000);
        assertNull(shadowOf(live).getNextStartedActivity());
    }
}
