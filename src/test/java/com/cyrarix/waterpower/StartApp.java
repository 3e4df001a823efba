package com.cyrarix.waterpower;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone would (MyApplication from the manifest, then the launcher MainActivity),
 * agrees to the consent dialog and prints what the main screen shows.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(((TextView) dialog.findViewById(R.id.tv_content)).getText());
        dialog.findViewById(R.id.tv_agree).performClick();
        System.out.println("== " + ((TextView) activity.findViewById(R.id.title_layout_midden_text)).getText());
        ListView list = activity.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("- " + ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_title)).getText());
        }
    }
}
