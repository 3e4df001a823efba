/*
 * Reads string and color resources through the application context held by SystemUtils, so that
 * context must be set first.
 */
package com.cyrarix.waterpower.utils;

public class ResUtils {

    public static String getString(int resId) {
        return SystemUtils.getApplicationContext().getString(resId);
    }

    public static int getColor(int resId) {
        return SystemUtils.getApplicationContext().getColor(resId);
    }
}
