/*
 * Exercises the feedback chat: an empty text is refused, then a text, a picked picture and a
 * recorded voice clip are sent, and the server and the message list are checked for all three.
 * Which chat screen opens depends on Build.CPU_ABI, so opinion() sets that static field before
 * opening, and restoreAbi() puts the saved value back after each test. sendTextAndPicture,
 * sendVoice and listShowsAll run in that order on one screen, because the list check expects
 * exactly three messages. The two tests differ only in the ABI, the too-short message, the hold
 * time and what the microphone Runnable writes.
 */
package com.talletra.economic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talletra.economic.R;
import com.talletra.economic.Screens;
import com.talletra.economic.api.FTPUpload;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback chat with text, image and voice: MineOpinionUI (MP3Recorder) and, on arm64, MineOpinion1UI (MediaRecorder). */
public class MineOpinionUITest extends AccountTest {

    /**
     * Captured when the test instance is created, before any test changes the static field.
     */
    private final String abi = Build.CPU_ABI;

    @After
    public void restoreAbi() {
        // CPU_ABI is static and would otherwise carry the arm64 value into later tests in the same
        // run.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
    }

    /**
     * T is taken from the caller's variable type; if the screen started for the ABI is another
     * class, the caller's assignment throws ClassCastException.
     */
    private <T extends Activity> T opinion(String cpuAbi) {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", cpuAbi);
        return open(mine(), R.id.mine_opinion);
    }

    /**
     * Down time and event time are the same, at a fixed point (10, 10) inside the view, with no
     * meta state.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Sends an empty text (refused), a text, then a picked picture. */
    private void sendTextAndPicture(Activity chat) throws IOException {
        // IME_ACTION_SEND on the field is how a text is sent; the first send has no text and must
        // be refused.
        EditText content = (EditText) chat.findViewById(R.id.chat_content);
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("发表点什么吧！");
        content.setText("希望多播路况");
        content.onEditorAction(EditorInfo.IME_ACTION_SEND);
        toast("提交意见成功");
        // Clears recorded toasts, so the next check of the success text can only pass on the
        // picture's own toast.
        ShadowToast.reset();
        // A real 40×30 PNG is written to the cache so the picked URI points to a file the screen
        // can read and upload.
        File png = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(chat, R.id.chat_add);
        // The add button must start an ACTION_PICK intent; its result is then delivered with the
        // file URI, as a gallery pick would.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        toast("提交意见成功");
        ShadowToast.reset();
        click(chat, R.id.chat_switch); // to voice input
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_voice).getVisibility());
    }

    /** The server holds the text, picture and voice, and the list read back shows them, oldest first. */
    private void listShowsAll(Activity chat) {
        // Needs all three sends done first; the list is expected to hold exactly text, picture and
        // voice.
        ListView list = (ListView) chat.findViewById(R.id.message);
        assertTrue(Screens.runUntil(() -> list.getAdapter().getCount() == 3, 5000));
        // Feedback messages are the rows with cmtType "3", and there must be exactly three.
        List<JsonObject> sent = server.db().where("messages", "cmtType", "3");
        assertEquals(3, sent.size());
        // Entries 1 and 2 (picture and voice) hold an uploaded path in content, which must exist
        // as a file under the FTP root plus FTPUpload.ftpUrl.
        for (JsonObject m : sent.subList(1, 3))
            assertTrue(new File(server.ftpRoot(), FTPUpload.ftpUrl + m.get("content").getAsString()).isFile());
        ListAdapter rows = list.getAdapter();
        // Passing null as convertView makes the adapter bind a fresh view for each position.
        View text = rows.getView(0, null, list), picture = rows.getView(1, null, list), voice = rows.getView(2, null, list);
        assertEquals("1", text.findViewById(R.id.item_name).getTag()); // the user's own, on the right
        assertEquals("希望多播路况", ((TextView) text.findViewById(R.id.item_txt)).getText().toString());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.item_img).getVisibility());
        assertEquals(View.GONE, picture.findViewById(R.id.item_txt).getVisibility());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.item_voice).getVisibility());
        // The voice row's tag is a URL built from a host ending in ".example:8090" followed by the
        // stored content path of message 2.
        assertTrue(String.valueOf(voice.findViewById(R.id.item_voice).getTag()).endsWith(".example:8090" + sent.get(2).get("content").getAsString()));
    }

    /** A tap on the voice button is too short; a hold (while microphone records) sends the clip. */
    private void sendVoice(Activity chat, String tooShort, long hold, Runnable microphone) {
        View voice = chat.findViewById(R.id.chat_voice);
        // A down followed at once by an up is the too-short case; the 600 ms settle lets the
        // screen show its toast before the check.
        touch(voice, MotionEvent.ACTION_DOWN);
        touch(voice, MotionEvent.ACTION_UP);
        Screens.settle(600);
        assertEquals(tooShort, ShadowToast.getTextOfLatestToast());
        touch(voice, MotionEvent.ACTION_DOWN);
        // Runs after the press starts recording and before the hold, so anything it writes is in
        // place when the release stops the recording.
        microphone.run();
        // The hold is the caller's choice (2000 ms or 1100 ms) and must be long enough for that
        // screen to accept the clip.
        Screens.settle(hold);
        touch(voice, MotionEvent.ACTION_UP);
        toast("提交意见成功");
        listShowsAll(chat);
    }

    /**
     * x86 opens MineOpinionUI, whose too-short message is "录音时间过短".
     */
    @Test
    public void textPictureAndMp3RecorderVoiceShowInTheList() throws IOException {
        MineOpinionUI chat = opinion("x86");
        sendTextAndPicture(chat);
        sendVoice(chat, "录音时间过短", 2000, () -> { }); // the MP3Recorder stand-in writes its file on stop
    }

    /**
     * arm64-v8a opens MineOpinion1UI, whose too-short message is "录音时间太短".
     */
    @Test
    public void textPictureAndMediaRecorderVoiceShowInTheListOnArm64() throws IOException {
        MineOpinion1UI chat = opinion("arm64-v8a");
        sendTextAndPicture(chat);
        sendVoice(chat, "录音时间太短", 1100, () -> { // Robolectric's MediaRecorder records nothing: the test is the microphone
            // Writes tmp.amr in external storage: the AMR header line followed by 320 zero bytes.
            try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "tmp.amr"))) {
                out.write("#!AMR\n".getBytes());
                out.write(new byte[320]);
            } catch (IOException e) {
                // Runnable.run cannot throw a checked exception, so the IOException is wrapped.
                throw new RuntimeException(e);
            }
        });
    }
}
