/*
 * Reads int values from a nullable Integer or String, falling back to a default.
 */
package com.renvazo.inventory.util;

import org.apache.commons.lang.StringUtils;

public final class ReadUtil {

    public static int getIntValue(Integer value, int defaultValue) {
        int toRet = defaultValue;
        if (value != null) {
            toRet = value;
        }
        return toRet;
    }

    public static int getIntValue(String value, int defaultValue) {
        int toRet = defaultValue;
        if (!StringUtils.isEmpty(value)) {
            // Only null and "" take the default; whitespace or non-numeric text such as " 7"
            // reaches Integer.valueOf and throws NumberFormatException.
            toRet = Integer.valueOf(value);
        }
        return toRet;
    }

    /**
     * Default Private constructor.
     */
    private ReadUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
