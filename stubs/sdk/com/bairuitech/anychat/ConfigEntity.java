// Stand-in for the AnyChat video-call SDK: the video and audio settings handed to the SDK.
package com.bairuitech.anychat;

public class ConfigEntity {
	public int configMode = 0;
	public int videoBitrate = 0;
	public int videoQuality = 3;
	public int videoFps = 15;
	public int resolution_width = 320;
	public int resolution_height = 240;
	public int videoPreset = 3;
	public int enableP2P = 1;
	public int videoOverlay = 1;
	public int enableAEC = 1;
	public int useHWCodec = 0;
	public int videorotatemode = 0;
	public int videoCapDriver = 3;
	public int fixcolordeviation = 0;
	public int videoShowDriver = 0;
	public int audioPlayDriver = 0;
	public int audioRecordDriver = 0;
	public int videoShowGPURender = 0;
	public int videoAutoRotation = 1;
}
