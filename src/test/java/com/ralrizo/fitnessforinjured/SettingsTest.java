/*
 * Checks that unchecking the music and voice checkboxes in the settings screen, opened from the
 * main activity's settings menu item, silences the next workout. After the settings change, a run
 * of the first workout reaches its second exercise with no music player field set and nothing new
 * spoken.
 */
package com.ralrizo.fitnessforinjured;

import static com.ralrizo.fitnessforinjured.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void musicAndVoiceSwitchedOffInSettingsAreOffForTheNextWorkout() {
        MainActivity activity = TestSupport.launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // The settings activity is built from the intent that the menu item actually started, so
        // it runs as the app would open it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ((CheckBoxPreference) settings.findPreference("pref_music_on")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("pref_voice_on")).setChecked(false);
        // The spoken list is counted here so that only speech after the settings change is
        // checked. Anything spoken earlier is left out of the emptiness assertion.
        int spokenBefore = TestSupport.spoken().size();

        TestSupport.chooseWorkout(activity, 0);
        click(activity.findViewById(R.id.workout_button_start));
        // Twenty simulated seconds are enough to pass the get-ready step. In WorkoutRunTest the
        // music loop is STARTED at this same exercise.
        TestSupport.idleFor(20);

        assertEquals("2/13", TestSupport.text(activity, R.id.workout_progress_text));
        // A null music field shows that no loop player was set up for exercise 2.
        assertNull(ReflectionHelpers.getField(activity, "mCurrentLoop"));
        assertTrue(TestSupport.spoken().subList(spokenBefore, TestSupport.spoken().size()).isEmpty());
    }
}
