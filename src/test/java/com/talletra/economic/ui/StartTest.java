/*
 * Launches WelcomeUI against the stub server and checks the splash. It stores the advert under
 * "ad" and shows its image, finishes either on its own or on skip, and then starts MainUI. The
 * first test also reads what the start caches: the home menu, the live media list, the safe speed
 * and FTPUpload.link. The waits poll the preference or isFinishing because these steps follow
 * server answers.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.widget.ImageView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.util.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash with the server's advert, then MainUI; what the start caches and reports. */
public class StartTest extends ServerTest {

    private Activity launch() {
        return Robolectric.buildActivity(WelcomeUI.class).setup().get();
    }

    @Test
    public void splashShowsTheAdvertAndCountsDownToMainUI() {
        final Activity welcome = launch();
        final Preference preference = Preference.newInstance(welcome);
        // The advert is first stored, then its image is shown; each step gets up to 5000 ms.
        assertTrue(Screens.runUntil(() -> preference.getString("ad", "").contains("开屏广告"), 5000));
        assertTrue(Screens.runUntil(() -> ((ImageView) welcome.findViewById(R.id.ad)).getDrawable() != null, 5000));
        // Just after the image shows, the countdown is still running, so the splash must not have
        // finished; the wait after it allows up to 8000 ms.
        assertFalse(welcome.isFinishing());
        assertTrue(Screens.runUntil(welcome::isFinishing, 8000));
        assertEquals(MainUI.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // the home menu, live URLs, safe speed and FTP login are cached
        assertTrue(preference.getString("key:home").contains("直播"));
        assertTrue(preference.getString("key:media").contains("经济广播"));
        // The default 0 makes a missing key fail; 60 is the speed the test expects the server to
        // send.
        assertEquals(60, preference.getInt("key:speed", 0));
        assertEquals(StubServer.HOST, FTPUpload.link);
    }

    @Test
    public void skipOpensMainUIAtOnce() {
        final Activity welcome = launch();
        final Preference preference = Preference.newInstance(welcome);
        assertTrue(Screens.runUntil(() -> preference.getString("ad", "").length() > 0, 5000));
        welcome.findViewById(R.id.imgview_skip).performClick();
        // Skip finishes the splash at once, with no wait.
        assertTrue(welcome.isFinishing());
        assertEquals(MainUI.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAdvertOrAServerTheSplashMovesOn() {
        // Removing every advert whose positionid is "1" leaves the splash none to show, and it
        // must finish within 3000 ms.
        server.db().t("adverts").removeIf(ad -> ad.get("positionid").getAsString().equals("1"));
        final Activity empty = launch();
        assertTrue(Screens.runUntil(empty::isFinishing, 3000));
        // With the server stopped every request fails, and the splash must still move on to MainUI
        // within 5000 ms.
        server.stop();
        server = null;
        final Activity failed = launch();
        assertTrue(Screens.runUntil(failed::isFinishing, 5000));
        assertEquals(MainUI.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheFirstRunReportsTheDownload() {
        launch();
        // The first launch adds one row to the server's "downloads" table.
        assertTrue(Screens.runUntil(() -> server.db().t("downloads").size() == 1, 5000));
        launch();
        // Settling 1500 ms gives a second report time to arrive if one were sent; the count must
        // stay at 1.
        Screens.settle(1500);
        assertEquals(1, server.db().t("downloads").size());
    }
}
