/*
 * Drives the settings screen reached from the main screen's left title icon. It checks that the
 * two unit-price preferences show, accept and store their values, and that the remaining list
 * items open web pages and the about screen. It also checks that a web page opens under a title
 * bar and closes on back. openSettings returns the preference fragment's ListView, and edit opens
 * one item's dialog, types into it and confirms, so tests address preferences by list position.
 */
package com.cyrarix.waterpower;

import static com.cyrarix.waterpower.Screens.click;
import static com.cyrarix.waterpower.Screens.follow;
import static com.cyrarix.waterpower.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.cyrarix.waterpower.ui.about.AboutActivity;
import com.cyrarix.waterpower.ui.power.PowerEntity;
import com.cyrarix.waterpower.ui.settings.SetttingActivity;
import com.cyrarix.waterpower.ui.water.WaterEntity;
import com.cyrarix.waterpower.ui.web.WebActivity;
import com.cyrarix.waterpower.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The title check makes a wrong screen fail here rather than at the later cast, and idling
     * lets queued UI work finish before the fragment's list is looked up.
     */
    static ListView openSettings() {
        click(Screens.main().findViewById(R.id.title_layout_left_image));
        SetttingActivity settings = follow();
        assertEquals("设置", text(settings, R.id.title_layout_midden_text));
        Screens.idle();
        return ((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_fragment))
                .getView().findViewById(android.R.id.list);
    }

    static EditTextPreference edit(ListView list, int position, String text) {
        // Clicking the row opens the preference's dialog, and idling lets it appear before its
        // edit box is filled. The positive button then commits the text, which updates the summary
        // returned to the caller.
        list.performItemClick(null, position, position);
        Screens.idle();
        EditTextPreference preference = (EditTextPreference) list.getItemAtPosition(position);
        preference.getEditText().setText(text);
        Screens.clickButton(DialogInterface.BUTTON_POSITIVE);
        return preference;
    }

    @Test
    public void unitPricesAreShownEditedAndStored() {
        ListView list = openSettings();
        // Positions 0 and 1 hold the power and water prices, and their summaries show the starting
        // values before any edit.
        assertEquals("1.2元/度", ((EditTextPreference) list.getItemAtPosition(0)).getSummary());
        assertEquals("8.0元/吨", ((EditTextPreference) list.getItemAtPosition(1)).getSummary());

        assertEquals("0.9元/度", edit(list, 0, "0.9").getSummary());
        assertEquals("6.5元/吨", edit(list, 1, "6.5").getSummary());
        // Entities created after the edits pick up the new prices, so the preference values reach
        // both entity types.
        assertEquals(0.9, new PowerEntity().getUnit_price(), 0);
        assertEquals(6.5, new WaterEntity().getUnit_price(), 0);

        // Non-numeric text is refused: the summary keeps 6.5, a toast names the parse exception,
        // and the stored water unit stays unchanged.
        assertEquals("6.5元/吨", edit(list, 1, "六元").getSummary());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NumberFormatException"));
        assertEquals(6.5, SharePreferenceUtils.getInstance().getWaterUnit(), 0);
    }

    @Test
    public void linksOpenPagesAndAbout() {
        ListView list = openSettings();
        // Positions 2 and 3 each open a web page, and position 4 opens the about screen, whose
        // back icon finishes it.
        list.performItemClick(null, 2, 2);
        assertEquals("http://policy.example/arthtml/sdys/", Screens.url(follow()));
        list.performItemClick(null, 3, 3);
        assertEquals("http://policy.example/arthtml/sdxy/", Screens.url(follow()));
        list.performItemClick(null, 4, 4);
        AboutActivity about = follow();
        assertEquals("关于我们", text(about, R.id.title_layout_midden_text));
        assertEquals("联系方式：contact@mail.example", text(about, R.id.user_about_email));
        assertEquals("当前版本：1.0", text(about, R.id.user_about_version_name));
        click(about.findViewById(R.id.title_layout_left_image));
        assertTrue(about.isFinishing());
    }

    @Test
    public void webPageLoadsUnderTheTitleBarAndBackCloses() {
        // Opens the web screen directly through its static helper rather than through the settings
        // list.
        WebActivity.openWebActivity(Screens.main(), "http://docs.example/help/");
        WebActivity web = follow();
        assertEquals("http://docs.example/help/", Screens.url(web));
        assertNotNull(web.findViewById(R.id.custom_titlebar));
        click(web.findViewById(R.id.title_layout_left_image));
        assertTrue(web.isFinishing());
    }
}
