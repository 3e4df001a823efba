/*
 * Colours an activity's status bar through a small builder: with() binds the activity, setColor
 * stores the colour, and init applies it. init must come last, since an unset colour is 0, which
 * is fully transparent.
 */
package com.cyrarix.waterpower.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarUtils {
    private final Activity activity;
    private int color;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    public void init() {
        // The window must draw system bar backgrounds, or setStatusBarColor has no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
