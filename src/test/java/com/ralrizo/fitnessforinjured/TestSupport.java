package com.ralrizo.fitnessforinjured;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the system's part for the tests: the launcher's start, the voice-data check's answer, the
 * media files, taps and the passing of time.
 */
final class TestSupport {

    private TestSupport() {
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    static ActivityController<MainActivity> launch(Intent intent) {
        return launch(intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
    }

    /** Starts MainActivity as the launcher does and answers its voice-data check. */
    static ActivityController<MainActivity> launch(Intent intent, int voiceCheck) {
        // an hour-long clip: a looping clip that ends within the test makes the stand-in player spin
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        Intent check = shadowOf(activity).getNextStartedActivity();
        if (check != null && TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(check.getAction())) {
            shadowOf(activity).receiveResult(check, voiceCheck, new Intent());
        }
        idle();
        return controller;
    }

    static MainActivity launch() {
        return launch(launcherIntent()).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_constraint_layout);
    }

    /** Taps the row at the given position of the workout list. */
    static void chooseWorkout(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.lista_workout);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views (buttons included), top to bottom. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (!view.isShown()) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }
}
