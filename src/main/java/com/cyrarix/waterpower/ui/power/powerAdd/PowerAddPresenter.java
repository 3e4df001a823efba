/*
 * Drives the power add/edit form by holding one PowerEntity and syncing it with the View. loadData
 * must run first: it fetches the entity by the view's id or creates a new one, then fills the
 * readout, price, remark, photo and date. The date picker and the album result write into the
 * entity as they happen, while save copies the text fields in, validates them and persists the
 * record. Photo state lives only in the entity's uri string, and updatePhoto redraws the image
 * from it.
 */
package com.cyrarix.waterpower.ui.power.powerAdd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyrarix.waterpower.ui.power.PowerEntity;
import com.cyrarix.waterpower.utils.BasisTimesUtils;
import com.cyrarix.waterpower.utils.CameraAlbum.ImagePicker;
import com.cyrarix.waterpower.utils.SystemUtils;
import com.cyrarix.waterpower.utils.ToastUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;

public class PowerAddPresenter implements PowerAddContract.Presenter {
	
	PowerAddContract.View view;
	PowerAddContract.Model model;
	
	/**
	 * Null until loadData runs; every other method dereferences it, so they all depend on loadData
	 * having run first.
	 */
	PowerEntity powerEntity;
	
	public PowerAddPresenter(PowerAddContract.View view) {
		this.view = view;
		this.model = new PowerAddModel();
	}
	
	@Override
	public boolean save() {
		// Price is checked before date; for example, a price box left empty parses to 0 and is
		// rejected before the date is checked.
		if (view.getUnitPrice() <= 0) {
			ToastUtils.show("单价不能 <0 或 =0");
			return false;
		}
		// A set_date of 0 means no date has been picked yet; within this class only the date
		// picker's confirm sets it.
		if (0 == powerEntity.getSet_date()) {
			ToastUtils.show("请先选择日期");
			return false;
		}
		powerEntity.setReadout(view.getReadOut());
		powerEntity.setUnit_price(view.getUnitPrice());
		powerEntity.setRemark(view.getRemark());
		powerEntity.save();
		return true;
	}
	
	@Override
	public void loadData() {
		long id = view.getId();
		// The null check keeps an entity that is already loaded, so calling loadData again redraws
		// the form without fetching the record again.
		if (null == powerEntity && -1L != id) {
			powerEntity = PowerEntity.findById(PowerEntity.class, id);
		}
		if (null == powerEntity) {
			// Covers both add mode and a lookup that returned null.
			powerEntity = new PowerEntity();
		}
		updatePhoto();
		// The readout is shown truncated to an integer, so a stored 123.7 appears as "123".
		view.setReadOut("" + (int) powerEntity.getReadout());
		view.setUnitPrice("" + powerEntity.getUnit_price());
		view.setRemark(powerEntity.getRemark());
		updateDate();
	}
	
	private void updatePhoto() {
		if (!TextUtils.isEmpty(powerEntity.getUri_photo())) {
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(view.getContext().getContentResolver(), Uri.parse(powerEntity.getUri_photo()));
				view.setBitmap(bitmap);
				view.showDelete();
			} catch (Exception e) {
				// A decode failure is only logged, which leaves the image and the delete button as
				// they were.
				e.printStackTrace();
			}
		} else {
			// An empty or null uri, including the one left after removePhoto, shows the
			// placeholder and hides the delete button.
			view.setImageDefault();
			view.hideDelete();
		}
	}
	
	private void updateDate() {
		view.setDate(TextUtils.isEmpty(powerEntity.getDateStr()) ? "请选择日期" : powerEntity.getDateStr());
	}
	
	@Override
	public void openDatePicker() {
		Calendar instance = Calendar.getInstance();
		if (0 != powerEntity.getSet_date()) {
			instance.setTimeInMillis(powerEntity.getSet_date());
		}
		// Calendar months are zero-based, so one is added for the picker and subtracted again in
		// onConfirm; March is MONTH 2, shown as 3 and stored back as 2.
		BasisTimesUtils.showDatePickerDialog(view.getContext(), false, "请选择年月日", instance.get(Calendar.YEAR),
				instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH),
				new BasisTimesUtils.OnDatePickerListener() {
					@Override
					public void onConfirm(int year, int month, int dayOfMonth) {
						Calendar calendar = Calendar.getInstance();
						// Hour, minute and second are set to zero, so the stored time marks the
						// start of the chosen day.
						calendar.set(year, month - 1, dayOfMonth, 0, 0, 0);
						long timeInMillis = calendar.getTimeInMillis();
						
						// The current readout and price boxes are copied onto the entity together
						// with the new date.
						powerEntity.setReadout(view.getReadOut());
						powerEntity.setUnit_price(view.getUnitPrice());
						powerEntity.setSet_date(timeInMillis);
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
		File imageFile = null;
		if (resultCode == Activity.RESULT_OK) {
			// A new file path named after the current timestamp in app storage is built for every
			// OK result.
			imageFile = new File(SystemUtils.getApplicationContext().getFilesDir(), System.currentTimeMillis() + ".jpg");
			switch (requestCode) {
				case ImagePicker.REQUEST_ALBUM://相册，使用原图
					Uri uri = data != null ? data.getData() : null;
					if (data != null && uri != null) {
						try {
							// The uri is stored only after the bitmap decodes, so an unreadable
							// pick keeps the previous photo; updatePhoto then redraws from the
							// stored uri and shows the delete button.
							Bitmap bitmap = MediaStore.Images.Media.getBitmap(view.getContext().getContentResolver(), uri);
							powerEntity.setUri_photo(uri.toString());
							view.setBitmap(bitmap);
							updatePhoto();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 102://相机拍摄，裁剪后
					// This branch only displays the decoded image; the entity's photo uri stays as
					// it was.
					Uri mUri = Uri.fromFile(imageFile);
					try (InputStream in = view.getContext().getContentResolver().openInputStream(mUri)) {
						Bitmap mBitmap = BitmapFactory.decodeStream(in);
						view.setBitmap(mBitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}
	
	@Override
	public void removePhoto() {
		// An empty uri sends updatePhoto to its placeholder branch, and a later save persists the
		// record without a photo.
		powerEntity.setUri_photo("");
		updatePhoto();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	
	}
}
