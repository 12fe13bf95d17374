/*
 * Records 8 kHz mono 16-bit PCM from the voice-recognition microphone source on its own thread and
 * passes each chunk, any error and the end of recording to a listener through a Handler. The run
 * loop reads up to 1280 bytes at a time, posts a copy of each chunk, and stops on reqStop, on a
 * read error, or once the byte limit from setDuration is exceeded. The Handler is built in the
 * constructor, so listener callbacks run on the Looper of the thread that constructed the
 * recorder.
 */
package com.lorvovex.rec.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.lorvovex.rec.sdk.utils.LorvoVexException;

public class LorvoVexRecord extends Thread {
    private final String TAG = "LorvoVexRecord";
    private AudioRecord mAudioRecord = null;
    private static final int BUFFERLENGTH = 1280;
    /**
     * Volatile because reqStop sets it from another thread while run polls it.
     */
    protected volatile boolean stop = false;
    private static final int SAMPLE_RATE = 8000;
    private long mMaxByte = 0;
    private long mByteCount = 0;
    private final int RECORD_RECORDING = 1001;
    private final int RECORD_ERROR = 1002;
    private final int RECORD_END = 1003;
    private IACRCloudRecordListener mListener;
    private Handler handler;

    public LorvoVexRecord(IACRCloudRecordListener listener) {
        super();
        this.mListener = listener;
        mMaxByte = 0;
        mByteCount = 0;
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (mListener == null) return;
                switch (msg.what) {
                    case RECORD_RECORDING: {
                        byte[] data = (byte[]) msg.obj;
                        mListener.onRecording(data);
                    }
                    break;
                    case RECORD_ERROR: {
                        String err = msg.obj.toString();
                        mListener.onRecordError(err);
                    }
                    break;
                    case RECORD_END:
                        mListener.onRecordEnd();
                        break;

                    default:
                        break;
                }
            }
        };

    }

    /**
     * Converts milliseconds to bytes at two bytes per sample, e.g. 10000 ms gives
     * 8000*2*10000/1000 = 160000; a zero limit means no limit, and it must be set before start.
     */
    public void setDuration(final long duration) {
        // byte
        mMaxByte = SAMPLE_RATE * 2 * duration / 1000;
        mByteCount = 0;
    }

    public void reqStop() {
        stop = true;
        mByteCount = 0;
    }

    @Override
    public void run() {
        // When initialisation fails only an error is posted and no end event follows.
        if (!initAutoRecord()) {
            onError(LorvoVexException.toErrorString(2000, "record init error"));
        } else {
            try {
                mAudioRecord.startRecording();

                byte[] buffer = new byte[BUFFERLENGTH];
                while (!stop) {
                    int len = mAudioRecord.read(buffer, 0, buffer.length);
                    if (len > 0) {
                        // The read buffer is reused, so each chunk is copied before it goes to the
                        // Handler queue.
                        byte[] data = new byte[len];
                        System.arraycopy(buffer, 0, data, 0, len);
                        if (!onRecording(data)) {
                            break;
                        }
                    } else if (len < 0) {
                        onError(LorvoVexException.toErrorString(2000, "record read error: " + len));
                        break;
                    }
                }

            } catch (Exception e) {
                onError(LorvoVexException.toErrorString(2000, e.getMessage()));
            } finally {
                releaseAutoRecord();
            }
            // Reached after release on every path once init succeeded, so the end event follows
            // any read error.
            onRecordEnd();
        }
    }

    protected boolean initAutoRecord() {
        int miniBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);//计算最小缓冲区
        // A floor of 16000 bytes holds one second of audio at this rate and format.
        if (16000 > miniBufferSize)
            miniBufferSize = 16000;
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                miniBufferSize);
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            releaseAutoRecord();
            return false;
        } else {
            return true;
        }

    }

    protected void releaseAutoRecord() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    protected boolean onRecording(final byte[] data) {
        Message msg = new Message();
        msg.obj = data;
        msg.what = RECORD_RECORDING;
        this.handler.sendMessage(msg);
        // The chunk is posted before the check, so the one that crosses the limit is still
        // delivered; with 160000, 125 chunks reach exactly 160000 and the 126th stops at 161280.
        mByteCount += data.length;
        if (mMaxByte != 0 && mByteCount > mMaxByte) {
            reqStop();
            return false;
        }
        return true;
    }

    protected void onRecordEnd() {
        Message msg = new Message();
        msg.what = RECORD_END;
        this.handler.sendMessage(msg);
    }

    protected void onError(String err) {
        Message msg = new Message();
        msg.obj = err;
        msg.what = RECORD_ERROR;
        this.handler.sendMessage(msg);
    }

}
