/*
 * Checks whether the app may read the user's images and asks for that permission when it may not.
 * A false return means a request is now pending, and its answer reaches the activity under code
 * 100.
 */
package com.cyrarix.waterpower.ui.power.powerAdd;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PowerAddModel implements PowerAddContract.Model {
	private static final int REQUEST_ALBUM_PERMISSIONS = 100;
	
	@Override
	public boolean requestOpenAlbumPermissions(Context context) {
		// From TIRAMISU on, images need READ_MEDIA_IMAGES; older versions need external-storage
		// read.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
		if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// The context must be an Activity here, or the cast throws.
		ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, REQUEST_ALBUM_PERMISSIONS);
		return false;
	}
}
