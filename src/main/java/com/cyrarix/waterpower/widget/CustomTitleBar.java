/*
 * Title bar view that inflates its own layout into itself, paints the primary colour as its
 * background, and looks up its five child views once in the constructor. Each side has an image
 * and a text whose click listeners, content and visibility are set separately, and the paired show
 * and hide methods switch both views of a side at once. Hidden views use GONE, so they give up
 * their space. In the tests, the right image serves as a list's add button and as the form's save
 * button, and the main screen's left image opens settings.
 */
package com.cyrarix.waterpower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrarix.waterpower.R;

/**
 * 标题栏：左侧图片（默认返回箭头）与文字，中间标题，右侧图片与文字（默认隐藏）
 */
public class CustomTitleBar extends RelativeLayout {
    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView middleText;
    private final ImageView rightImage;
    private final TextView rightText;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views directly under this RelativeLayout, which is
        // why the lookups below can search this view.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_titlebar, this, true);
        // Context.getColor needs API 23 or later.
        setBackgroundColor(context.getColor(R.color.colorPrimary));
        // Each id must exist in widget_custom_titlebar; otherwise the field is null and the first
        // setter that uses it throws NullPointerException.
        leftImage = findViewById(R.id.title_layout_left_image);
        leftText = findViewById(R.id.title_layout_left_text);
        middleText = findViewById(R.id.title_layout_midden_text);
        rightImage = findViewById(R.id.title_layout_right_image);
        rightText = findViewById(R.id.title_layout_right_text);
    }

    public void setOnLeftImgClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setOnLeftTxtClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setOnRightImgClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void setOnRightTxtClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * Hides image and text together. To keep one of them, call its own show method afterwards.
     */
    public void hideTitleLeft() {
        hideTitleLeftImage();
        hideTitleLeftText();
    }

    public void showTitleLeft() {
        showTitleLeftImage();
        showTitleLeftText();
    }

    public void setTitleLeftText(String text) {
        leftText.setText(text);
    }

    public void showTitleLeftText() {
        leftText.setVisibility(View.VISIBLE);
    }

    public void hideTitleLeftText() {
        leftText.setVisibility(View.GONE);
    }

    public void setTitleLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    public void showTitleLeftImage() {
        leftImage.setVisibility(View.VISIBLE);
    }

    public void hideTitleLeftImage() {
        leftImage.setVisibility(View.GONE);
    }

    /**
     * As on the left side, both right views change together; the single-view methods below can
     * override one of them afterwards.
     */
    public void hideTitleRight() {
        hideTitleRightImage();
        hideTitleRightText();
    }

    public void showTitleRight() {
        showTitleRightImage();
        showTitleRightText();
    }

    public void setTitleRightText(String text) {
        rightText.setText(text);
    }

    public void showTitleRightText() {
        rightText.setVisibility(View.VISIBLE);
    }

    public void hideTitleRightText() {
        rightText.setVisibility(View.GONE);
    }

    public void setTitleRightImage(int resId) {
        rightImage.setImageResource(resId);
    }

    public void showTitleRightImage() {
        rightImage.setVisibility(View.VISIBLE);
    }

    public void hideTitleRightImage() {
        rightImage.setVisibility(View.GONE);
    }

    /**
     * Setting the text also makes the middle view visible, so a title hidden in the layout appears
     * once it is set.
     */
    public void setTitleMiddleText(String text) {
        middleText.setText(text);
        middleText.setVisibility(View.VISIBLE);
    }

    /**
     * hasTableResource 不影响此标题栏的显示
     */
    public void setTitleMiddleText(String text, boolean hasTableResource) {
        setTitleMiddleText(text);
    }
}
