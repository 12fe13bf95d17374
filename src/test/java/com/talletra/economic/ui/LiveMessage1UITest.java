/*
 * Drives the live room's message board in Robolectric against the stub server. The first test
 * opens the chat for programme 11 and waits for its two stored messages. It then sends a text, a
 * picked PNG and a held voice clip, and checks that each one lands in the server's messages table,
 * and for files also on the FTP root. The second test checks the sign-in redirect, the empty-text
 * and too-short-clip toasts, and that a message line also opens the board while Build.CPU_ABI
 * reads arm64-v8a. The @Before step has to run first so the media player streams and the
 * MediaService binding exist.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live room's messages: the list from the server; text, a picked image and a voice clip sent. */
public class LiveMessage1UITest extends ServerTest {

    @Before
    public void device() {
        // Gives every test the same stream registrations and service binding that LiveUITest uses,
        // since each test here passes through LiveUI.
        LiveUITest.liveDevice(server);
    }

    /**
     * Gathers the messages table rows for pid 11 whose cmtType is "2" and whose type matches, in
     * the order the stub database returns them. Callers take the last "char" row and the first
     * "img" or "mp3" row.
     */
    private List<JsonObject> sent(String type) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject m : server.db().where("messages", "pid", "11"))
            if (m.get("cmtType").getAsString().equals("2") && m.get("type").getAsString().equals(type)) out.add(m);
        return out;
    }

    /**
     * Builds one single-pointer event at (10, 10), with its down time and event time both set to
     * now, and dispatches it through the view's normal touch path so the view's own touch handling
     * sees it.
     */
    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** The uploaded file, where the FTP server keeps a message's path. */
    private File uploaded(JsonObject message) {
        // A message's content is a server path that is appended to a fixed directory under the FTP
        // root, so content "/a.png" maps to ftpRoot/home/www/html/yii/apps/cms/a.png.
        return new File(server.ftpRoot(), "/home/www/html/yii/apps/cms" + message.get("content").getAsString());
    }

    @Test
    public void theMessagesAreReadAndTextAPickedImageAndAVoiceClipAreSent() throws Exception {
        // Signs in first; without a saved account the message button opens SignInUI, as the second
        // test shows.
        signedInAs("13800000001");
        LiveUI live = LiveUITest.openLive(startToMain());
        live.findViewById(R.id.live_message).performClick();
        // Screens.follow builds the activity the live room just started, and the chat must carry
        // programme id 11.
        final LiveMessage1UI chat = Screens.follow(live);
        assertEquals("11", chat.getIntent().getStringExtra("id"));
        final ListView list = (ListView) chat.findViewById(R.id.chat_message);
        // The two seeded messages arrive asynchronously, so the list is polled for up to five
        // seconds.
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 2, 5000));
        assertTrue(Screens.texts(chat).contains("今天的财经资讯很实用"));
        // text
        EditText content = (EditText) chat.findViewById(R.id.chat_content);
        content.setText("晓雨早上好");
        // IME_ACTION_SEND goes down the same path as the keyboard's send key, and the list then
        // grows to three.
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 3, 5000));
        // The newest text row must carry the typed content and uid "1".
        assertEquals("晓雨早上好", sent("char").get(sent("char").size() - 1).get("content").getAsString());
        assertEquals("1", sent("char").get(sent("char").size() - 1).get("uid").getAsString());
        assertTrue(Screens.texts(chat).contains("晓雨早上好"));
        // a picked image goes up by FTP and its path is the message
        chat.findViewById(R.id.chat_add).performClick();
        // The add button starts a pick for a result; the captured intent is answered below with
        // receiveResult.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A blank 40 by 30 PNG is served from a media content URI so that the upload has real
        // bytes to read.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        final Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(chat.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        // Answering the pick with RESULT_OK and the photo URI starts the FTP upload, so the wait
        // is eight seconds rather than five.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 4, 8000));
        // A non-empty file at the message's path shows the bytes reached the FTP root, not only
        // the database row.
        assertTrue(uploaded(sent("img").get(0)).length() > 0);
        // a voice clip held for more than a second: the microphone writes the recorder's file
        chat.findViewById(R.id.chat_switch).performClick();
        View voice = chat.findViewById(R.id.chat_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        touch(voice, MotionEvent.ACTION_DOWN);
        // Holding for 1100 ms passes the one-second minimum; the second test releases at once and
        // gets the too-short toast.
        Screens.settle(1100);
        // The recorder's output file tmp.amr in external storage is written before the finger
        // lifts, as an AMR header followed by 320 zero bytes, so the release has a non-empty clip
        // to upload.
        try (FileOutputStream mic = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "tmp.amr"))) {
            mic.write("#!AMR\n".getBytes("ISO-8859-1"));
            mic.write(new byte[320]);
        }
        touch(voice, MotionEvent.ACTION_UP);
        // The clip is stored with type "mp3" and becomes the fifth entry in the list.
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 5, 8000));
        assertTrue(uploaded(sent("mp3").get(0)).length() > 0);
    }

    @Test
    public void signInFirstAnEmptyTextAndATooShortClipSendNothingAndBothDeviceKindsOpenTheBoard() {
        // Built directly and without signing in, so the message button redirects to SignInUI.
        LiveUI live = LiveUITest.loaded(Robolectric.buildActivity(LiveUI.class).setup().get());
        live.findViewById(R.id.live_message).performClick();
        assertEquals(SignInUI.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        signedInAs("13800000001");
        // CPU_ABI is changed only around the click and restored in finally, so later tests see the
        // real value even if the click throws.
        String abi = Build.CPU_ABI;
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        try {
            // The first message line, rather than live_message, must also open the chat for
            // programme 11.
            live.findViewById(R.id.live_message_1).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        }
        final LiveMessage1UI chat = Screens.follow(live);
        assertEquals("11", chat.getIntent().getStringExtra("id"));
        final ListView list = (ListView) chat.findViewById(R.id.chat_message);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 2, 5000));
        ((EditText) chat.findViewById(R.id.chat_content)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.chat_switch).performClick();
        View voice = chat.findViewById(R.id.chat_voice);
        touch(voice, MotionEvent.ACTION_DOWN);
        // Down then up with no wait is under a second, so the too-short toast appears once the
        // looper settles.
        touch(voice, MotionEvent.ACTION_UP);
        Screens.settle(1000);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // Only the two seeded rows remain: neither the empty text nor the short clip reached the
        // server.
        assertEquals(2, server.db().where("messages", "pid", "11").size());
    }
}
