/*
 * Serializes a string map to JSON text through one shared Jackson ObjectMapper.
 */
package com.norrovan.ccs.base.util;

import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String map2json(Map<String, String> map) {
		try {
			return MAPPER.writeValueAsString(map);
		} catch (JsonProcessingException e) {
			// The checked Jackson error is rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
