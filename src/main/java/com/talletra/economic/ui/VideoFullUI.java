/*
 * Plays the video named by the "url" intent extra in a full-screen VideoView with system playback
 * controls, and closes the screen when playback completes. onCreate builds the view and starts
 * playback, onPause pauses it, and onDestroy stops it. All three use the single mVideoView field,
 * so it must be created in onCreate before the other two can run.
 */
package com.talletra.economic.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the "url" video full screen, with the system playback controls; closes when it ends.
 */
public class VideoFullUI extends AbsUI {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this comes ahead of it
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isSrceenShow(true);
        mVideoView = new VideoView(this);
        setContentView(mVideoView);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing here returns to the previous screen as soon as the video ends, with no
                // replay.
                finish();
            }
        });
        mVideoView.setVideoPath(getIntent().getStringExtra("url"));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the superclass tears the activity down.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
