/*
 * Finds the authority that FileProvider URIs must use: init reads the host package's declared
 * content providers and stores the FileProvider's authority in the static authorities field.
 * ShareSingle and ShareMultiple read that field when they build image URIs, so init should run
 * before any share that attaches images; otherwise the hard-coded default stays in use.
 */
package com.cyrarix.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import androidx.core.content.FileProvider;

public class ShareContext {

    public static String authorities = "com.cyrarix.waterpower.fileprovider";
    private static final  String TAG = "ShareContext";

    private static void getPackageInfo(Context context, String packName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            packageInfo = manager.getPackageInfo(packName, PackageManager.GET_PROVIDERS);
            ProviderInfo[] providers = packageInfo.providers;
            for (ProviderInfo info:providers){
                Log.d(TAG, "name is " + info.name);
                Log.d(TAG, "authority is " + info.authority);
                // Only a FileProvider's authority is kept, so the host's other providers don't
                // replace it.
                if (FileProvider.class.getName().equals(info.name)) {
                    authorities = info.authority;
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing provider array, is only printed, and authorities
            // keeps its previous value.
            e.printStackTrace();
        }
    }

    public static void init(Context context){
        String packageName = context.getPackageName();
        getPackageInfo(context, packageName);
    }
}
