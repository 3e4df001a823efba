/*
 * Declares the three parts of the water-record form. The Model requests album permission, the View
 * is read for typed values and written with display values, and the Presenter receives the view's
 * clicks and lifecycle callbacks.
 */
package com.cyrarix.waterpower.ui.water.waterAdd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public interface WaterAddContract {
    interface Model {
        boolean requestOpenAlbumPermissions(Context context);
    }

    interface View {
        void setReadOut(String str);

        /**
         * Returns -1 when no existing record is being edited.
         */
        long getId();

        double getReadOut();

        void setDate(String str);

        double getUnitPrice();

        void setUnitPrice(String str);

        void setBitmap(Bitmap bitmap);

        Context getContext();

        void hideDelete();

        void showDelete();

        void setImageDefault();

        void setRemark(String string);

        String getRemark();
    }

    interface Presenter {
        boolean save();

        void loadData();

        void openDatePicker();

        void openImagePicker();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void removePhoto();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
