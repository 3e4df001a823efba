package com.cyrarix.waterpower;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Drives the app's screens in tests as a user would: clicks, dialogs and the activities that they start. */
public class Screens {
    public static final long DAY = 24L * 60 * 60 * 1000;

    /** Starts the app at its launcher and agrees to the consent dialog. */
    public static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        return activity;
    }

    /** Sets up the activity that the last screen started. */
    public static <T extends Activity> T follow() {
        return Screens.<T>followController().get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> followController() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's shared storage: one folder for the whole run, as FileProvider keeps its roots. */
    public static File storage() {
        File storage = new File(System.getProperty("java.io.tmpdir"), "waterpower-storage");
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        return storage;
    }

    /** A picture in the phone's shared storage, as the album hands it over. */
    public static Uri photo() {
        File file = new File(storage(), "DCIM/meter.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page that a WebActivity's WebView loaded. */
    public static String url(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** A row of a list screen's RecyclerView. */
    public static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.listview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Long-presses a row and picks one of the operation dialog's items. */
    public static void operate(Activity activity, int position, String item) {
        row(activity, position).performLongClick();
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    public static void clickButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which));
    }

    /** Picks a date (month 1-based) in the form's date picker and confirms it. */
    public static void pickDate(Activity form, int year, int month, int day) {
        click(form.findViewById(R.id.btn_date));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DatePickerDialog.BUTTON_POSITIVE));
    }

    /** Installs an app whose activity takes shared text. */
    public static void install(String packageName, String activityName) {
        ComponentName component = new ComponentName(packageName, activityName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** The intent that the share chooser opened with; it must be the next started activity. */
    public static Intent shared() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
