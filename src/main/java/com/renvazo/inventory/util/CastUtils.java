/*
 * Converts between Java objects and JSON bytes with Jackson, creating a new ObjectMapper on each
 * call; fromBytes and toBytes are inverses, and any Jackson failure becomes an ECommerceException
 * with code CORE_1 wrapping the cause.
 */
package com.renvazo.inventory.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.core.ECommerceException;

import java.io.IOException;

public final class CastUtils {

    public static <T> T fromBytes(byte[] bytes, TypeReference<T> typeRef) {
        T toRet = null;
        try {
            // The TypeReference carries full generic types, such as a List of some element type,
            // which a plain Class cannot express.
            toRet = new ObjectMapper().readValue(bytes, typeRef);
        } catch (IOException e) {
            throw new ECommerceException("CORE_1", null, e);
        }
        return toRet;
    }

    public static byte[] toBytes(Object obj) {
        byte[] toRet = null;
        try {
            toRet = new ObjectMapper().writeValueAsBytes(obj);
        } catch (JsonProcessingException e) {
            throw new ECommerceException("CORE_1", null, e);
        }
        return toRet;
    }

    /**
     * Default Private constructor.
     */
    private CastUtils() {

        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
