/*
 * Checks the main screen end to end under Robolectric: the workout list on launch, the details of
 * a chosen workout, the drawer's destinations, and how Back behaves with the drawer open. Drawer
 * items are fired through the NavigationView menu rather than by tapping. Each step idles the
 * looper so fragment changes are applied before anything is asserted.
 */
package com.ralrizo.fitnessforinjured;

import static com.ralrizo.fitnessforinjured.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralrizo.fitnessforinjured.Fragments.CreditsFragment;
import com.ralrizo.fitnessforinjured.Fragments.ListaWorkoutFragment;
import com.ralrizo.fitnessforinjured.Fragments.SupportFragment;
import com.ralrizo.fitnessforinjured.Fragments.WorkoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * performIdentifierAction fires the same selection handler that tapping the drawer item would.
     */
    private static void drawerItem(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        TestSupport.idle();
    }

    @Test
    public void launchShowsTheThreeWorkouts() {
        MainActivity activity = TestSupport.launch();

        assertTrue(TestSupport.shown(activity) instanceof ListaWorkoutFragment);
        List<String> texts = TestSupport.texts(activity.getWindow().getDecorView());
        // The duration labels come from Workout.getDurata, which sums each workout's exercise
        // seconds and divides by 60, so changing any exercise length can change these expected
        // strings.
        assertTrue(texts.containsAll(List.of("Gentle start", "10 min.", "Keep moving", "19 min.", "Full session", "30 min.")));
    }

    @Test
    public void choosingAWorkoutShowsItsDetailsAndExercises() {
        MainActivity activity = TestSupport.launch();
        TestSupport.chooseWorkout(activity, 1);

        assertTrue(TestSupport.shown(activity) instanceof WorkoutFragment);
        assertEquals("Keep moving", text(activity, R.id.workout_titolo));
        assertEquals("19 min.", text(activity, R.id.workout_durata));
        assertEquals("181 Kcal.", text(activity, R.id.workout_calories));
        RecyclerView exercises = activity.findViewById(R.id.listaEsercizi);
        // One row per entry of the chosen workout's exercise list.
        assertEquals(14, exercises.getAdapter().getItemCount());
    }

    @Test
    public void drawerOpensCreditsSupportAndTheStorePages() {
        MainActivity activity = TestSupport.launch();

        drawerItem(activity, R.id.nav_credits);
        assertTrue(TestSupport.shown(activity) instanceof CreditsFragment);
        drawerItem(activity, R.id.nav_support);
        assertTrue(TestSupport.shown(activity) instanceof SupportFragment);

        drawerItem(activity, R.id.nav_rateapp);
        // getNextStartedActivity removes the intent it returns, so the next call reads the
        // following launch.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralrizo.fitnessforinjured", rate.getDataString());
        drawerItem(activity, R.id.nav_morefromtommy);
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the prefix of the developer page address is checked.
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeavingTheScreen() {
        MainActivity activity = TestSupport.launch();
        TestSupport.chooseWorkout(activity, 0);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);
        TestSupport.idle();

        // The first Back must only close the drawer and keep the workout screen.
        activity.onBackPressed();
        // the drawer slides shut frame by frame: play the frames that the renderer would draw
        for (int frame = 0; frame < 30; frame++) {
            // Thirty 20 ms steps give the closing animation 600 ms of looper time. computeScroll
            // advances the drawer's scroller as a drawn frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        TestSupport.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(TestSupport.shown(activity) instanceof WorkoutFragment);

        // With the drawer shut, Back leaves the workout screen for the list.
        activity.onBackPressed();
        TestSupport.idle();
        assertTrue(TestSupport.shown(activity) instanceof ListaWorkoutFragment);
    }
}
