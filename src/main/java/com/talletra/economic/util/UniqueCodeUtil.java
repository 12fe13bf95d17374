/*
 * Builds a device code by joining many Build fields, hashing them with MD5 and writing the 16
 * bytes as 32 upper-case hex characters in a static field. calculate() must run before
 * getM_szUniqueID, which returns null until then. The same build data always gives the same code.
 */
package com.talletra.economic.util;

import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 由设备信息生成唯一码（32位十六进制）
 */
public class UniqueCodeUtil {

	private static String m_szUniqueID;

	public static void calculate() {
		String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID
				+ Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER
				+ Build.FINGERPRINT;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(device.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps each byte non-negative, so it always prints as exactly
				// two hex digits.
				sb.append(String.format("%02X", b & 0xff));
			}
			m_szUniqueID = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getM_szUniqueID() {
		return m_szUniqueID;
	}
}
