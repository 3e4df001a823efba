/*
 * Shows a short toast using the application context held by SystemUtils.
 */
package com.cyrarix.waterpower.utils;

import android.widget.Toast;

public class ToastUtils {
    public static void show(String s) {
        Toast.makeText(SystemUtils.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }
}
