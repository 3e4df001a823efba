/*
 * Shows one image full screen in a zoomable PhotoView and lets the user share it. onCreate reads
 * the image URI string from the KEY_URI intent extra into keyUri, decodes it through the content
 * resolver, and closes the screen on any tap on the image. The share icon in the title bar reuses
 * the same keyUri: it turns it into a file path and hands that to ShareHelper with two platforms
 * to choose from.
 */
package com.cyrarix.waterpower.ui.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrarix.share.ShareHelper;
import com.cyrarix.share.shareBase.SharePlatforms;
import com.cyrarix.waterpower.R;
import com.cyrarix.waterpower.base.BaseActivity;
import com.cyrarix.waterpower.utils.CameraAlbum.FileProviderUtils;
import com.cyrarix.waterpower.utils.ResUtils;
import com.cyrarix.waterpower.utils.StatusBarUtils;

import java.io.InputStream;

public class PreviewActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the image URI as a string; onCreate and
     * onTitleRightImageClick both parse it.
     */
    public static final String KEY_URI = "keyuri";
    
    /**
     * Set once in onCreate and read again when sharing, so both actions work on the same image.
     */
    String keyUri;
    PhotoView photoView;

    @Override
    protected int getTitleBarResId() {
        return R.id.custom_titlebar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        StatusBarUtils.with(this)
                .setColor(ResUtils.getColor(R.color.black))
                .init();
        setContentView(R.layout.activity_preview);
        
        // Sets the title bar background transparent, with the share icon visible on its right
        // side.
        setTitleBackgroundColor(ResUtils.getColor(R.color.transparent));
        setTitleRightImage(R.drawable.ic_share);
        showTitleRightImage();


        keyUri = getIntent().getStringExtra(KEY_URI);
        photoView = findViewById(R.id.photoView);

        // Any failure here, such as a missing extra, an unreadable URI or a stream that cannot be
        // opened, is caught and only logged, leaving the PhotoView without an image.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(keyUri))) {
            Bitmap mBitmap = BitmapFactory.decodeStream(in);
            photoView.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A tap anywhere on the image closes the preview, so no separate close button is needed.
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    public void onTitleRightImageClick() {
        super.onTitleRightImageClick();

        // The share builder below takes file paths rather than URIs, so the content URI is
        // converted to a path first.
        String path = FileProviderUtils.getPathFromUri(this, Uri.parse(keyUri));

        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.share("图片分享", "分享内容", "图片分享")
                .image(new String[]{path})
                .withPlatforms(SharePlatforms.ShareTypeQQ, SharePlatforms.ShareTypeWechat)
                .show();
    }
}
