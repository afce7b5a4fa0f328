/*
 * Checks BaseService's authorization output by rebuilding it independently. verify Base64-decodes
 * the JSON envelope, recomputes HMAC-SHA1 of paramInfo with the app secret, and compares the
 * result to authInfo. It then parses paramInfo so each test can assert exactly which keys were
 * signed.
 */
package com.norrovan.ccs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

public class BaseServiceTest {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/** Decodes the authorization, checks appKey and authInfo, and returns the parsed paramInfo. */
	@SuppressWarnings("unchecked")
	private static Map<String, String> verify(String authorization, String appKey, String appSecret) throws Exception {
		Map<String, String> auth = MAPPER.readValue(Base64.getDecoder().decode(authorization), Map.class);
		assertEquals(appKey, auth.get("appKey"));
		String paramInfo = auth.get("paramInfo");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		byte[] digest = mac.doFinal(paramInfo.getBytes(StandardCharsets.UTF_8));
		// A SHA-1 digest is 20 bytes, so "%040x" on the unsigned BigInteger pads to 40 lowercase
		// hex digits and keeps leading zero bytes.
		assertEquals(String.format("%040x", new BigInteger(1, digest)), auth.get("authInfo"));
		Map<String, String> params = MAPPER.readValue(paramInfo, Map.class);
		// Every paramInfo must carry a date in the form yyyy-MM-dd HH:mm:ss.
		assertTrue(params.get("date").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		return params;
	}

	@Test
	public void isvAuthorizationIsSigned() throws Exception {
		BaseService service = new BaseService("key", "secret", "https://caller.example") {};
		Map<String, String> params = verify(service.getAuthorization(), "key", "secret");
		// The three-argument form signs only referer and date.
		assertEquals(2, params.size());
		assertEquals("https://caller.example", params.get("referer"));
	}

	@Test
	public void orgAuthorizationAddsAppIdOnceSet() throws Exception {
		BaseService service = new BaseService("key", "secret", "ref", "tok", "org1", "user1") {};
		Map<String, String> params = verify(service.getAuthorization(), "key", "secret");
		// Five keys means the four given values plus date, with no appId yet.
		assertEquals(5, params.size());
		assertFalse(params.containsKey("appId"));
		assertEquals("ref", params.get("referer"));
		assertEquals("tok", params.get("token"));
		assertEquals("org1", params.get("orgId"));
		assertEquals("user1", params.get("userId"));

		service.setAppId("app9");
		params = verify(service.getAuthorization(), "key", "secret");
		// Setting appId adds a sixth key to later authorizations on the same instance.
		assertEquals(6, params.size());
		assertEquals("app9", params.get("appId"));
	}

	@Test
	public void emptyOrNullArgumentIsRefused() {
		Runnable[] cases = {
				() -> new BaseService("", "secret", "ref") {},
				() -> new BaseService("key", null, "ref") {},
				() -> new BaseService("key", "secret", "ref", "", "org1", "user1") {},
				() -> new BaseService(null, "secret", "ref", "tok", "org1", "user1") {},
		};
		for (int i = 0; i < cases.length; i++) {
			try {
				cases[i].run();
				// fail throws an AssertionError, which is not a RuntimeException, so the catch
				// below never hides an accepted case.
				fail("case " + i + " was not refused");
			} catch (RuntimeException e) {
				// The exact refusal message is compared, and the case index labels which input
				// failed.
				assertEquals("case " + i, "参数不能为空", e.getMessage());
			}
		}
	}
}
