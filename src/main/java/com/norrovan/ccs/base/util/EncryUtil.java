/*
 * Computes an HMAC-SHA1 digest of the input bytes under the given key bytes.
 */
package com.norrovan.ccs.base.util;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryUtil {

	private static final String HMAC_SHA1 = "HmacSHA1";

	public static byte[] hmacSha1(byte[] input, byte[] key) throws GeneralSecurityException {
		// A new Mac is built per call, so no Mac instance is shared between calls.
		Mac mac = Mac.getInstance(HMAC_SHA1);
		mac.init(new SecretKeySpec(key, HMAC_SHA1));
		return mac.doFinal(input);
	}
}
