/*
 * Holds date helpers. One formats epoch milliseconds as year-month-day in the device's default
 * locale and time zone. The other shows a date picker whose month is 1-based for callers on both
 * ends, while the platform dialog counts months from 0.
 */
package com.cyrarix.waterpower.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BasisTimesUtils {

    public static String getStringDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 日期选择对话框，month 从 1 开始，传入与回调都一样
     */
    public static void showDatePickerDialog(Context context, boolean isCancelable, String title, int year, int month, int day,
                                            final OnDatePickerListener listener) {
        // The month goes into the dialog as month - 1, so a caller's 3 opens March.
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Shifts the dialog's 0-based month back up, so March arrives as 3.
                listener.onConfirm(year, month + 1, dayOfMonth);
            }
        }, year, month - 1, day);
        // Only this cancel button calls onCancel. Closing a cancelable dialog by back press or an
        // outside touch calls neither listener method.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        dialog.setTitle(title);
        dialog.setCancelable(isCancelable);
        dialog.show();
    }

    public interface OnDatePickerListener {
        void onConfirm(int year, int month, int dayOfMonth);

        void onCancel();
    }
}
