/*
 * Exercises the treasure screens reached from home's answer page: the basket list, the
 * my-treasures list and the form that buries a new treasure. The static helpers replay what a user
 * does: open a list and wait for its row count, type each field, pick dates through
 * MineProfileEditUI's date screen, and pick then crop a photo, feeding each result back into the
 * form. After sending, the test checks the server's stored row and the uploaded file under the FTP
 * root, then expects the list to show the new treasure. The second test seeds copies so that both
 * lists need a second page.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletra.economic.ui.fragmnet.AnswerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static com.talletra.economic.ui.ActivityDetailedUITest.toast;
import static com.talletra.economic.ui.ActivityDetailedUITest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My buried treasures and my basket; bury a new one with a photo uploaded over FTP. */
public class MyBabyUITest extends ServerTest {

    /** Home's treasure page → the button with that id → MyBabyUI, once its list holds rows. */
    static Activity myBaby(Activity main, int button, final int rows) {
        ActivityDetailedUITest.clickMenu(main, "answer");
        ActivityDetailedUITest.jumped(main, AnswerFragment.class).getView().findViewById(button).performClick();
        final Activity mine = Screens.follow(main);
        // The wait is for an exact count rather than a non-empty list, so callers can wait for the
        // first page alone, for example 10 rows when 13 treasures exist.
        assertTrue(Screens.runUntil(() -> rows(mine) == rows, 5000));
        return mine;
    }

    static int rows(Activity myBaby) {
        ListAdapter a = ((PullToRefreshListView) myBaby.findViewById(R.id.list)).getRefreshableView().getAdapter();
        // Returns -1 until an adapter is set, so a wait cannot mistake an unloaded list for an
        // empty one. The pull-to-refresh header makes the adapter a HeaderViewListAdapter, and
        // only the wrapped adapter's count is the number of treasures.
        return a == null ? -1 : ((HeaderViewListAdapter) a).getWrappedAdapter().getCount();
    }

    /** Picks a date on the date screen GeocachingUI opens for the field, as the user does. */
    static void pickDate(Activity geo, int field, int daysFromToday) {
        geo.findViewById(field).performClick();
        // The field's click starts the date screen for a result. That same intent then builds
        // MineProfileEditUI, so the editor sees the extras the form sent.
        Intent edit = shadowOf(geo).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(MineProfileEditUI.class, edit).setup().get();
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, as DatePicker.updateDate expects, so the three fields
        // pass straight through.
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        ((DatePicker) editor.findViewById(R.id.date)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        editor.findViewById(R.id.done).performClick();
        // The editor's own result intent is handed back as the form's activity result, completing
        // the round trip.
        shadowOf(geo).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    /** Picks a picture from the album and crops it, as the user does. */
    static void pickPhoto(Activity geo) {
        geo.findViewById(R.id.ivBabyPhoto).performClick();
        Intent pick = shadowOf(geo).getNextStartedActivityForResult().intent;
        // The album pick returns a content URI, and the form answers it by starting a crop, which
        // must use the camera crop action.
        shadowOf(geo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(geo).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries an 8 by 8 bitmap filled with one colour in its data extra, so
        // the form has a real image to send.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xffcc3333);
        shadowOf(geo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    static void fill(Activity geo) {
        int[] ids = {R.id.evBabyName, R.id.evBabyData, R.id.evBabyNumber, R.id.evBabyAddress, R.id.evUserPhoneNumber, R.id.evQuestion1,
                R.id.evAnswer1, R.id.evQuestion2, R.id.evAnswer2, R.id.evQuestion3, R.id.evAnswer3, R.id.evDatiTime};
        String[] values = {"南山的风筝", "一只红色的风筝", "4", "南山一棵树", "13800000001", "南山在哪个区？", "南岸区", "重庆有几座大桥？", "很多",
                "风筝什么颜色？", "红色", "25"};
        // ids and values pair by index, so both arrays must stay the same length (12 each).
        for (int i = 0; i < ids.length; i++) type(geo, ids[i], values[i]);
    }

    @Test
    public void myTreasuresAndBasketThenBuryingANewOneShowsIt() {
        signedInAs("13800000001");
        Activity main = startToMain();
        Activity basket = myBaby(main, R.id.tvPanniers, 1);
        assertTrue(Screens.texts(basket).contains("我的背篓 | 磁器口的麻花 | 磁器口老街的一袋麻花 | 2030-06-30"));

        final Activity mine = myBaby(main, R.id.tvMaibao, 1);
        assertTrue(Screens.texts(mine).contains("我的埋宝 | 我要埋宝 | 洪崖洞的灯笼"));
        mine.findViewById(R.id.action_bar_more_text).performClick();
        final Activity geo = Screens.follow(mine);
        fill(geo);
        // The start date is today, the end date is 30 days on and the prize date is 60 days on, so
        // the end date stored on the server can be predicted below.
        pickDate(geo, R.id.tvFabuStartTime, 0);
        pickDate(geo, R.id.tvFabuEndTime, 30);
        pickDate(geo, R.id.tvLingjiangTime, 60);
        pickPhoto(geo);
        geo.findViewById(R.id.btnSend).performClick();
        assertTrue(Screens.runUntil(geo::isFinishing, 10000));
        assertEquals("埋宝成功", toast());

        JsonObject t = server.db().find("treasures", "title", "南山的风筝");
        assertEquals("1", t.get("user_id").getAsString());
        assertEquals("南岸区", t.get("answer_one").getAsString());
        assertEquals("25", t.get("secondes").getAsString());
        // 30 days is 30 × 86,400,000 = 2,592,000,000 ms, which is beyond int range, so the long
        // suffix is needed. The date formatted from it must equal the stored end_time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L)), t.get("end_time").getAsString());
        String thumb = t.get("thumb").getAsString();
        assertTrue(thumb, thumb.startsWith("/upload/sjftp/rainbowfm/LiuYan/") && thumb.endsWith(".png"));
        // The thumb path is resolved under the FTP root's site directory, and a non-empty file
        // there shows that the cropped photo reached the server.
        assertTrue(new File(server.ftpRoot(), "/home/www/html/yii/apps/cms" + thumb).length() > 0);
        // the new treasure shows in my treasures
        assertTrue(Screens.runUntil(() -> rows(mine) == 2, 5000));
        assertTrue(Screens.texts(mine).contains("南山的风筝 | 一只红色的风筝"));
    }
    @Test
    public void loadMoreAddsEachTreasureOnceInBothLists() {
        for (int i = 1; i <= 12; i++) { // 13 treasures of user 1 and 13 in the basket: two pages each
            // Each copy of treasure 452 drops its id so that the server assigns a new one, and a
            // copy of answer 472 is pointed at that new id through tid.
            JsonObject t = server.db().find("treasures", "id", "452").deepCopy();
            t.remove("id");
            t.addProperty("title", "宝贝 " + i);
            JsonObject a = server.db().find("answers", "id", "472").deepCopy();
            a.remove("id");
            a.addProperty("tid", server.db().add("treasures", "id", t).get("id").getAsString());
            server.db().add("answers", "id", a);
        }
        signedInAs("13800000001");
        Activity main = startToMain();
        int[] buttons = {R.id.tvMaibao, R.id.tvPanniers};
        String[] oldest = {"452", "453"};
        for (int i = 0; i < 2; i++) {
            final Activity list = myBaby(main, buttons[i], 10);
            PullToRefreshListView view = (PullToRefreshListView) list.findViewById(R.id.list);
            BrokeListUITest.pull(view, true);
            assertTrue(Screens.runUntil(() -> rows(list) == 13, 5000));
            // Position 0 is the header, so position 13 is the thirteenth row.
            view.getRefreshableView().performItemClick(null, 13, 13); // the last row: the oldest
            assertEquals(oldest[i], shadowOf(list).getNextStartedActivity().getStringExtra("baby_id"));
        }
    }
}
