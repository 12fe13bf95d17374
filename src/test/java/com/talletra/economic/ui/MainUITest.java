/*
 * Checks MainUI, the shell that startToMain reaches. Tab clicks swap which fragment container is
 * visible. Opening a second menu page after Back leaves exactly one HomeFragment added, and it is
 * hidden. A saved account signs in again and picks up the server's current user data, while no
 * account leaves user and token unset. The update prompt shows only when the server's version
 * changes, and never on a screen that has already finished.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.ui.fragmnet.HomeFragment;
import com.talletra.economic.ui.fragmnet.NewsFragementTest;
import com.talletra.economic.util.Preference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell's tabs, automatic sign-in with the saved account, the update prompt. */
public class MainUITest extends ServerTest {

    @Test
    public void tabsShowTheirScreens() {
        Activity main = startToMain();
        // Home starts visible; each tab shows its own container and hides the previous one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_home).getVisibility());
        main.findViewById(R.id.menu_shop).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_mall).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_home).getVisibility());
        main.findViewById(R.id.menu_radio).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_radio).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_mall).getVisibility());
    }

    @Test
    public void aSecondMenuPageAfterBackHidesTheNewHome() {
        Activity main = startToMain();
        NewsFragementTest.openNews(main);
        // Back is sent straight to onKeyDown, and the settle lets the fragment transaction finish
        // before the page opens again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.settle(300);
        NewsFragementTest.openNews(main);
        int homes = 0;
        // Counts the added HomeFragments; one left over from the first visit would push the count
        // above one.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (fragment instanceof HomeFragment && fragment.isAdded()) {
                homes++;
                assertTrue(fragment.isHidden());
            }
        assertEquals(1, homes);
    }

    @Test
    public void theSavedAccountSignsInByItself() {
        signedInAs("13800000001");
        JsonObject user = server.db().find("users", "account", "13800000001");
        // The name is changed on the server after sign-in, so the automatic sign-in can be told
        // apart from the saved copy.
        user.addProperty("name", "小明改名");
        Activity main = startToMain();
        final Preference preference = Preference.newInstance(main);
        // The saved user must pick up the new name, the token must differ from the saved
        // "token-1", and the password stays in the stored user JSON.
        assertTrue(Screens.runUntil(() -> preference.getString("key:user", "").contains("小明改名"), 5000));
        assertTrue(!preference.getString("key:token").equals("token-1"));
        assertTrue(preference.getString("key:user").contains("\"pwd\":\"12345678\""));
    }

    @Test
    public void withoutASavedAccountNobodySignsIn() {
        Activity main = startToMain();
        assertNull(Preference.newInstance(main).getString("key:user"));
        assertNull(Preference.newInstance(main).getString("key:token"));
    }

    @Test
    public void aNewerVersionOnTheServerBringsTheUpdatePrompt() {
        startToMain();
        // With the server's version unchanged, no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Setting the server's version to "2" makes the next start show the prompt.
        server.db().settings.getAsJsonObject("version").addProperty("version", "2");
        startToMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theUpdatePromptStaysAwayFromAMainScreenAlreadyLeft() {
        server.db().settings.getAsJsonObject("version").addProperty("version", "2");
        // MainUI is finished right after create; the settle gives the version check time to
        // answer, and it must not show a dialog on the finished screen.
        Robolectric.buildActivity(MainUI.class).create().get().finish();
        Screens.settle(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
