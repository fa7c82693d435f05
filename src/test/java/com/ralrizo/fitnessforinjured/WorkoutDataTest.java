/*
 * Checks the workout catalogue in StaticWorkoutCreator.MENU_ITEMS and the exercise cursor of
 * Workout. The first test compares each workout's exercise count, minutes and calories with fixed
 * values. The second walks the cursor through a whole workout with hasNext, getNext and
 * getCurrent, then checks that reset starts it over.
 */
package com.ralrizo.fitnessforinjured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrizo.fitnessforinjured.BusinessObject.EsercizioMusicale;
import com.ralrizo.fitnessforinjured.BusinessObject.Workout;
import com.ralrizo.fitnessforinjured.Fragments.persistent.StaticWorkoutCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDataTest {

    @Test
    public void theThreeWorkoutsLoadAsTheAppLoadsThem() {
        // The app is launched first so that MENU_ITEMS is filled the way the app fills it at
        // start.
        TestSupport.launch();
        List<Workout> workouts = StaticWorkoutCreator.MENU_ITEMS;

        assertEquals(3, workouts.size());
        // These are parallel arrays indexed by list position: workout 0 has 13 exercises, 10
        // minutes and 95 kcal, and workout 2 has 16 exercises, 30 minutes and 285 kcal.
        int[] exercises = {13, 14, 16};
        int[] minutes = {10, 19, 30};
        int[] kcal = {95, 181, 285};
        for (int i = 0; i < 3; i++) {
            assertEquals(exercises[i], workouts.get(i).esercizi.size());
            assertEquals(minutes[i], workouts.get(i).getDurata());
            assertEquals(kcal[i], workouts.get(i).getCalories());
        }
    }

    @Test
    public void theCursorRunsThroughAWorkoutAndBackAfterReset() {
        TestSupport.launch();
        Workout workout = StaticWorkoutCreator.MENU_ITEMS.get(0);
        // MENU_ITEMS is static, so this workout may still hold a cursor from earlier use. Reset
        // puts it back before the first exercise.
        workout.reset();
        List<EsercizioMusicale> esercizi = workout.esercizi;

        // Before each step, hasNext is true and isCompleted is false. getNext then returns
        // exercise i, and getCurrent returns that same instance.
        for (int i = 0; i < esercizi.size(); i++) {
            assertTrue(workout.hasNext());
            assertFalse(workout.isCompleted());
            assertSame(esercizi.get(i), workout.getNext());
            assertSame(esercizi.get(i), workout.getCurrent());
        }
        // Past the last exercise, hasNext is false, isCompleted is true, and getNext returns null
        // instead of wrapping around.
        assertFalse(workout.hasNext());
        assertTrue(workout.isCompleted());
        assertNull(workout.getNext());

        // Reset clears completion, so the next getNext yields the first exercise again.
        workout.reset();
        assertFalse(workout.isCompleted());
        assertSame(esercizi.get(0), workout.getNext());
    }
}
