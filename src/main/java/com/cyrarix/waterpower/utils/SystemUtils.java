/*
 * Holds one application-wide Context in a static field. It stays null until setApplicationContext
 * runs, and the other utilities read it from here.
 */
package com.cyrarix.waterpower.utils;

import android.content.Context;

public class SystemUtils {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context applicationContext) {
        SystemUtils.applicationContext = applicationContext;
    }
}
