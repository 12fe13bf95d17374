package com.talletra.economic.afinal.bitmap.core;

import android.graphics.Bitmap;

/**
 * MemoryCache
 */
public interface IMemoryCache {
	
	/**
	 * remove item in this cache
	 * 
	 * @param key
	 */
	public void remove(String key);

	/**
	 * get valueBitmap by key in this cache
	 * 
	 * @param key
	 * @return
	 */
	public Bitmap get(String key);

	/**
	 * put bitmap to this cache
	 * 
	 * @param key
	 * @param value
	 */
	public void put(String key, Bitmap value);
	
	/**
	 * clear cache
	 */
	public void evictAll();
}
