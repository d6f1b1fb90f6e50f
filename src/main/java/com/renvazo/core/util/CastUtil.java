/*
 * Serializes objects to JSON with one shared ObjectMapper and turns Jackson failures into an
 * unchecked exception.
 */
package com.renvazo.core.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.ECommerceException;

/**
 * JSON utility
 */
public final class CastUtil {

	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	public static String toJSON(Object obj) {
		try {
			return OBJECT_MAPPER.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			// Uses code CORE_1 with no message and keeps the Jackson error as the cause.
			throw new ECommerceException("CORE_1", null, e);
		}
	}

	private CastUtil() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
