/*
 * Bound Android service that plays one audio source through a MediaPlayer and reports state
 * changes to a single OnMediaChangeListener. A client binds, gets the instance from
 * MediaBinder.getMediaService(), sets a path with setPlayPath, and calls play. play builds and
 * synchronously prepares a new player, and the prepared listener then starts it and reports
 * onMediaPlay. stop and release free and null the player, after which isPlaying returns false and
 * getDuration and getCurrentPosition return -1.
 */
package com.talletra.economic.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.talletra.economic.util.Log;

import java.io.IOException;

public class MediaService extends Service{
	
	private MediaBinder mBinder;
	public MediaPlayer mMediaPlayer;
	private String mPath;
	public boolean isPlayed=false;
	
	public OnMediaChangeListener mlistener;
	 MediaPlayer.OnErrorListener mOn;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("sevice","sevice ->onCreate()");
		mBinder = new MediaBinder();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.v("sevice","sevice ->onBind()");
		return mBinder;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		 
		Log.v("sevice","sevice ->onStartCommand()");
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Log.v("sevice","sevice ->onUnbind()");
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		Log.v("sevice","sevice ->onDestroy()");
		super.onDestroy();
	}
	
	public class MediaBinder extends Binder {
		public MediaService getMediaService(){
			return MediaService.this;
		}
	}
	
	/**
	 * Only one listener is held, so a new one replaces the old; a null argument is ignored and the
	 * current listener is kept.
	 */
	public void addOnMediaChangeListener(OnMediaChangeListener listener){
		if(listener!=null){
			mlistener = listener;
		}
	}

	public void setPlayPath(String path){
		this.mPath = path;
	}
	
	/**
	 * When isPlayed is false, play rebuilds the player from mPath; otherwise it calls start on the
	 * existing one. Setup exceptions are printed and swallowed, so on failure the listener gets no
	 * event.
	 */
	public void play(){
		if(!isPlayed){
			try {		
				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.pause();
					}
					mMediaPlayer.release();
				}
				mMediaPlayer = new MediaPlayer();   
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);			
				
				mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
				mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
				// Returning true marks every error as handled, so MediaPlayer does not go on to
				// call the completion listener after an error.
				mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {		
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						return true;
					}
				});
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(mPath);	
				// prepare() blocks until the source is ready, and the onPrepared listener set
				// above then calls start.
				mMediaPlayer.prepare();
				
			} catch (IllegalArgumentException e) {
				Log.e("IllegalArgumentException");
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			start();
		}		
	}
	
	MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {		
		@Override
		public void onPrepared(MediaPlayer mp) {
			start();
		}
	};
	MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			// mlistener may be unset, e.g. after release() nulls it; events are then not reported.
			if(mlistener != null){
				mlistener.onMediaCompletion();
			}
		}
	};
	
	/**
	 * Needs a prepared, non-null player; it is reached from onPrepared or from play's isPlayed
	 * branch.
	 */
	public void start(){
		mMediaPlayer.start();
		if(mlistener != null){
			mlistener.onMediaPlay();
		}
	}
	
	public void pause(){
		if(mMediaPlayer != null){
			mMediaPlayer.pause();
		}
		if(mlistener != null){
			mlistener.onMediaPause();
		}
	}
	
	public void stop(){
		if(mMediaPlayer != null){
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if(mlistener != null){
			mlistener.onMediaStop();
		}
	}
	
	
	/**
	 * Clears the listener before freeing the player, so neither this teardown nor later playback
	 * reports any event. It resets isPlayed so the next play builds a new player, and prints and
	 * swallows any exception.
	 */
	public void release(){
		mlistener = null;
		try {
			if(mMediaPlayer != null){
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
				isPlayed = false;
			}  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying(){
		return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
	}
	
	public int getDuration(){
		return mMediaPlayer != null ? mMediaPlayer.getDuration() : -1;
	}
	
	public int getCurrentPosition() {
		return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : -1;
	}
	
	/**
	 * The value goes straight to MediaPlayer.seekTo, which takes milliseconds.
	 */
	public void seek(int sec){
		if(mMediaPlayer!=null){
			try {
				mMediaPlayer.seekTo(sec);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	
}
