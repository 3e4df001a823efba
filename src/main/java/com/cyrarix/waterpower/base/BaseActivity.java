/*
 * Base screen for the app's activities. It tints the status bar on creation and requests portrait
 * on each resume. After a layout is set, it binds the title bar whose id the subclass returns from
 * getTitleBarResId. The title methods forward to that bar and do nothing while it is unbound, so
 * subclasses must call them after setContentView. Taps on the bar's left and right images are sent
 * to callbacks that subclasses can override.
 */
package com.cyrarix.waterpower.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrarix.waterpower.R;
import com.cyrarix.waterpower.utils.ResUtils;
import com.cyrarix.waterpower.utils.StatusBarUtils;
import com.cyrarix.waterpower.widget.CustomTitleBar;

public class BaseActivity extends AppCompatActivity implements IBaseActivity {
    /**
     * Set by setContentView using getTitleBarResId. It stays null until then, or when the layout
     * holds no view with that id, which is why every title method checks it for null.
     */
    private CustomTitleBar customTitleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The color is applied before super.onCreate, so it is already in place when a subclass
        // sets its layout afterwards.
        StatusBarUtils.with(this)
                .setColor(ResUtils.getColor(R.color.colorPrimary))
                .init();
        super.onCreate(savedInstanceState);
    }
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The bar is looked up again on every setContentView call, so a later layout that lacks
        // the bar leaves this field null.
        customTitleBar = findViewById(getTitleBarResId());
        if (customTitleBar==null) {
            return;
        }
        // A tap on the left image goes to onTitleLeftImageClick, which closes the activity unless
        // a subclass overrides it.
        customTitleBar.setOnLeftImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleLeftImageClick();

            }
        });
        // Taps on the left and right texts get empty listeners, so no callback reaches the
        // activity for them.
        customTitleBar.setOnLeftTxtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A tap on the right image goes to onTitleRightImageClick, which is empty here;
        // PowerActivity overrides it to open its add screen.
        customTitleBar.setOnRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightImageClick();

            }
        });
        customTitleBar.setOnRightTxtClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void hideTitleLeft() {
        if (customTitleBar!=null) {
            customTitleBar.hideTitleLeft();
        }
    }

    @Override
    public void showTitleLeft() {
        if (customTitleBar!=null) {
            customTitleBar.showTitleLeft();
        }
    }

    @Override
    public void setTitleLeftText(String text) {
        if (customTitleBar!=null) {
            customTitleBar.setTitleLeftText(text);
        }
    }

    @Override
    public void showTitleLeftText() {
        if (customTitleBar!=null) {
            customTitleBar.showTitleLeftText();
        }
    }

    @Override
    public void hideTitleLeftText() {
        if (customTitleBar!=null) {
            customTitleBar.hideTitleLeftText();
        }
    }

    @Override
    public void setTitleLeftImage(int resId) {
        if (customTitleBar!=null) {
            customTitleBar.setTitleLeftImage(resId);
        }
    }

    @Override
    public void showTitleLeftImage() {
        if (customTitleBar!=null) {
            customTitleBar.showTitleLeftImage();
        }
    }

    @Override
    public void hideTitleLeftImage() {
        if (customTitleBar!=null) {
            customTitleBar.hideTitleLeftImage();
        }
    }

    /**
     * By default the back image finishes the activity; override this method for other behavior.
     */
    @Override
    public void onTitleLeftImageClick() {
        finish();
    }

    @Override
    public void hideTitleRight() {
        if (customTitleBar!=null) {
            customTitleBar.hideTitleRight();
        }
    }

    @Override
    public void showTitleRight() {
        if (customTitleBar!=null) {
            customTitleBar.showTitleRight();
        }
    }

    @Override
    public void setTitleRightText(String text) {
        if (customTitleBar!=null) {
            customTitleBar.setTitleRightText(text);
        }
    }

    @Override
    public void showTitleRightText() {
        if (customTitleBar!=null) {
            customTitleBar.showTitleRightText();
        }
    }

    @Override
    public void hideTitleRightText() {
        if (customTitleBar!=null) {
            customTitleBar.hideTitleRightText();
        }
    }

    @Override
    public void setTitleRightImage(int resId) {
        if (customTitleBar!=null) {
            customTitleBar.setTitleRightImage(resId);
        }
    }

    @Override
    public void showTitleRightImage() {
        if (customTitleBar!=null) {
            customTitleBar.showTitleRightImage();
        }
    }

    @Override
    public void hideTitleRightImage() {
        if (customTitleBar!=null) {
            customTitleBar.hideTitleRightImage();
        }
    }

    @Override
    public void setTitleBackgroundColor(int color) {
        if (customTitleBar!=null) {
            customTitleBar.setBackgroundColor(color);
        }
    }

    /**
     * Does nothing by default; an activity that shows a right image overrides this to react to
     * taps.
     */
    @Override
    public void onTitleRightImageClick() {

    }

    @Override
    public void setTitleMiddleText(String text) {
        if (customTitleBar!=null) {
            customTitleBar.setTitleMiddleText(text);
        }
    }

    /**
     * hasTableResource is passed to the bar unchanged.
     */
    @Override
    public void setTitleMiddleText(String text, boolean hasTableResource) {
        if (customTitleBar!=null) {
            customTitleBar.setTitleMiddleText(text,hasTableResource);
        }
    }

    @Override
    protected void onResume() {
        // Portrait is requested before super.onResume, and only when another orientation is
        // currently requested. Changing the requested orientation can make the system recreate the
        // activity.
        if (getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    /**
     * setContentView reads this id, so it must already be valid when the layout is set. The base
     * class returns 0.
     */
    protected int getTitleBarResId() {
        return 0;
    }
}
