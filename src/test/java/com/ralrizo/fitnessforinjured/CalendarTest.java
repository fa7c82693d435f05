/*
 * Tests the calendar screen through MainActivity: the days it lists, the reset confirmation, and
 * whether training days survive a restart. The helper puts two days straight into the activity's
 * set before opening the calendar from the drawer, so the fragment builds its text from them.
 */
package com.ralrizo.fitnessforinjured;

import static com.ralrizo.fitnessforinjured.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.ralrizo.fitnessforinjured.Fragments.ListaWorkoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Days are added before navigating because the calendar reads the set only when its view is
     * created.
     */
    private static MainActivity calendarWithTwoDays() {
        MainActivity activity = TestSupport.launch();
        activity.giornidiallenamento.add("1-3-2026");
        activity.giornidiallenamento.add("2-3-2026");
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_calendar, 0);
        TestSupport.idle();
        return activity;
    }

    /**
     * which is a DialogInterface button constant. The latest dialog is the one the reset button
     * has just opened.
     */
    private static void answerReset(MainActivity activity, int which) {
        TestSupport.click(activity.findViewById(R.id.calendar_reset));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.click(dialog.getButton(which));
    }

    @Test
    public void theCalendarListsTheRecordedDays() {
        MainActivity activity = calendarWithTwoDays();

        // Relies on the training_days string rendering the count as "Training days: 2".
        assertEquals("Training days: 2", text(activity, R.id.calendar_conteggio));
        String days = text(activity, R.id.calendar_giorni);
        assertTrue(days.contains("1-3-2026") && days.contains("2-3-2026"));
    }

    @Test
    public void resetAsksFirstAndOnlyYesEmptiesTheDays() {
        MainActivity activity = calendarWithTwoDays();

        // A negative answer must keep both days. Only the positive one clears the set and returns
        // to the workout list.
        answerReset(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, activity.giornidiallenamento.size());

        answerReset(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.giornidiallenamento.isEmpty());
        assertTrue(TestSupport.shown(activity) instanceof ListaWorkoutFragment);
    }

    @Test
    public void trainingDaysLastAcrossRestarts() {
        ActivityController<MainActivity> first = TestSupport.launch(TestSupport.launcherIntent());
        // On a fresh start one call leaves exactly one day in the set. The copy freezes that
        // snapshot so it stays independent of the live set.
        first.get().addGiornodiAllenamento();
        Set<String> recorded = Set.copyOf(first.get().giornidiallenamento);
        // Running pause, stop and destroy makes any saving done in those callbacks happen before
        // the second instance starts.
        first.pause().stop().destroy();

        MainActivity second = TestSupport.launch();
        assertEquals(recorded, second.giornidiallenamento);
        assertEquals(1, recorded.size());
    }
}
