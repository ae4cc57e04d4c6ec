package com.priritra.app54befec5a0e57235f65952e415d203d8.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class MD5 {
	/** Lower-case hex MD5 of the UTF-8 text, or null on failure. */
	public static String getMD5Code(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return null;
		}
	}
}
