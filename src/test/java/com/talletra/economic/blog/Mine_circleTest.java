/*
 * Tests likes, comments and deletions on the user's own circle, likes on a presenter's circle, and
 * publishing a post with two gallery pictures. The own circle is reached through MineUI's "我的发布"
 * and then Mine_PublishedUI's tv_circle; the presenter's circle is reached through
 * HostessDetailUI. Each action goes through a popup window (the row's bt_pinglun menu, the comment
 * editor, the comment's delete popup) or through a confirm dialog. The effect is checked twice: in
 * the server database tables blogLikes, blogReplies and blogs, and in the list rows. The nested
 * Gallery provider answers media queries with the two files the publish test fills in before
 * registering it.
 */
package com.talletra.economic.blog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.ui.HostessDetailUI;
import com.talletra.economic.ui.HostessDetailUITest;
import com.talletra.economic.ui.HostessMessageUITest;
import com.talletra.economic.ui.MineUI;
import com.talletra.economic.ui.Mine_PublishedUI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's circle: like, comment, delete a comment or a post, image pager; publish with chosen pictures. */
public class Mine_circleTest extends ServerTest {

    /** My page's "我的发布", then its "个人圈". */
    private Mine_circle myCircle() {
        // buildActivity().setup() runs MineUI to the resumed state directly; the calling test must
        // already have signed in and started main.
        final MineUI mine = Robolectric.buildActivity(MineUI.class).setup().get();
        mine.findViewById(R.id.mine_published).performClick();
        // The click starts Mine_PublishedUI; waiting until that start is queued keeps
        // Screens.follow from finding nothing.
        assertTrue(Screens.runUntil(() -> shadowOf(mine).peekNextStartedActivity() != null, 5000));
        Mine_PublishedUI page = Screens.follow(mine);
        page.findViewById(R.id.tv_circle).performClick();
        return Screens.follow(page);
    }

    private static ListView posts(Activity circle) {
        final ListView list = (ListView) circle.findViewById(R.id.lv_main);
        assertTrue(Screens.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        // row() reads laid-out child views rather than the adapter, so the list gets another 200
        // ms after its rows arrive.
        Screens.settle(200);
        return list;
    }

    private static View row(ListView list, int i) {
        // Maps an adapter position to a child index: with the first visible position at 0,
        // position 1 is child 1. getChildAt returns null for a row that is off screen.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the application. Each menu or editor opens a new one,
        // so callers must read it right after the tap that opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapMenu(ListView list, int i) {
        Screens.settle(600); // the menu ignores taps closer than half a second
        row(list, i).findViewById(R.id.bt_pinglun).performClick();
    }

    private List<JsonObject> replies(String blog) {
        // All reply records in blogReplies whose blog_id equals blog; an empty list means no
        // comments remain.
        return server.db().where("blogReplies", "blog_id", blog);
    }

    @Test
    public void myCircleTakesLikesCommentsAndDeletions() {
        signedInAs("13800000002");
        startToMain();
        final Mine_circle circle = myCircle();
        final ListView list = posts(circle);
        // My circle holds my two posts: 952 (newer, row 0) and 951 (older, row 1).
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(HostessMessageUITest.rows(list).contains("解放碑的夜景"));
        // The delete button is visible because the post is my own; the presenter test expects it
        // to be GONE.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.delete).getVisibility());

        // the one-picture post opens the pager at its picture
        row(list, 1).findViewById(R.id.iv_friend).performClick();
        // Clicking the single picture of row 1 starts the pager activity.
        Intent pager = shadowOf(circle).getNextStartedActivity();
        // The default -1 makes a missing position extra fail instead of passing as 0.
        assertEquals(0, pager.getIntExtra("position", -1));
        assertEquals(1, pager.getParcelableArrayListExtra("data").size());
        // The pager is built from that intent to check it has one page and starts on page 0.
        ImagePagerActivity big = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        BigPicViewPager pages = (BigPicViewPager) big.findViewById(R.id.pager);
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());

        // like the older post
        tapMenu(list, 1);
        // good_img in the row menu's popup likes post 951.
        popup().getContentView().findViewById(R.id.good_img).performClick();
        // The like must reach blogLikes as exactly one record for blog 951.
        assertTrue(Screens.runUntil(() -> server.db().where("blogLikes", "blog_id", "951").size() == 1, 5000));
        // The row must then show the liker's name ahead of the existing comment line.
        assertTrue(Screens.runUntil(() -> HostessMessageUITest.rows(list).contains("小红 | 小明:真好看"), 5000));

        // comment on the newer one: empty first, then words
        tapMenu(list, 0);
        // comment_img opens the editor popup, which becomes the latest popup.
        popup().getContentView().findViewById(R.id.comment_img).performClick();
        PopupWindow editor = popup();
        // Sending with the text field empty is refused by a toast and stores nothing.
        editor.getContentView().findViewById(R.id.pinglun_send).performClick();
        assertEquals("亲，您还未评论哟！", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.getContentView().findViewById(R.id.edit_pinglun)).setText("灯光真美");
        editor.getContentView().findViewById(R.id.pinglun_send).performClick();
        // After text is typed, one reply is stored on blog 952.
        assertTrue(Screens.runUntil(() -> replies("952").size() == 1, 5000));
        assertTrue(Screens.runUntil(() -> HostessMessageUITest.rows(list).contains("小红:灯光真美"), 5000));

        // my own comment offers to delete it
        ListView comments = (ListView) row(list, 0).findViewById(R.id.friend_liuyan);
        // Clicking my own comment at index 0 opens a popup whose item_popupwindows_camera button
        // deletes it.
        comments.performItemClick(null, 0, 0);
        popup().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        // The reply must leave the server and then the row text.
        assertTrue(Screens.runUntil(() -> replies("952").isEmpty(), 5000));
        assertTrue(Screens.runUntil(() -> !HostessMessageUITest.rows(list).contains("灯光真美"), 5000));

        // delete the older post
        row(list, 1).findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the confirm dialog's positive button removes the post.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list drops to one row.
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 1, 5000));
        // Post 951 must be gone from the server.
        assertEquals(null, server.db().find("blogs", "id", "951"));
        // The replies on post 951 must be gone as well.
        assertTrue(replies("951").isEmpty());
    }

    @Test
    public void aPresentersCircleTakesMyLikeButNotMyDeletion() {
        signedInAs("13800000002");
        Activity main = startToMain();
        // Opens presenter 1's list and taps its first entry, which starts HostessDetailUI.
        HostessDetailUITest.openCircle(main, "1").getGridView().performItemClick(null, 0, 0);
        final HostessDetailUI detail = Screens.follow(main);
        Screens.settle(1000);
        detail.findViewById(R.id.hostess_friendcircle).performClick();
        Mine_circle circle = Screens.follow(detail);
        ListView list = posts(circle);
        // The presenter's circle holds one post, 953.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(HostessMessageUITest.rows(list).contains("今天的节目聊了理财"));
        // Delete is GONE on a post that is not mine.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.delete).getVisibility());
        tapMenu(list, 0);
        popup().getContentView().findViewById(R.id.good_img).performClick();
        assertTrue(Screens.runUntil(() -> server.db().where("blogLikes", "blog_id", "953").size() == 1, 5000));
        // a second tap takes the like back
        Screens.runUntil(() -> HostessMessageUITest.rows(list).contains("小红"), 5000);
        tapMenu(list, 0);
        popup().getContentView().findViewById(R.id.good_img).performClick();
        // The second like tap removes the like record, leaving none for 953.
        assertTrue(Screens.runUntil(() -> server.db().where("blogLikes", "blog_id", "953").isEmpty(), 5000));
    }

    /** The phone's gallery: two pictures in the album "相机". */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between the test and the provider instance: the test fills both slots before
         * registering the provider, and query reads them on every call.
         */
        static File[] pictures = new File[2];

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns, and each row gives four
            // values in this order: the 1-based id, the file path, "7" and the album name.
            // MatrixCursor.addRow throws if the projection does not have exactly four columns. The
            // uri, selection and sort order are ignored, so every query returns both pictures.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.length; i++) cursor.addRow(new Object[]{String.valueOf(i + 1), pictures[i].getPath(), "7", "相机"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns no uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // delete reports zero rows removed.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // update reports zero rows changed.
            return 0;
        }
    }

    @Test
    public void aPostWithChosenPicturesShowsInTheCircle() throws Exception {
        // The picture files must exist before the provider is registered, because query reads
        // their paths.
        for (int i = 0; i < 2; i++) Gallery.pictures[i] = HostessMessageUITest.pickedImage();
        // Registering under the authority "media", the MediaStore authority, routes the app's
        // gallery queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        signedInAs("13800000002");
        Activity main = startToMain();
        Friend_circleTest.tapHomeFriends(main);
        final Friend_circle circle = Screens.follow(main);
        Friend_circleTest.posts(circle);
        circle.findViewById(R.id.action_bar_more_text).performClick();
        // peek leaves the started-for-result intent queued, so Screens.follow can still open
        // FabiaoUI. The intent is kept to hand the result back later.
        Intent publish = shadowOf(circle).peekNextStartedActivityForResult().intent;
        FabiaoUI fabiao = Screens.follow(circle);

        // nothing written and nothing chosen
        fabiao.findViewById(R.id.action_bar_more_text).performClick();
        // Publishing with no text and no pictures is refused by this toast.
        assertEquals("亲，您还未输入内容哟！", ShadowToast.getTextOfLatestToast());

        fabiao.findViewById(R.id.tvAddBabyPhoto).performClick();
        // The first item of the photo dialog opens ImageChooseActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ImageChooseActivity choose = Screens.follow(fabiao);
        GridView grid = (GridView) choose.findViewById(R.id.gridview);
        // Both pictures from Gallery are offered.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        choose.findViewById(R.id.finish_btn).performClick();
        Screens.settle(200);
        // After finish_btn and a short settle, the publish screen's grid shows both chosen
        // pictures.
        assertEquals(2, ((GridView) fabiao.findViewById(R.id.gridview)).getAdapter().getCount());

        ((EditText) fabiao.findViewById(R.id.evContent)).setText("周日的江边");
        fabiao.findViewById(R.id.action_bar_more_text).performClick();
        // Uploading and saving can take longer, so the test waits up to 8000 ms for FabiaoUI to
        // finish.
        assertTrue(Screens.runUntil(fabiao::isFinishing, 8000));
        // get(3) reads the fourth record of blogs, where the new post lands after the three
        // already in the table.
        JsonObject post = server.db().t("blogs").get(3);
        assertEquals("周日的江边", post.get("msg").getAsString());
        assertEquals(2, post.getAsJsonArray("path").size());
        for (int i = 0; i < 2; i++) {
            String src = post.getAsJsonArray("path").get(i).getAsJsonObject().get("src").getAsString();
            // Each uploaded file name is cut from the last '/' onwards: for example
            // "/upload/a/b.png" becomes "/b.png", which must exist as a file under the server's
            // ftp root.
            assertTrue(src, new File(server.ftpRoot(), src.substring(src.lastIndexOf('/'))).isFile());
        }

        // Handing RESULT_OK back for the publish intent, as Android would, makes the circle reload
        // its list.
        shadowOf(circle).receiveResult(publish, Activity.RESULT_OK, null);
        // The circle's lv_main is looked up again on each poll until its adapter holds three rows.
        assertTrue(Screens.runUntil(() -> {
            ListView now = (ListView) circle.findViewById(R.id.lv_main);
            return now.getAdapter() != null && now.getAdapter().getCount() == 3;
        }, 5000));
        String rows = HostessMessageUITest.rows(Friend_circleTest.posts(circle));
        assertTrue(rows, rows.contains("小红 | 周日的江边"));
        // The new post is row 0, and its picture grid shows both uploaded pictures.
        assertEquals(2, ((GridView) Friend_circleTest.posts(circle).getAdapter().getView(0, null, null).findViewById(R.id.gridView)).getAdapter().getCount());
    }
}
