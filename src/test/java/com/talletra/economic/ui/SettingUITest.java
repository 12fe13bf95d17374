/*
 * Walks the settings screen opened from MineUI with AccountTest's helpers, checking each choice
 * against both the screen and the stored preference or server data. The safe-drive switch is read
 * back by opening a second SettingUI. The cache test writes a 2048-byte file into the cache dir
 * and waits for it to vanish after the dialog's positive button. The version check changes the
 * server's version setting between two clicks. The chosen channel is held in the static
 * Application.mCurrentChannel, so it is cleared after each test.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.Screens;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: safe-drive switch, cache, update check, channel choice, about us, feedback form. */
public class SettingUITest extends AccountTest {

    @After
    public void forgetChannel() {
        // Clearing the static keeps one test's channel from showing on the next test's MainUI.
        Application.mCurrentChannel = null;
    }

    private SettingUI settings() {
        return open(mine(), R.id.mine_setting);
    }

    @Test
    public void theSafeDriveSwitchIsKeptTheCacheClearedAndUpdatesChecked() throws IOException {
        MineUI mine = mine();
        SettingUI setting = open(mine, R.id.mine_setting);
        TextView safety = (TextView) setting.findViewById(R.id.safety_switch);
        assertEquals("关", safety.getText().toString()); // off on a fresh install
        safety.performClick();
        assertEquals("开", safety.getText().toString());
        assertTrue(preference().getBoolean(SettingUI.KEY_SAFETY_DRIVE_MODE)); // what LiveUI reads
        // A new SettingUI reads the switch afresh, so seeing it on shows the value was kept.
        SettingUI again = open(mine, R.id.mine_setting);
        assertEquals("开", text(again, R.id.safety_switch));
        ((TextView) again.findViewById(R.id.safety_switch)).performClick();
        assertFalse(preference().getBoolean(SettingUI.KEY_SAFETY_DRIVE_MODE));

        File cached = new File(again.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes make the cache nonzero, so the dialog has a size to show.
            out.write(new byte[2048]);
        }
        click(again, R.id.clear_cache);
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        // The message must be the size label, digits, a point, exactly two decimals and KB.
        assertTrue(shadowOf(clear).getMessage().toString().matches("缓存大小：\\d+\\.\\d\\dKB"));
        clear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls up to 2000 ms, since the clearing may finish after the click returns.
        assertTrue(Screens.runUntil(() -> !cached.exists(), 2000));

        click(again, R.id.check_new_version);
        toast("你已经是最新版本");
        // Raising the server's version to "2" makes the second check find a newer version than the
        // first did.
        server.db().settings.getAsJsonObject("version").addProperty("version", "2");
        click(again, R.id.check_new_version);
        // Waiting for a dialog other than the clear-cache one, which is still the latest until
        // then, tells the new-version dialog apart.
        assertTrue(Screens.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != clear, 5000));
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** Home's "more" label: the channel. */
    private static String more(Activity main) {
        return ((TextView) homeBar(main, R.id.action_bar_more_text)).getText().toString();
    }

    private void choose(Activity from, int position) {
        SettingChannelUI channels = Screens.follow(from);
        ListView list = (ListView) channels.findViewById(R.id.list);
        // Waits up to 5000 ms for the adapter to hold both channels before clicking.
        assertTrue(Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        // A null view with the position as id is enough to pick that row.
        list.performItemClick(null, position, position);
        assertTrue(channels.isFinishing());
        // After the list closes, its result is passed to the screen that opened it, which then
        // shows the choice.
        result(from, channels);
    }

    @Test
    public void theChosenChannelIsKeptAndShownOnHome() {
        SettingUI setting = settings();
        assertEquals("经济频率", text(setting, R.id.cunrrent_channel));
        click(setting, R.id.select_channel);
        choose(setting, 1);
        assertEquals("交通广播", text(setting, R.id.cunrrent_channel));
        // The choice is stored as text under "key:channel", which a later start reads.
        assertTrue(preference().getString("key:channel").contains("交通广播"));

        Activity main = startToMain();
        assertEquals("交通广播", more(main));
        // On home the action bar's more text opens the same channel list.
        homeBar(main, R.id.action_bar_more_text).performClick();
        choose(main, 0);
        assertEquals("经济广播", more(main));
        Application.mCurrentChannel = null; // a new start reads the kept choice
        Activity restarted = startToMain();
        assertEquals("经济广播", more(restarted));
    }

    @Test
    public void aboutUsShowsTheServersText() {
        SettingUI setting = settings();
        AboutUsUI about = open(setting, R.id.about_us);
        String text = server.db().t("about").get(0).get("content").getAsString();
        assertTrue(Screens.runUntil(() -> text(about, R.id.about_info).equals(text), 5000));
        server.db().t("about").clear(); // an empty answer shows the text kept from the last one
        AboutUsUI again = open(setting, R.id.about_us);
        assertTrue(Screens.runUntil(() -> text(again, R.id.about_info).equals(text), 5000));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() {
        FeedbackUI feedback = open(settings(), R.id.feedback);
        // An empty submit is refused with a toast and the screen stays open.
        click(feedback, R.id.submit);
        toast("发表点什么吧！");
        type(feedback, R.id.edit_feedback, "希望增加回听节目");
        click(feedback, R.id.submit);
        toast("提交意见成功");
        assertTrue(feedback.isFinishing());
        // The text is the first row of the server's "feedback" table.
        assertEquals("希望增加回听节目", server.db().t("feedback").get(0).get("content").getAsString());
    }
}
