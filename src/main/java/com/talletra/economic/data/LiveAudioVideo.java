/*
 * Holder for a named item with an id and audio and video URL strings.
 */
package com.talletra.economic.data;

public class LiveAudioVideo {

	public String name;

	public String id;

	public String mAudioUrl;

	public String mVideoUrl;
}
