/*
 * Its one method fetches the resource at a URL string and returns its bytes.
 */
package com.talletra.economic.afinal.bitmap.download;

/**
 * 图片下载接口
 */
public interface Downloader {
	public byte[] download(String urlString);
}
