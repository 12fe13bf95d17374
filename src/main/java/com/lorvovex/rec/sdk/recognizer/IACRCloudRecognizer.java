/*
 * Defines a recognizer's lifecycle (init, then release) and its recognition calls, which take raw
 * PCM with a byte length and return a response object or a string.
 */
package com.lorvovex.rec.sdk.recognizer;

import com.lorvovex.rec.sdk.utils.LorvoVexException;
import com.lorvovex.rec.sdk.utils.LorvoVexResponse;

import java.util.Map;

public interface IACRCloudRecognizer {
    boolean init();

    void release();

    /**
     * @throws LorvoVexException
     */
    LorvoVexResponse startRecognize() throws LorvoVexException;

    /**
     * @throws LorvoVexException
     */
    LorvoVexResponse resumeRecognize(byte[] pcmBuffer, int lengthBuffer, Map<String, Object> options) throws LorvoVexException;

    String recognize(byte[] pcmBuffer, int lengthBuffer);


}
