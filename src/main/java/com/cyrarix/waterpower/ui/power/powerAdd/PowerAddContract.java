/*
 * Defines the three roles of the power add/edit screen. The View exposes form getters and setters
 * plus its Context, the Presenter is driven by UI events and activity results, and the Model
 * handles album permission requests.
 */
package com.cyrarix.waterpower.ui.power.powerAdd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public interface PowerAddContract {
	
	interface View {
		Context getContext();
		
		/**
		 * Returns -1 when the screen is adding a new record rather than editing one.
		 */
		long getId();
		
		double getReadOut();
		
		double getUnitPrice();
		
		String getRemark();
		
		void setReadOut(String s);
		
		void setDate(String date);
		
		void setUnitPrice(String s);
		
		void setBitmap(Bitmap bitmap);
		
		void showDelete();
		
		void hideDelete();
		
		void setImageDefault();
		
		void setRemark(String s);
	}
	
	interface Presenter {
		/**
		 * Returns true once the record is stored; on false the caller keeps the form open.
		 */
		boolean save();
		
		void loadData();
		
		void openDatePicker();
		
		void openImagePicker();
		
		void onActivityResult(int requestCode, int resultCode, Intent data);
		
		void removePhoto();
		
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}
	
	interface Model {
		
		boolean requestOpenAlbumPermissions(Context context);
	}
}
