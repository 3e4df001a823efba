/*
 * Sets up process-wide state once at startup: it stores the application context in SystemUtils,
 * then initialises Sugar ORM and ShareContext with it.
 */
package com.cyrarix.waterpower;

import android.app.Application;

import com.cyrarix.share.ShareContext;
import com.cyrarix.waterpower.utils.SystemUtils;
import com.orm.SugarContext;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SystemUtils.setApplicationContext(this);
        SugarContext.init(this);
        ShareContext.init(this);
    }
}
