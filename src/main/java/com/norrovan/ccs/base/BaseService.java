/*
 * Builds a signed authorization string in one of two modes, picked by the constructor: a
 * three-field mode (appKey, appSecret, referer) and an org mode that also needs token, orgId and
 * userId. Each build validates the fields and writes a paramInfo JSON with the referer, the
 * current time and, in org mode, the org fields. It then signs that exact text with HMAC-SHA1
 * under appSecret as hex. Finally it wraps appKey, paramInfo and signature in a second JSON and
 * Base64-encodes it.
 */
package com.norrovan.ccs.base;

import com.norrovan.ccs.base.util.Config;
import com.norrovan.ccs.base.util.Encodes;
import com.norrovan.ccs.base.util.EncryUtil;
import com.norrovan.ccs.base.util.JsonUtil;
import com.norrovan.ccs.base.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseService {

	private String appKey;
	private String appSecret;
	private String referer;
	private String token;
	private String appId;
	private String orgId;
	private String userId;
	private String authorization;

	/**
	 * Picks which builder getAuthorization() runs; only the constructor that was called sets it.
	 */
	boolean isIsv = false;

	private Config config = new Config();

	public BaseService(String appKey, String appSecret, String referer) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.referer = referer;
		this.isIsv = true;
		// Validation runs here, so an empty appKey, appSecret or referer makes construction itself
		// throw.
		this.authorization = getIsvAuth();
	}

	public BaseService(String appKey, String appSecret, String referer, String token, String orgId, String userId) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.referer = referer;
		this.token = token;
		this.orgId = orgId;
		this.userId = userId;
		this.isIsv = false;
		// appId is still null at this point, so this first value never carries appId.
		this.authorization = getOrgAuth();
	}

	private String getIsvAuth() {
		if (StringUtils.isEmpty(appKey)
				|| StringUtils.isEmpty(appSecret)
				|| StringUtils.isEmpty(referer)) {
			throw new RuntimeException("参数不能为空");
		}
		String paramInfo = getParamInfo(referer);
		String authInfo = getAuthInfo(paramInfo, appKey, appSecret);

		return getAuthorization(appKey, paramInfo, authInfo);
	}

	private String getOrgAuth() {
		if (StringUtils.isEmpty(appKey)
				|| StringUtils.isEmpty(appSecret)
				|| StringUtils.isEmpty(referer)) {
			throw new RuntimeException("参数不能为空");
		}

		if (StringUtils.isEmpty(token)
				|| StringUtils.isEmpty(orgId)
				|| StringUtils.isEmpty(userId)) {
			throw new RuntimeException("参数不能为空");
		}

		String paramInfo = getParamInfo(referer, token, appId, orgId, userId);
		String authInfo = getAuthInfo(paramInfo, appKey, appSecret);

		return getAuthorization(appKey, paramInfo, authInfo);
	}


	private String getParamInfo(String referer) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(Keys.kReferer, referer);
		// The time is to the second in the JVM's default zone, so builds made in different seconds
		// sign different text.
		map.put(Keys.kDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

		return JsonUtil.map2json(map);
	}

	private String getParamInfo(String referer, String token, String appId, String orgId, String userId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(Keys.kReferer, referer);
		map.put(Keys.kToken, token);
		// appId is added only when non-empty; otherwise the JSON has no appId key at all.
		if (StringUtils.isNotEmpty(appId))
			map.put(Keys.kAppId, appId);
		map.put(Keys.kOrgId, orgId);
		map.put(Keys.kUserId, userId);
		map.put(Keys.kDate, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

		return JsonUtil.map2json(map);
	}

	private String getAuthInfo(String paramInfo, String appKey, String appSecret) {
		try {
			// The signature covers the same paramInfo string that goes into the envelope, so a
			// receiver holding appSecret can recompute it from that text.
			return Encodes.encodeHex(
					EncryUtil.hmacSha1(paramInfo.getBytes("UTF-8"), appSecret.getBytes()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private String getAuthorization(String appKey, String paramInfo, String authInfo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(Keys.kAppKey, appKey);
		map.put(Keys.kParamInfo, paramInfo);
		map.put(Keys.kAuthInfo, authInfo);

		return Encodes.encodeBase64(JsonUtil.map2json(map).getBytes());
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAuthorization() {
		// Rebuilds on every call instead of returning the stored field. Each result therefore has
		// a fresh date, re-checks the fields, and includes an appId set after construction.
		return isIsv ? getIsvAuth() : getOrgAuth();
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}
}
