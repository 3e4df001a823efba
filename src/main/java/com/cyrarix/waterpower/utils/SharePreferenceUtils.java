/*
 * Keeps the electricity and water unit prices in a private preferences file. Each double is stored
 * as its raw long bits because SharedPreferences has no double type. The single instance is
 * created when the class loads, so SystemUtils must already hold the application context by then.
 */
package com.cyrarix.waterpower.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharePreferenceUtils {
    static final String TAG = "SharePreferenceUtils";
    static SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils();
    SharedPreferences defaultSharedPreferences;

    private SharePreferenceUtils() {
        this.defaultSharedPreferences = SystemUtils.getApplicationContext().getSharedPreferences(
                "water_power_settings", Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtils getInstance() {
        return sharePreferenceUtils;
    }


    /*
    电费单价
     */
    public double getPowerUnit() {
        // A missing key returns the default of 1.2 instead of reading 0 bits, which would decode
        // as 0.0.
        if (!defaultSharedPreferences.contains("key_power_unit")) {
            return 1.2;
        }
        return Double.longBitsToDouble(defaultSharedPreferences.getLong("key_power_unit", 0));
    }

    public void setPowerUnit(double unit_price) {
        try {
            // commit writes before returning, and any exception is logged rather than thrown.
            defaultSharedPreferences.edit().putLong("key_power_unit", Double.doubleToRawLongBits(unit_price)).commit();
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }
    }



    /*
        水费单价
     */
    public double getWaterUnit() {
        if (!defaultSharedPreferences.contains("key_water_unit")) {
            // Default water unit price used when none has been saved.
            return 8;
        }
        return Double.longBitsToDouble(defaultSharedPreferences.getLong("key_water_unit", 0));
    }

    public void setWaterUnit(double unit_price) {
        try {
            defaultSharedPreferences.edit().putLong("key_water_unit", Double.doubleToRawLongBits(unit_price)).commit();
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }
    }


}
