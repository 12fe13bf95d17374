/*
 * Sends comments on article 111 from the comment screen that HomeTypeNewsActivity opens, choosing
 * PingLun1UI or PingLunUI through the article's sdk field. Text goes through the editor's send
 * action, an image through an album pick answered with registered PNG bytes, and voice through
 * touch events on the voice button with a settle in between. Each test first resets the static
 * praise table and the cached FTP login that image and voice uploads use. Results are checked in
 * the server's messages table, in send order, and in the files under the FTP root.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;
import com.talletra.economic.api.FTPUpload;
import com.talletra.economic.data.GraphicResult;
import com.talletra.economic.util.PraiseManage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments on an article (PingLun1UI on SDK 21 and up, PingLunUI below): text, a picked image, a voice clip. */
public class PingLunUITest extends ServerTest {

    @Before
    public void freshPraiseTableAndFtpLogin() {
        // PraiseManage.praiseManage is static, and nulling it keeps one test's praise state out of
        // the next.
        PraiseManage.praiseManage = null;
        ftpLogin();
    }

    /** The FTP login that the program's start (WelcomeUI) caches. */
    static void ftpLogin() {
        FTPUpload.link = null;
        FTPUpload.load();
        // link is nulled first, so this wait can end only once load has set it again.
        assertTrue(Screens.runUntil(() -> FTPUpload.link != null, 5000));
    }

    /** Opens the city focus article 111 and taps its comment button on a device of this SDK level. */
    private Activity openComments(int sdk) {
        GraphicResult graphic = new Gson().fromJson(server.db().find("articles", "id", "111"), GraphicResult.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTypeNewsActivity.class)
                .putExtra("title", graphic.title).putExtra("shareImage", "http://gbapp.example:8090/upload/points/111.jpg")
                .putExtra("topicType", 11171960).putExtra("type", HomeTypeNewsActivity.TYPE_CITYFOUCS).putExtra("GraphicResult", graphic);
        HomeTypeNewsActivity article = Robolectric.buildActivity(HomeTypeNewsActivity.class, intent).setup().get();
        // sdk is set after setup but before the tap, so it decides which comment screen the tap
        // starts.
        article.sdk = sdk;
        article.findViewById(R.id.home_news_pinglun).performClick();
        Activity comments = Screens.follow(article);
        // The comment screen receives cmtType 8 for this article, which is the same value sent()
        // filters by.
        assertEquals("8", comments.getIntent().getStringExtra("cmtType"));
        return comments;
    }

    private List<JsonObject> sent() {
        // The checks read this list in send order: index 0 is text, 1 is the image and 2 is the
        // voice clip.
        return server.db().where("messages", "cmtType", "8");
    }

    private void sendText(Activity comments, String text) {
        EditText content = (EditText) comments.findViewById(R.id.chat_content);
        content.setText(text);
        // IME_ACTION_SEND sends the way the keyboard's send key would, with no button click.
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private void pickImage(Activity comments) {
        comments.findViewById(R.id.chat_add).performClick();
        Intent pick = shadowOf(comments).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The content resolver answers the picked URI with a 600 by 400 PNG, so the screen reads
        // real image bytes from it.
        shadowOf(comments.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        shadowOf(comments).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // downTime and eventTime are both now, x is fixed at 10 and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** Holds the voice button (switched to) for this long, the microphone having recorded into file. */
    private void holdVoice(Activity comments, long millis, File recording) throws Exception {
        // chat_switch swaps the text field for the voice button, which must then be visible.
        comments.findViewById(R.id.chat_switch).performClick();
        View voice = comments.findViewById(R.id.chat_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        touch(voice, MotionEvent.ACTION_DOWN, 10);
        // When a file is given, bytes are written between press and release, so the recording
        // exists and is non-empty when the button is let go. With null, the file is left to the
        // screen's own recorder.
        if (recording != null) {
            try (FileOutputStream out = new FileOutputStream(recording)) {
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0x3C, 0, 0, 0});
            }
        }
        // millis is how long the button stays held, and 0 makes a clip that both screens reject as
        // too short.
        Screens.settle(millis);
        touch(voice, MotionEvent.ACTION_UP, 10);
    }

    private void assertThreeKindsShow(final Activity comments) {
        // Both the three stored rows and the screen's own 3评论 count must appear, which shows the
        // list was reloaded after sending.
        assertTrue(Screens.runUntil(() -> sent().size() == 3 && Screens.texts(comments).contains("3评论"), 15000));
        assertEquals("char", sent().get(0).get("type").getAsString());
        assertEquals("老街的新石板路真漂亮", sent().get(0).get("content").getAsString());
        assertEquals("1", sent().get(0).get("uid").getAsString());
        assertEquals("111", sent().get(0).get("pid").getAsString());
        for (int i = 1; i < 3; i++) {
            String path = sent().get(i).get("content").getAsString();
            // Image and voice messages store a path, and that path under FTPUpload.ftpUrl in the
            // FTP root must name an existing file.
            assertTrue(path, new File(server.ftpRoot(), FTPUpload.ftpUrl + path).isFile());
        }
        assertEquals("img", sent().get(1).get("type").getAsString());
        assertEquals("mp3", sent().get(2).get("type").getAsString());
        assertTrue(Screens.texts(comments).contains("老街的新石板路真漂亮"));
        // The article's commentCount on the server must count all three comments.
        assertEquals("3", server.db().find("articles", "id", "111").get("commentCount").getAsString());
    }

    @Test
    public void textImageAndVoiceCommentsAreSentAndReadBack() throws Exception {
        signedInAs("13800000001");
        final Activity comments = openComments(35);
        // SDK 35 leads to PingLun1UI, while the next test uses 20 for PingLunUI.
        assertEquals(PingLun1UI.class, comments.getClass());
        assertTrue(Screens.runUntil(() -> Screens.texts(comments).contains("0评论"), 5000));
        assertTrue(Screens.texts(comments).contains("老街改造完成"));
        sendText(comments, "老街的新石板路真漂亮");
        assertTrue(Screens.runUntil(() -> sent().size() == 1, 5000));
        pickImage(comments);
        assertTrue(Screens.runUntil(() -> sent().size() == 2, 10000));
        holdVoice(comments, 1200, new File(Environment.getExternalStorageDirectory(), "tmp.amr"));
        assertThreeKindsShow(comments);
    }

    @Test
    public void onOlderDevicesTheCommentScreenSendsTheSameThreeKinds() throws Exception {
        signedInAs("13800000001");
        final Activity comments = openComments(20);
        assertEquals(PingLunUI.class, comments.getClass());
        sendText(comments, "老街的新石板路真漂亮");
        assertTrue(Screens.runUntil(() -> sent().size() == 1, 5000));
        pickImage(comments);
        assertTrue(Screens.runUntil(() -> sent().size() == 2, 10000));
        holdVoice(comments, 1600, null); // the MP3 recorder writes its own file
        assertThreeKindsShow(comments);
    }

    @Test
    public void anEmptyTextOrATooShortClipIsNotSent() throws Exception {
        signedInAs("13800000001");
        Activity comments = openComments(35);
        // An empty text is refused with a toast and stores nothing.
        sendText(comments, "");
        assertEquals("发表点什么吧！", ShadowToast.getTextOfLatestToast());
        holdVoice(comments, 0, new File(Environment.getExternalStorageDirectory(), "tmp.amr"));
        Screens.settle(1000);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

        Activity older = openComments(20);
        holdVoice(older, 0, null);
        Screens.settle(1000);
        // The older screen words its too-short toast differently, and none of these attempts may
        // store a message.
        assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent().size());
    }

    @Test
    public void anotherUsersCommentShowsItsAuthorsName() {
        JsonObject other = new JsonObject();
        // The other user's comment is stored with its own name field, so the screen must show that
        // name and not the signed-in user's.
        for (String[] f : new String[][]{{"cmtType", "8"}, {"pid", "111"}, {"uid", "2"}, {"name", "小红"}, {"type", "char"}, {"content", "路面平整多了"}})
            other.addProperty(f[0], f[1]);
        other.addProperty("time", 1462070000);
        server.db().add("messages", "id", other);
        signedInAs("13800000001");
        // The same stored comment is checked on both screens, first SDK 35 and then 20.
        for (int sdk : new int[]{35, 20}) {
            final Activity comments = openComments(sdk);
            assertTrue(Screens.runUntil(() -> Screens.texts(comments).contains("路面平整多了"), 5000));
            assertTrue(Screens.texts(comments), Screens.texts(comments).contains("小红"));
            assertFalse(Screens.texts(comments), Screens.texts(comments).contains("小明"));
        }
    }

    @Test
    public void anImageIsUploadedBeforeAnyFtpLoginWasCached() {
        FTPUpload.link = FTPUpload.username = FTPUpload.password = null; // the start's getFtp has not answered yet
        signedInAs("13800000001");
        Activity comments = openComments(35);
        pickImage(comments);
        // The upload must still succeed, so the screen has to obtain an FTP login by itself when
        // none is cached.
        assertTrue(Screens.runUntil(() -> sent().size() == 1, 10000));
        assertTrue(new File(server.ftpRoot(), FTPUpload.ftpUrl + sent().get(0).get("content").getAsString()).isFile());
    }
}
