/*
 * Casts any object to the caller's expected type without a compile-time check.
 */
package com.cyrarix.waterpower.utils;

public class CastUtils {
    private static final String TAG = "CastUtils";

    public static <T> T cast(Object obj) {
        return (T) obj;
    }
}
