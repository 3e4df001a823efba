/*
 * Settings screen: the activity only sets the layout and title, while the nested SettingsFragment
 * loads its preferences from XML. The fragment shows the stored electricity and water unit prices,
 * parses each edit to a double and saves it through SharePreferenceUtils, then redraws from the
 * stored values. Three clickable preferences open web pages or the about screen. Listeners are
 * attached in onResume and cleared in onPause, so callbacks arrive only while the fragment is in
 * the foreground.
 */
package com.cyrarix.waterpower.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.cyrarix.waterpower.R;
import com.cyrarix.waterpower.base.BaseActivity;
import com.cyrarix.waterpower.ui.about.AboutActivity;
import com.cyrarix.waterpower.ui.web.WebActivity;
import com.cyrarix.waterpower.utils.SharePreferenceUtils;
import com.cyrarix.waterpower.utils.ToastUtils;

public class SetttingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settting);
        setTitleMiddleText("设置");

    }

    @Override
    protected int getTitleBarResId() {
        return R.id.custom_titlebar;
    }

    /**
     * Serves as its own change and click listener and tells preferences apart by their key
     * strings.
     */
    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,Preference.OnPreferenceClickListener {

        /**
         * These keys must match the keys in the preference XML, because findPreference and
         * onPreferenceChange both look them up.
         */
        public static final String key_power_unit = "key_power_unit";
        public static final String key_water_unit = "key_water_unit";

        EditTextPreference etPowerUnit;
        EditTextPreference etWaterUnit;

        Preference yinsi;
        Preference xieyi;
        Preference guanyuwomen;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settingsfragment);

            // The casts assume that these keys are declared as EditTextPreference in the XML; any
            // other type throws ClassCastException here.
            etPowerUnit = (EditTextPreference)findPreference(key_power_unit);
            etWaterUnit = (EditTextPreference)findPreference(key_water_unit);

            yinsi = findPreference("yinsi");
            xieyi = findPreference("xieyi");
            guanyuwomen = findPreference("guanyuwomen");
        }

        @Override
        public void onResume() {
            super.onResume();

            // Runs before the listeners are attached, so filling in the text does not trigger
            // onPreferenceChange.
            refreshUI();

            etPowerUnit.setOnPreferenceChangeListener(this);
            etWaterUnit.setOnPreferenceChangeListener(this);


            yinsi.setOnPreferenceClickListener(this);
            xieyi.setOnPreferenceClickListener(this);
            guanyuwomen.setOnPreferenceClickListener(this);
        }

        /**
         * Fills each edit box and its summary from SharePreferenceUtils rather than from the
         * preference's own storage. For example, a power unit of 0.5 gives the text "0.5" and the
         * summary "0.5元/度".
         */
        private void refreshUI() {
            double amount = SharePreferenceUtils.getInstance().getPowerUnit();
            etPowerUnit.setText(""+amount);
            etPowerUnit.setSummary(String.format("%s元/度",amount));

            amount = SharePreferenceUtils.getInstance().getWaterUnit();
            etWaterUnit.setText(""+amount);
            etWaterUnit.setSummary(String.format("%s元/吨",amount));
        }

        @Override
        public void onPause() {
            super.onPause();
            etPowerUnit.setOnPreferenceChangeListener(null);
            etWaterUnit.setOnPreferenceChangeListener(null);

            yinsi.setOnPreferenceClickListener(null);
            xieyi.setOnPreferenceClickListener(null);
            guanyuwomen.setOnPreferenceClickListener(null);
        }

        /**
         * Stores the typed value in SharePreferenceUtils and returns false, so the preference
         * framework never stores the raw text itself; what is shown afterwards comes from
         * refreshUI.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            try {
                // Text that is not a number, including an empty string, throws
                // NumberFormatException. The catch shows it as a toast, and nothing is stored.
                double d = Double.parseDouble(""+newValue);

                // Key comparison ignores case; a key that matches neither is parsed but not
                // stored, and the UI is still refreshed.
                if (preference.getKey().equalsIgnoreCase(key_power_unit)) {
                    SharePreferenceUtils.getInstance().setPowerUnit(d);
                } else if (preference.getKey().equalsIgnoreCase(key_water_unit)) {
                    SharePreferenceUtils.getInstance().setWaterUnit(d);
                }

                refreshUI();

            } catch (Exception e) {
                ToastUtils.show(""+e);
            }

            return false;
        }

        /**
         * Returns false in every case, so the framework's default click handling still runs after
         * the screen is opened.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (preference.getKey().equalsIgnoreCase("yinsi")) {
                WebActivity.openWebActivity(getActivity(),"http://policy.example/arthtml/sdys/");
            } else if (preference.getKey().equalsIgnoreCase("xieyi")) {
                WebActivity.openWebActivity(getActivity(),"http://policy.example/arthtml/sdxy/");
            } else if (preference.getKey().equalsIgnoreCase("guanyuwomen")) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            }
            return false;
        }
    }
}
