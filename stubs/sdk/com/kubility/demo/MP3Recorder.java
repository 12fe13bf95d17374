// Stand-in for the MP3 recorder (a device): there is no microphone, so it records silence; stop() writes the
// recording to the file it was given as silent MP3 frames (MPEG-2.5 layer III, 8 kbit/s mono, 8 kHz).
// The handler gets what 1 when recording starts and what 2 when it stops.
package com.kubility.demo;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
	private static final int SAMPLES_PER_FRAME = 576;
	private static final int FRAME_BYTES = 72;
	private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xE3, (byte) 0x18, (byte) 0xC4};

	private final String mPath;
	private final int mSampleRate;
	private Handler mHandler;
	private boolean mRecording;
	private long mStartTime;

	public MP3Recorder(String path, int sampleRate) {
		mPath = path;
		mSampleRate = sampleRate;
	}

	public void setHandle(Handler handler) {
		mHandler = handler;
	}

	public void start() {
		if (mRecording)
			return;
		mRecording = true;
		mStartTime = System.currentTimeMillis();
		if (mHandler != null)
			mHandler.sendEmptyMessage(1);
	}

	public void stop() {
		if (!mRecording)
			return;
		mRecording = false;
		long frames = Math.max(1, (System.currentTimeMillis() - mStartTime) * mSampleRate / 1000 / SAMPLES_PER_FRAME);
		byte[] frame = new byte[FRAME_BYTES];
		System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
		File file = new File(mPath);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				for (long i = 0; i < frames; i++)
					out.write(frame);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (mHandler != null)
			mHandler.sendEmptyMessage(2);
	}

	/** The loudness heard now: silence. */
	public int getVolume() {
		return 0;
	}
}
