/*
 * Tests a presenter's message board in both board versions. The version is chosen by the device
 * ABI set through reflection before the main screen starts. openBoard goes from the home circle to
 * the first presenter's page and opens the board. The shared flow sends text, a picked image and a
 * held voice clip, then checks each against the server's messages table and uploaded files.
 * Finally it opens a file row and an image row from the adapter's freshly built views.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A presenter's message board, both versions: the list, text, a picked image and a voice clip, files, image preview. */
public class HostessMessageUITest extends ServerTest {

    /** Opens 晓雨's page from the home circle and taps its "留言板" on a device of the given ABI. */
    private Activity openBoard(String abi) {
        // Build.CPU_ABI is static. With "arm64-v8a" the board opens as HostessMessageUI; with
        // "x86" it opens as HostessMessage1UI.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
        Activity main = startToMain();
        HostessDetailUITest.openCircle(main, "1").getGridView().performItemClick(null, 0, 0);
        final HostessDetailUI detail = Screens.follow(main);
        // The static mHostess and its fans must be loaded before the board link is tapped.
        assertTrue(Screens.runUntil(() -> HostessDetailUI.mHostess != null && HostessDetailUI.mHostess.fans != null, 5000));
        detail.findViewById(R.id.action_bar_more_text).performClick();
        return Screens.follow(detail);
    }

    /** The texts of the list's rows, as the adapter shows them. */
    public static String rows(ListView list) {
        // Builds each row fresh with getView so off-screen rows count too; a missing adapter gives
        // "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            texts(list.getAdapter().getView(i, null, list), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // A hidden view and everything inside it add nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each visible TextView's text is followed by " | ".
        if (view instanceof android.widget.TextView) sb.append(((android.widget.TextView) view).getText()).append(" | ");
        // Rows of a nested ListView are added through rows as well as through the child walk
        // below.
        if (view instanceof ListView) sb.append(rows((ListView) view));
        if (view instanceof ViewGroup)
            for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) texts(((ViewGroup) view).getChildAt(j), sb);
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // One-pointer touch at (10, 10), with its down time and event time both set to now.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    public static File pickedImage() throws Exception {
        // A 40×30 PNG in a temp file, standing for the image the picker returns.
        File file = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private List<JsonObject> board() {
        // The board's messages for presenter 177, in table order, so a new message is the last
        // element.
        return server.db().where("messages", "pid", "177");
    }

    private void sendsTextImageAndVoice(final Activity board, boolean microphoneFile) throws Exception {
        final ListView list = (ListView) board.findViewById(R.id.hostess_message);
        // The seeded message must be shown before anything is sent.
        assertTrue(Screens.runUntil(() -> rows(list).contains("喜欢你的节目"), 5000));
        assertTrue(rows(list).contains("(主播)晓雨"));

        EditText content = (EditText) board.findViewById(R.id.chat_content);
        content.setText("今天的节目真好");
        // The keyboard's send action sends the message; no button is pressed.
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(Screens.runUntil(() -> rows(list).contains("今天的节目真好"), 5000));
        assertEquals("", content.getText().toString());
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

        board.findViewById(R.id.chat_add).performClick();
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pickedImage())));
        // Two seeded messages, plus the text, plus the image, make 4.
        assertTrue(Screens.runUntil(() -> board().size() == 4, 8000));
        JsonObject image = board().get(3);
        assertEquals("img", image.get("type").getAsString());
        // The upload lands under the server's web path inside the FTP root, at the stored content
        // path.
        assertTrue(new File(server.ftpRoot(), "/home/www/html/yii/apps/cms" + image.get("content").getAsString()).isFile());

        // Switches the input row to the hold-to-talk control.
        board.findViewById(R.id.chat_switch).performClick();
        View voice = board.findViewById(R.id.chat_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        touch(voice, MotionEvent.ACTION_DOWN);
        // The file is written only for the arm64 board, between press and release.
        if (microphoneFile) microphone();
        // Holds for 1.5 s, because a press released at once is rejected as too short.
        Screens.settle(1500);
        touch(voice, MotionEvent.ACTION_UP);
        // The voice clip makes the fifth message, stored with type "mp3".
        assertTrue(Screens.runUntil(() -> board().size() == 5, 8000));
        JsonObject clip = board().get(4);
        assertEquals("mp3", clip.get("type").getAsString());
        assertTrue(new File(server.ftpRoot(), "/home/www/html/yii/apps/cms" + clip.get("content").getAsString()).length() > 0);

        // the image row opens the preview of that image
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 5, 5000));
        View img = null, file = null;
        // Of the five rows, the last with a visible image and the last with a visible file are
        // kept.
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.item_img).getVisibility() == View.VISIBLE) img = row.findViewById(R.id.item_img);
            if (row.findViewById(R.id.item_file).getVisibility() == View.VISIBLE) file = row.findViewById(R.id.item_file);
        }
        // the presenter's file shows by its name and a tap downloads it
        assertEquals("177_programme.txt", ((android.widget.TextView) file).getText().toString());
        file.performClick();
        DownloadManager downloads = (DownloadManager) board.getSystemService(Context.DOWNLOAD_SERVICE);
        // A file tap queues exactly one download request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        img.performClick();
        Intent preview = shadowOf(board).getNextStartedActivity();
        assertEquals(ImagePreviewUI.class.getName(), preview.getComponent().getClassName());
        // The preview gets the media server base followed by the image's stored content path.
        assertEquals("http://media.example:8090" + image.get("content").getAsString(), preview.getStringExtra("image_url"));
    }

    /** Robolectric's MediaRecorder keeps no sound: the microphone's take lands in the file the recorder was given. */
    static void microphone() throws Exception {
        // Writes tmp.amr in external storage, the path the recorder writes to.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "tmp.amr"))) {
            // A short header plus 64 zero bytes makes the file non-empty, which the length > 0
            // check on the upload needs.
            out.write("#!AMR\n".getBytes("ISO-8859-1"));
            out.write(new byte[64]);
        }
    }

    @Test
    public void arm64BoardSendsTextImageAndVoice() throws Exception {
        signedInAs("13800000001");
        Activity board = openBoard("arm64-v8a");
        assertEquals(HostessMessageUI.class, board.getClass());
        sendsTextImageAndVoice(board, true);
    }

    @Test
    public void otherDevicesBoardSendsTextImageAndVoice() throws Exception {
        signedInAs("13800000001");
        Activity board = openBoard("x86");
        assertEquals(HostessMessage1UI.class, board.getClass());
        sendsTextImageAndVoice(board, false);
    }

    @Test
    public void emptyTextAndShortClipsAreNotSentAndTheBoardNeedsASignIn() {
        signedInAs("13800000001");
        // Each ABI opens a new board so both versions are checked.
        for (String abi : new String[]{"arm64-v8a", "x86"}) {
            Activity board = openBoard(abi);
            ((EditText) board.findViewById(R.id.chat_content)).onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());
            board.findViewById(R.id.chat_switch).performClick();
            View voice = board.findViewById(R.id.chat_voice);
            touch(voice, MotionEvent.ACTION_DOWN);
            // A release right after the press is refused with a toast about recording time.
            touch(voice, MotionEvent.ACTION_UP);
            Screens.settle(1000);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("录音时间"));
            // Only the two seeded messages remain, so neither attempt reached the server.
            assertEquals(2, board().size());
        }
    }

    @Test
    public void signedOutTheBoardAsksForASignIn() {
        Activity main = startToMain();
        HostessDetailUITest.openCircle(main, "1").getGridView().performItemClick(null, 0, 0);
        HostessDetailUI detail = Screens.follow(main);
        // Signed out, the board link starts SignInUI instead of the board.
        detail.findViewById(R.id.action_bar_more_text).performClick();
        assertEquals(SignInUI.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
