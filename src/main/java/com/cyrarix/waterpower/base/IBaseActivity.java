/*
 * Declares the title-bar operations that BaseActivity offers its subclasses: showing, hiding and
 * filling the left, right and middle parts of the bar, setting its background color, and two click
 * callbacks. BaseActivity wires these callbacks to the bar's left and right images.
 */
package com.cyrarix.waterpower.base;

/**
 * Package-private, so only types in this package can refer to it by name.
 */
interface IBaseActivity {
    void hideTitleLeft();

    void showTitleLeft();

    void setTitleLeftText(String text);

    void showTitleLeftText();

    void hideTitleLeftText();

    void setTitleLeftImage(int resId);

    void showTitleLeftImage();

    void hideTitleLeftImage();

    void onTitleLeftImageClick();

    void hideTitleRight();

    void showTitleRight();

    void setTitleRightText(String text);

    void showTitleRightText();

    void hideTitleRightText();

    void setTitleRightImage(int resId);

    void showTitleRightImage();

    void hideTitleRightImage();

    void setTitleBackgroundColor(int color);
    void onTitleRightImageClick();

    void setTitleMiddleText(String text);

    void setTitleMiddleText(String text, boolean hasTableResource);
}
