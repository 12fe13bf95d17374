/*
 * Playback events MediaService reports: play, pause, stop and completion.
 */
package com.talletra.economic.service;

public interface OnMediaChangeListener {
	abstract void onMediaPlay();
	abstract void onMediaPause();
	abstract void onMediaStop();
	abstract void onMediaCompletion();
}
