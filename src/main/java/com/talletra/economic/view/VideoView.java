/*
 * Plays one video at a time through a MediaPlayer that draws on this view's surface. setVideoPath
 * replaces any old player and starts preparing asynchronously. Until preparation ends, start and
 * seekTo only record requests, which the prepared callback carries out: first the seek, then the
 * caller's listener, then the start. The surface callbacks attach and detach the display as the
 * surface comes and goes, apart from playback. After stopPlayback nothing plays until setVideoPath
 * is called again.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * 基于 SurfaceView 和 MediaPlayer 的视频播放控件。准备好之前调用的 start/seekTo 会在准备完成后执行
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * True only from a successful prepare until an error, stopPlayback or a new path; each player
     * call that needs a prepared player checks it.
     */
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    /**
     * Pending seek in milliseconds; 0 stands for none.
     */
    private int mSeekWhenPrepared;
    private int mBufferPercentage;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        if (mMediaPlayer != null) {
            // Releasing frees the old player before it is replaced, and its listeners go with it.
            mMediaPlayer.release();
        }
        // A pending start or seek is kept, so a start called before setVideoPath still applies to
        // the new video.
        mPrepared = false;
        mBufferPercentage = 0;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                // The seek runs before the caller's listener, so the listener sees the requested
                // position.
                if (mSeekWhenPrepared != 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    mSeekWhenPrepared = 0;
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // mPrepared is already true here, so start plays at once and clears the flag.
                if (mStartWhenPrepared) {
                    start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false, when there is no listener or it declines, lets MediaPlayer go
                // on to call the completion listener.
                mPrepared = false;
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferPercentage = percent;
            }
        });
        try {
            // Uri.parse takes local paths and network URLs alike.
            mMediaPlayer.setDataSource(getContext(), Uri.parse(path));
            // Without a surface yet the player prepares anyway; the picture attaches in surfaceCreated.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; the prepared or error callback comes later.
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // A bad source reaches the caller like a player error; mPrepared stays false, so the
            // player is never started.
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
        }
        // E.g. start before preparation sets the flag, and start after it plays and clears the
        // flag.
        mStartWhenPrepared = !mPrepared;
    }

    public void pause() {
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // Also cancels a pending start, so a video paused while preparing stays paused once it is
        // ready.
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mPrepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        // -1 means the duration is unknown until preparation ends.
        return mPrepared ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        // Reads 0 after stopPlayback because the player is gone.
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    public int getVideoWidth() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // With the player null, start afterwards only records a pending start for the next
            // setVideoPath.
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }

    /**
     * Sizes the view to width x height pixels, e.g. the screen size for full screen.
     */
    public void setVideoScale(int width, int height) {
        // The view must already have layout params, as one from a layout file or one added to a
        // parent does.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a player made later by setVideoPath can attach to it.
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The player keeps going without a picture, so a paused video resumes where it was.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
