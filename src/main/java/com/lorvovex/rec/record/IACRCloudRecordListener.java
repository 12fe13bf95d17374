package com.lorvovex.rec.record;

/**
 * Receives LorvoVexRecord's output on the thread that created the recorder.
 */
public interface IACRCloudRecordListener {

    /** A chunk of 8 kHz mono 16-bit PCM. */
    void onRecording(byte[] data);

    void onRecordError(String error);

    /** Recording stopped; sent once, after the last chunk. */
    void onRecordEnd();
}
