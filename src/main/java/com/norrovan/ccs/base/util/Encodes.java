/*
 * Turns raw bytes into lowercase hex text or standard Base64 text.
 */
package com.norrovan.ccs.base.util;

import java.util.Base64;

public class Encodes {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String encodeHex(byte[] input) {
		char[] out = new char[input.length * 2];
		for (int i = 0; i < input.length; i++) {
			// The mask after the shift drops sign extension, so byte -1 (0xff) gives "ff", high
			// nibble first.
			out[i * 2] = HEX[(input[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[input[i] & 0x0f];
		}
		return new String(out);
	}

	public static String encodeBase64(byte[] input) {
		return Base64.getEncoder().encodeToString(input);
	}
}
