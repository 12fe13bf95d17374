/*
 * Tests the scanner through the app square's "erweima" button. The code the scanner reads comes
 * from the system property "scan.code", which scan sets or clears before tapping. A web address
 * must close the scanner and start WebViewUI with that address; any other text stays on screen in
 * capture_result; no code shows a message and starts nothing. The property is cleared after each
 * test.
 */
package com.talletra.economic.scan;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.data.ApplicationButton;
import com.talletra.economic.ui.WebViewUI;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner reads the code before the camera (the camera stand-in's setting) and acts on it. */
public class CaptureActivityTest extends ServerTest {

    @After
    public void clearCode() {
        // System properties live for the whole JVM, so clearing this one stops a test's code from
        // reaching later tests.
        System.clearProperty("scan.code");
    }

    /** Taps the app square's "扫一扫" with that code before the camera. */
    private CaptureActivity scan(Activity main, String code) {
        // A null code clears the property, so the scanner finds no code at all.
        if (code == null) System.clearProperty("scan.code");
        else System.setProperty("scan.code", code);
        final AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.girdview);
        // There is no wait here, because the caller gets main from square(), which already waited
        // for the grid to fill.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("erweima".equals(((ApplicationButton) grid.getAdapter().getItem(i)).getType())) grid.performItemClick(null, i, i);
        return Screens.follow(main);
    }

    private Activity square() {
        Activity main = startToMain();
        // menu_voice switches the main screen to the app square.
        main.findViewById(R.id.menu_voice).performClick();
        final AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.girdview);
        assertTrue(Screens.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000));
        return main;
    }

    @Test
    public void aWebAddressOpensInTheBrowserAndOtherCodesShow() {
        Activity main = square();
        CaptureActivity web = scan(main, "http://app.example:8090/news/detail?news_id=2");
        // A web address makes the scanner finish itself after starting WebViewUI.
        assertTrue(web.isFinishing());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewUI.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://app.example:8090/news/detail?news_id=2", browser.getStringExtra(WebViewUI.KEY_LOAD_URL));

        CaptureActivity text = scan(main, "会员卡 8801");
        // Plain text keeps the scanner open, showing the text unchanged.
        assertFalse(text.isFinishing());
        assertEquals("会员卡 8801", ((TextView) text.findViewById(R.id.capture_result)).getText().toString());
    }

    @Test
    public void nothingBeforeTheCameraSaysSo() {
        CaptureActivity none = scan(square(), null);
        assertEquals("未扫描到二维码", ((TextView) none.findViewById(R.id.capture_result)).getText().toString());
        // With nothing read, no activity is started.
        assertEquals(null, shadowOf(none).getNextStartedActivity());
    }
}
