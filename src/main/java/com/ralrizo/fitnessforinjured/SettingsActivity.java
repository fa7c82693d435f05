/*
 * Shows the preferences from R.xml.preferences and copies each changed switch into MainActivity's
 * static flags. The listener is registered in onResume and removed in onPause, so copying happens
 * only while this screen is in front. The stored preferences keep their values either way.
 */
package com.ralrizo.fitnessforinjured;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The settings screen. MainActivity reads its static flags only when it starts, so a change made
 * here is copied into them at once.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Keys not listed fall through to default and are ignored. Each read uses true as its
        // fallback, so a missing value reads as on.
        switch (key) {
            case "pref_music_on":
                MainActivity.isMusicOn = preferences.getBoolean(key, true);
                break;
            case "pref_voice_on":
                MainActivity.isVoiceOn = preferences.getBoolean(key, true);
                break;
            case "pref_tick_on":
                MainActivity.isTickOn = preferences.getBoolean(key, true);
                break;
            case "pref_countdown_on":
                MainActivity.isCountdownOn = preferences.getBoolean(key, true);
                break;
            case "daily_notify":
                MainActivity.isDailyNotifyOn = preferences.getBoolean(key, true);
                // Turning the reminder on schedules the daily alarm again. Turning it off leaves
                // the alarm in place, and NormalNotificationReceiver then skips posting.
                if (MainActivity.isDailyNotifyOn) {
                    MainActivity.setRepeatingSync(this);
                }
                break;
            case "morning_notify":
                // The morning_notify key feeds isChargerNotifyOn, the flag behind the prompt shown
                // when the charger is unplugged.
                MainActivity.isChargerNotifyOn = preferences.getBoolean(key, true);
                break;
            default:
                break;
        }
    }
}
