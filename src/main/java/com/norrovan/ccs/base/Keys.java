/*
 * String keys shared across the package: the first group names the JSON fields BaseService writes
 * into paramInfo and the outer envelope. kAuthorization and kVersion are header-style names.
 */
package com.norrovan.ccs.base;

public class Keys {
		public static final String kToken = "token";
		public static final String kReferer= "referer";
		public static final String kDate = "date";
		public static final String kAppId = "appId";
		public static final String kOrgId = "orgId";
		public static final String kUserId = "userId";
		public static final String kAppKey = "appKey";
		public static final String kParamInfo = "paramInfo";
		public static final String kAuthInfo = "authInfo";
		public static final String auToken = "access_token";
		/**
		 * auDate has the same text as kDate, so one map keyed by both would keep a single entry.
		 */
		public static final String auDate = "date";
		public static final String auURI = "uri";
		public static final String auMethod = "method";
		public static final String kAuthorization = "Authorization";
		public static final String kVersion = "Version";
}
