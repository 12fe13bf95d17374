/*
 * Measures, empties and formats the size of a directory tree, typically the app's cache directory.
 * getFolderSize and deleteFolderFile both walk subdirectories recursively in the same way.
 */
package com.talletra.economic.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录大小统计与清理
 */
public class FileUtil {

	public static File getCacheFile(Context context) {
		return context.getCacheDir();
	}

	public static long getFolderSize(File file) {
		long size = 0;
		// listFiles returns null for a plain file or on an I/O error, and such entries add 0 to
		// the total.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	/** 删除目录下的所有文件，保留目录本身 */
	public static void deleteFolderFile(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					deleteFolderFile(f);
				}
				// Subdirectories are emptied first because File.delete cannot remove a non-empty
				// directory.
				f.delete();
			}
		}
	}

	/**
	 * Sizes use 1024 steps with two decimals above bytes, so 1536 becomes "1.50KB" and 500 becomes
	 * "500B".
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
