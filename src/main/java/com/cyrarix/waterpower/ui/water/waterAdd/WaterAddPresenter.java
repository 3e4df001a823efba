/*
 * Drives the water-record form by holding one WaterEntity as its working copy. loadData fills it
 * from storage by id or creates a new one, then pushes its values to the view. The date picker,
 * album picker and photo removal edit it in place, and save copies the typed fields in, validates
 * them and persists the entity. loadData must run before the other methods, since they read the
 * entity without a null check. The photo is kept as a URI string and turned back into a bitmap
 * through the content resolver whenever it is shown.
 */
package com.cyrarix.waterpower.ui.water.waterAdd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyrarix.waterpower.ui.water.WaterEntity;
import com.cyrarix.waterpower.utils.BasisTimesUtils;
import com.cyrarix.waterpower.utils.CameraAlbum.ImagePicker;
import com.cyrarix.waterpower.utils.SystemUtils;
import com.cyrarix.waterpower.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;

public class WaterAddPresenter implements WaterAddContract.Presenter {
    WaterAddContract.View view;
    WaterAddContract.Model model;
    /**
     * Null until loadData runs; changes made to it are stored only when save runs.
     */
    WaterEntity waterEntity;

    public WaterAddPresenter(WaterAddContract.View view) {
        this.view = view;
        model = new WaterAddModel();
    }

    @Override
    public boolean save() {
        // Unit price is checked before the date, so with a price of 0 and no date picked, the user
        // sees only the price message.
        if (view.getUnitPrice() <= 0) {
            ToastUtils.show("单价不能 <0 或 =0");
            return false;
        }
        // A set_date of 0 means no date has been picked; only the date picker's confirm sets it.
        if (0 == waterEntity.getSet_date()) {
            ToastUtils.show("请先选择日期");
            return false;
        }
        waterEntity.setReadout(view.getReadOut());
        waterEntity.setUnit_price(view.getUnitPrice());
        waterEntity.setRemark(view.getRemark());
        waterEntity.save();
        return true;
    }

    @Override
    public void loadData() {
        long id = view.getId();
        // The lookup happens only when no entity is held yet, so a later call keeps the
        // in-progress edits.
        if (null == waterEntity) {
            if (-1 != id) {
                waterEntity = WaterEntity.findById(WaterEntity.class, id);
            }
        }
        // Covers both the -1 id and an id whose lookup returned null.
        if (null == waterEntity) {
            waterEntity = new WaterEntity();
        }
        updatePhoto();
        // The int cast drops the fraction, so a readout of 12.7 shows as 12.
        view.setReadOut("" + ((int) waterEntity.getReadout()));
        view.setUnitPrice("" + waterEntity.getUnit_price());
        view.setRemark(waterEntity.getRemark());
        updateDate();
    }

    private void updatePhoto() {
        if (!TextUtils.isEmpty(waterEntity.getUri_photo())) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(view.getContext().getContentResolver(), Uri.parse(waterEntity.getUri_photo()));
                view.setBitmap(bitmap);
                view.showDelete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.setImageDefault();
            view.hideDelete();
        }
    }

    private void updateDate() {
        view.setDate(TextUtils.isEmpty(waterEntity.getDateStr()) ? "请选择日期" : waterEntity.getDateStr());
    }

    @Override
    public void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the saved date if there is one, otherwise on today.
        if (0 != waterEntity.getSet_date()) {
            calendar.setTimeInMillis(waterEntity.getSet_date());
        }
        // Calendar months run from 0 to 11, so March (2) goes to the dialog as 3, and onConfirm
        // subtracts 1 again.
        BasisTimesUtils.showDatePickerDialog(view.getContext(), false, "请选择年月日"
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                new BasisTimesUtils.OnDatePickerListener() {
                    @Override
                    public void onConfirm(int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(year, monthOfYear - 1, dayOfMonth,
                                0, 0, 0);
                        long time = calendar1.getTimeInMillis();
                        // The current form values are copied into the entity along with the chosen
                        // date.
                        waterEntity.setReadout(view.getReadOut());
                        waterEntity.setUnit_price(view.getUnitPrice());
                        waterEntity.setSet_date(time);
                        updateDate();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void openImagePicker() {
        model.requestOpenAlbumPermissions(view.getContext());
        new ImagePicker.Builder((Activity) view.getContext())
                .openAlbum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave the form unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        File newPhoto = new File(SystemUtils.getApplicationContext().getFilesDir(), System.currentTimeMillis() + ".jpg");
        switch (requestCode) {
            // album result
            case ImagePicker.REQUEST_ALBUM:
                Uri uri = null != data ? data.getData() : null;
                if (null != data && null != uri) {
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.view.getContext().getContentResolver(), uri);
                        // The URI is stored only after its bitmap has decoded, so a failed decode
                        // keeps the previous photo.
                        waterEntity.setUri_photo(uri.toString());
                        view.setBitmap(bitmap);
                        view.showDelete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // camera result
            case 102:
                Uri uri1 = Uri.fromFile(newPhoto);
                try (InputStream in = view.getContext().getContentResolver().openInputStream(uri1)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    view.setBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void removePhoto() {
        // Clearing the URI makes updatePhoto show the placeholder and hide the delete button.
        waterEntity.setUri_photo("");
        updatePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
