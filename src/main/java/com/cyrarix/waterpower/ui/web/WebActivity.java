/*
 * Shows one web page. openWebActivity packs the address into the intent under KEY_URL, and
 * onCreate reads it back and loads it into the layout's WebView.
 */
package com.cyrarix.waterpower.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrarix.waterpower.R;
import com.cyrarix.waterpower.base.BaseActivity;

public class WebActivity extends BaseActivity {
    private static final String KEY_URL = "url";

    public static void openWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient makes links clicked in the page load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected int getTitleBarResId() {
        return R.id.custom_titlebar;
    }
}
