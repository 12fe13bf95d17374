/*
 * Drives PublishUI in Robolectric against the stub server from ServerTest. Each test signs in,
 * opens the screen with a "publish" extra, fills the title and content EditTexts and presses the
 * action bar's text button. It then reads the stored post back from the server's "articles" table
 * by its kind. The picture path clicks the image view and answers the started pick intent with a
 * content URI whose stream is a generated PNG; it needs ftpLogin first so the thumb lands under
 * the server's FTP root. Both publishing tests end by opening UserPublishUI for the author and
 * waiting for the new title.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.api.FTPUpload;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PublishUI publishes a city tip (from the tips list) or a focus post (from a focus topic); it shows in the user's posts. */
public class PublishUITest extends ServerTest {

    /** The FTP login that the program's start (WelcomeUI) caches. */
    static void ftpLogin() {
        // Clearing link first makes the wait below prove that load() set it again in this test,
        // rather than passing on a value left by an earlier test.
        FTPUpload.link = null;
        FTPUpload.load();
        // runUntil polls the condition for up to 5000 ms; the assertion fails if link is still
        // null by then.
        assertTrue(Screens.runUntil(() -> FTPUpload.link != null, 5000));
    }

    private PublishUI open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // fill and the clicks.
        return Robolectric.buildActivity(PublishUI.class, intent).setup().get();
    }

    private static void fill(Activity publish, String title, String content) {
        ((EditText) publish.findViewById(R.id.publish_title)).setText(title);
        ((EditText) publish.findViewById(R.id.publish_content)).setText(content);
    }

    private static void pickImage(Activity publish) {
        // The click must start an activity for result; getNextStartedActivityForResult hands back
        // that intent so the same one can be answered below, and if nothing was started the
        // .intent access throws.
        publish.findViewById(R.id.publish_img).performClick();
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        // A 300 by 200 bitmap compressed at quality 100 gives real PNG bytes for the screen to
        // decode.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://media/external/images/media/9");
        // The supplier builds a new stream over the same bytes on each open of the URI, so reading
        // the picture more than once still sees the whole image.
        shadowOf(publish.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // RESULT_OK with the URI as data stands for the user picking that image in the gallery.
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private List<JsonObject> postsOf(String kind) {
        // Returns every row of "articles" whose "kind" equals the argument; the tests take the
        // last row as the newest.
        return server.db().where("articles", "kind", kind);
    }

    /** The user's tips or focus list as Mine_PublishedUI opens it. */
    private UserPublishUI userPosts(int type, String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPublishUI.class)
                .putExtra(UserPublishUI.KEY_TYPE, type).putExtra(UserPublishUI.KEY_USERID, uid);
        return Robolectric.buildActivity(UserPublishUI.class, intent).setup().get();
    }

    @Test
    public void aTipWithAPictureIsPublishedAndShowsInTheUsersPosts() {
        signedInAs("13800000002");
        ftpLogin();
        final PublishUI publish = open(new Intent(RuntimeEnvironment.getApplication(), PublishUI.class).putExtra("publish", 15615044));
        assertTrue(Screens.texts(publish).contains("我要爆料"));
        fill(publish, "南坪路口信号灯故障", "南坪路口信号灯不亮，请注意慢行");
        pickImage(publish);
        publish.findViewById(R.id.action_bar_more_text).performClick();
        // The latest toast is the failure message, so a timeout shows what the screen said instead
        // of finishing; 10000 ms leaves room for the FTP upload.
        assertTrue(ShadowToast.getTextOfLatestToast(), Screens.runUntil(publish::isFinishing, 10000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The last "shows" row is taken as the one just published.
        JsonObject tip = postsOf("shows").get(postsOf("shows").size() - 1);
        assertEquals("南坪路口信号灯故障", tip.get("title").getAsString());
        assertEquals("南坪路口信号灯不亮，请注意慢行", tip.get("description").getAsString());
        assertEquals("2", tip.get("user_id").getAsString());
        // The stored thumb path is joined to FTPUpload.ftpUrl under the server's FTP root; the
        // file existing there shows the picture was uploaded, and the tip's JSON is printed on
        // failure.
        assertTrue(tip.toString(), new File(server.ftpRoot(), FTPUpload.ftpUrl + tip.get("thumb").getAsString()).isFile());

        final UserPublishUI mine = userPosts(UserPublishUI.TYPE_BAOLIAO, "2");
        assertTrue(Screens.runUntil(() -> Screens.texts(mine).contains("南坪路口信号灯故障"), 5000));
        // The list must also hold this title, which the new tip was not, so the user's earlier
        // tips show beside the new one.
        assertTrue(Screens.texts(mine).contains("解放碑路口积水"));
    }

    @Test
    public void aFocusPostGoesIntoItsCategory() {
        signedInAs("13800000001");
        final PublishUI publish = open(new Intent(RuntimeEnvironment.getApplication(), PublishUI.class)
                .putExtra("publish", 11171960).putExtra("cid", "31"));
        fill(publish, "磁器口周末人流提示", "周末游客较多，建议错峰出行");
        publish.findViewById(R.id.action_bar_more_text).performClick();
        // No picture is picked here, so no FTP login is needed and a 5000 ms wait is enough.
        assertTrue(Screens.runUntil(publish::isFinishing, 5000));
        JsonObject post = postsOf("points").get(postsOf("points").size() - 1);
        assertEquals("磁器口周末人流提示", post.get("title").getAsString());
        // The "cid" extra given at open must be stored as the post's catid.
        assertEquals("31", post.get("catid").getAsString());
        assertEquals("1", post.get("user_id").getAsString());
        assertEquals("", post.get("thumb").getAsString());

        final UserPublishUI mine = userPosts(UserPublishUI.TYPE_JUJIAO, "1");
        assertTrue(Screens.runUntil(() -> Screens.texts(mine).contains("磁器口周末人流提示"), 5000));
        assertEquals(2 + 2, ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void aPostNeedsATitleAndText() {
        signedInAs("13800000002");
        PublishUI publish = open(new Intent(RuntimeEnvironment.getApplication(), PublishUI.class).putExtra("publish", 15615044));
        // Content of only spaces is refused just like the empty title tried next.
        fill(publish, "南坪路口信号灯故障", "  ");
        publish.findViewById(R.id.action_bar_more_text).performClick();
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
        fill(publish, "", "南坪路口信号灯不亮");
        publish.findViewById(R.id.action_bar_more_text).performClick();
        assertEquals("请填写标题和内容", ShadowToast.getTextOfLatestToast());
        // Settling 1000 ms lets any request the clicks started finish, so a post sent by mistake
        // would show in the count below.
        Screens.settle(1000);
        // The count stays at the 2 rows the test expects before any tip is added.
        assertEquals(2, postsOf("shows").size());
        assertTrue(!publish.isFinishing());
    }
}
