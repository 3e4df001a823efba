/*
 * Starts the system picker over the shared image collection. The chosen image's Uri comes back to
 * the builder's activity in onActivityResult under REQUEST_ALBUM, which is 101.
 */
package com.cyrarix.waterpower.utils.CameraAlbum;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class ImagePicker {
    //相册的请求码，在 onActivityResult 中读取
    public static final int REQUEST_ALBUM = 101;

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public void openAlbum() {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }
}
