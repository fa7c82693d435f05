/*
 * Drives whole workout runs through the UI on Robolectric's paused main looper, advancing
 * simulated seconds to move the exercise timer. Exercise state is read from the views (progress
 * text, title, timer text, background colour). Player states are read from the activity's private
 * MediaPlayer fields by reflection. Spoken cues come from the text-to-speech shadow. The tests
 * cover automatic progress to the Bravo screen, pause and resume, leaving and returning to the
 * app, skipping, and missing voice data.
 */
package com.ralrizo.fitnessforinjured;

import static com.ralrizo.fitnessforinjured.TestSupport.click;
import static com.ralrizo.fitnessforinjured.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralrizo.fitnessforinjured.Fragments.BravoFragment;
import com.ralrizo.fitnessforinjured.Fragments.CalendarFragment;
import com.ralrizo.fitnessforinjured.Fragments.SingleExerciseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutRunTest {

    /**
     * Launches a fresh activity, taps the given row of the workout list, and taps start.
     */
    private static MainActivity start(int workout) {
        return start(TestSupport.launch(TestSupport.launcherIntent()), workout);
    }

    /**
     * Takes an existing controller so that a test can drive the activity's lifecycle afterwards.
     */
    private static MainActivity start(ActivityController<MainActivity> controller, int workout) {
        MainActivity activity = controller.get();
        TestSupport.chooseWorkout(activity, workout);
        click(activity.findViewById(R.id.workout_button_start));
        return activity;
    }

    private static int background(MainActivity activity) {
        return background(activity, R.id.esercizio_scroll_view);
    }

    /**
     * The cast assumes the view's background is a plain ColorDrawable.
     */
    private static int background(MainActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static int color(MainActivity activity, int id) {
        return ContextCompat.getColor(activity, id);
    }

    /**
     * Reads a private player field by name. A null field gives null rather than a state, so "no
     * player" can be told apart from any player state.
     */
    private static State player(MainActivity activity, String field) {
        MediaPlayer player = ReflectionHelpers.getField(activity, field);
        return player == null ? null : shadowOf(player).getState();
    }

    /**
     * Date.getMonth counts from 0 and getYear from 1900, hence the +1 and +1900. The
     * day-month-year string has no zero padding and must match the entries in giornidiallenamento.
     */
    private static String today() {
        Date d = new Date();
        return d.getDate() + "-" + (d.getMonth() + 1) + "-" + (d.getYear() + 1900);
    }

    @Test
    public void aWorkoutRunsByItselfToTheBravoScreen() {
        MainActivity activity = start(0);

        assertTrue(TestSupport.shown(activity) instanceof SingleExerciseFragment);
        assertEquals("1/13", text(activity, R.id.workout_progress_text));
        assertEquals("Get ready", text(activity, R.id.esercizio_titolo));
        assertEquals(color(activity, R.color.verde), background(activity));
        assertTrue(TestSupport.spoken().contains("Get ready"));

        // Twelve simulated seconds end the get-ready step, so the second of 13 steps is shown.
        TestSupport.idleFor(12);
        assertEquals("2/13", text(activity, R.id.workout_progress_text));
        assertEquals("Angel arms", text(activity, R.id.esercizio_titolo));
        assertEquals(color(activity, R.color.giallo), background(activity));
        ImageView image = activity.findViewById(R.id.esercizio_immagine);
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());
        assertEquals(State.STARTED, player(activity, "mCurrentLoop"));
        // This only requires that the tick player is not left in the PREPARED state.
        assertNotEquals(State.PREPARED, player(activity, "mTicksound"));

        // Thirty more seconds cover the exercise's spoken cues: its name, Halfway, the 3-2
        // countdown and Change.
        TestSupport.idleFor(30);
        List<String> spoken = TestSupport.spoken();
        assertTrue(spoken.containsAll(List.of("Angel arms", "Halfway", "3", "2", "Change")));

        // With 600 more seconds, 642 seconds have passed, beyond the 10 minutes of workout 0. The
        // run ends, today's date is recorded and the verygood string is spoken.
        TestSupport.idleFor(600);
        assertTrue(TestSupport.shown(activity) instanceof BravoFragment);
        assertTrue(activity.giornidiallenamento.contains(today()));
        assertTrue(TestSupport.spoken().contains(activity.getString(R.string.verygood)));

        click(activity.findViewById(R.id.bravo_button_calendario));
        assertTrue(TestSupport.shown(activity) instanceof CalendarFragment);
    }

    @Test
    public void pauseStopsEverythingAndGoResumesFromTheRemainingSeconds() {
        MainActivity activity = start(0);
        TestSupport.idleFor(15);
        // This is the countdown value at the moment of pausing.
        int left = Integer.parseInt(text(activity, R.id.timerText));

        click(activity.findViewById(R.id.pause_button));
        assertEquals(color(activity, R.color.grigio), background(activity));
        assertEquals("Go", text(activity, R.id.pause_button));
        assertEquals(State.PAUSED, player(activity, "mCurrentLoop"));
        // Ten seconds spent paused must leave the timer text unchanged.
        TestSupport.idleFor(10);
        assertEquals(left, Integer.parseInt(text(activity, R.id.timerText)));

        click(activity.findViewById(R.id.pause_button));
        assertEquals(color(activity, R.color.giallo), background(activity));
        assertEquals("Pause", text(activity, R.id.pause_button));
        assertEquals(State.STARTED, player(activity, "mCurrentLoop"));
        TestSupport.idleFor(5);
        int after = Integer.parseInt(text(activity, R.id.timerText));
        // After 5 running seconds, the timer must have dropped by 1 to 6. The slack allows for
        // where ticks fall relative to the resume.
        assertTrue(after < left && after >= left - 6);
    }

    @Test
    public void leavingTheAppPausesTheExerciseAndGoPlaysItsMusicAgain() {
        ActivityController<MainActivity> controller = TestSupport.launch(TestSupport.launcherIntent());
        MainActivity activity = start(controller, 0);
        TestSupport.idleFor(15);

        // as on a device, a released player refuses to start again
        MediaPlayer music = ReflectionHelpers.getField(activity, "mCurrentLoop");
        shadowOf(music).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        // Pause and stop, then restart and resume, stand in for leaving the app and coming back.
        // The exercise returns paused, showing Go.
        controller.pause().stop();
        controller.restart().resume();
        TestSupport.idle();
        assertEquals("Go", text(activity, R.id.pause_button));
        click(activity.findViewById(R.id.pause_button));
        // With EMULATE set, starting a released player would misbehave. A STARTED state therefore
        // shows that the music was set up again.
        assertEquals(State.STARTED, player(activity, "mCurrentLoop"));

        // Destroying the activity must release all nine players listed below; END is the shadow's
        // state after release.
        controller.pause().stop().destroy();
        for (String field : List.of("mLoopAngelo", "mLoopBoxe", "mLoopDirettore", "mLoopMarionetta",
                "mLoopPulivetro", "mLoopSpeedbag", "mLoopVigile", "mLoopVola", "mTicksound")) {
            assertEquals(field, State.END, player(activity, field));
        }
    }

    @Test
    public void withoutAWorkoutTheExerciseScreenCanBeLeft() {
        ActivityController<MainActivity> controller = TestSupport.launch(TestSupport.launcherIntent());
        // Clearing the static workout opens the exercise screen with nothing to run. The test
        // passes if startWorkout and the full teardown do not throw.
        MainActivity.mCurrentWorkout = null;
        controller.get().startWorkout();
        TestSupport.idle();

        controller.pause().stop().destroy();
    }

    @Test
    public void skipMovesOnAndEndsTheWorkoutOnTheLastExercise() {
        MainActivity activity = start(0);

        click(activity.findViewById(R.id.skip_button));
        assertEquals("2/13", text(activity, R.id.workout_progress_text));
        // Eleven more taps move the progress from 2/13 to 13/13.
        for (int i = 2; i < 13; i++) {
            click(activity.findViewById(R.id.skip_button));
        }
        assertEquals("13/13", text(activity, R.id.workout_progress_text));
        // Skipping through the exercises alone does not record the day. The entry appears only
        // when the workout ends.
        assertFalse(activity.giornidiallenamento.contains(today()));

        // A skip on the last exercise ends the workout.
        click(activity.findViewById(R.id.skip_button));
        assertTrue(TestSupport.shown(activity) instanceof BravoFragment);
        assertTrue(activity.giornidiallenamento.contains(today()));

        // chosen again, the workout starts from its first exercise and can be paused
        activity.onBackPressed();
        // Three back presses return to the workout list that chooseWorkout taps.
        activity.onBackPressed();
        activity.onBackPressed();
        TestSupport.idle();
        TestSupport.chooseWorkout(activity, 0);
        click(activity.findViewById(R.id.workout_button_start));
        // Showing 1/13 proves that the cursor was reset when the workout was chosen again.
        assertEquals("1/13", text(activity, R.id.workout_progress_text));
        click(activity.findViewById(R.id.pause_button));
        assertEquals(color(activity, R.color.grigio), background(activity));

        // a skip while paused runs the next exercise with the Pause button back
        click(activity.findViewById(R.id.skip_button));
        assertEquals("Pause", text(activity, R.id.pause_button));
        assertEquals(color(activity, R.color.giallo), background(activity, R.id.esercizio_main_container));
        // Pause still works on the exercise reached by skipping.
        click(activity.findViewById(R.id.pause_button));
        assertEquals("Go", text(activity, R.id.pause_button));
    }

    @Test
    public void withoutTheVoiceDataAWorkoutStillSkipsAndPauses() {
        // The voice-data check is answered with FAIL, so the run goes on without usable speech.
        // Skip and pause must still work.
        MainActivity activity = start(TestSupport.launch(TestSupport.launcherIntent(),
                TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL), 0);

        click(activity.findViewById(R.id.skip_button));
        assertEquals("2/13", text(activity, R.id.workout_progress_text));
        click(activity.findViewById(R.id.pause_button));
        assertEquals("Go", text(activity, R.id.pause_button));
    }
}
