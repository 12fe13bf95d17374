/*
 * Helpers that fetch bitmaps from the network and shrink or store them. returnBitMap downloads and
 * decodes an image. getBitmao grabs one frame from a video URL and scales it. compressImage lowers
 * JPEG quality step by step, and saveBitmapToSD writes a JPEG into an economic folder on external
 * storage. The two network methods print errors and return null instead of throwing, while saving
 * passes IOException to the caller.
 */
package com.talletra.economic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 网络图片下载、视频截帧、压缩与保存（分享图片存于 /sdcard/economic/）
 */
public class BitMapUtil {

	/** 下载网络图片，失败返回 null */
	public static Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;
		try {
			// An IOException during connecting or reading is printed and null is returned;
			// decodeStream also yields null for bytes it cannot decode.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/** 取网络视频的一帧，缩放为 width x height；取不到返回 null */
	public static Bitmap getBitmao(String url, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// An empty header map is passed; this overload accepts network URLs.
			retriever.setDataSource(url, new HashMap<String, String>());
			bitmap = retriever.getFrameAtTime();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The retriever is released in finally whether or not a frame was obtained; a
				// failure in release is only printed.
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// extractThumbnail centre-crops and scales to exactly width x height; when no frame was
		// found, null is returned without scaling.
		return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
	}

	/** 质量压缩到 100KB 以内 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Quality falls by 10 while the output is over 100 KB, stopping at 10, so the result may
		// still be larger. Integer division means 102399 bytes counts as 99 KB and passes.
		while (baos.toByteArray().length / 1024 > 100 && options > 10) {
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		// A new bitmap is decoded from the final compressed bytes; the input bitmap is left as it
		// was.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/** 保存为 /sdcard/economic/<name>.jpg */
	public static void saveBitmapToSD(String name, Bitmap bitmap) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "economic");
		// The mkdirs result is not checked; if the folder is missing, the FileOutputStream below
		// throws instead.
		dir.mkdirs();
		// An existing file with the same name is overwritten.
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
