/*
 * Builds the fixed menu of three workouts, each wrapping one of the exercise lists from
 * StaticExerciseCreator, and keeps them as an ordered list and as an ID-keyed map. The static
 * block creates the workouts and registers them through addItem. It then sets each workout's
 * calories from a minute count multiplied by kcalPerMin.
 */
package com.ralrizo.fitnessforinjured.Fragments.persistent;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ralrizo.fitnessforinjured.BusinessObject.EsercizioMusicale;
import com.ralrizo.fitnessforinjured.BusinessObject.Workout;
import com.ralrizo.fitnessforinjured.MyApplication;
import com.ralrizo.fitnessforinjured.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaticWorkoutCreator {
    /**
     * Calories per minute; the results are rounded up, so 10, 19 and 30 minutes give 95, 181 (from
     * 180.5) and 285.
     */
    private static final double kcalPerMin = 9.5;

    /**
     * The list of workouts.
     */
    public static final List<Workout> MENU_ITEMS = new ArrayList<Workout>();

    /**
     * A map of the workouts, by ID.
     */
    public static final Map<String, Workout> MENU_ITEM_MAP = new HashMap<String, Workout>();

    private static Context mContext = MyApplication.getAppContext();

    static {
        // Reading StaticExerciseCreator's lists here makes that class load first; those lists are
        // ArrayLists, so the casts succeed.
        try{
        // Add the 3 workouts.
        addItem(new Workout(1, mContext.getString(R.string.workout_10), mContext.getString(R.string.workout_10_desc), (ArrayList<EsercizioMusicale>) StaticExerciseCreator.WORKOUT1_ITEMS, ContextCompat.getDrawable(mContext, R.drawable.workout_sleep)));
        addItem(new Workout(2, mContext.getString(R.string.workout_20), mContext.getString(R.string.workout_20_desc), (ArrayList<EsercizioMusicale>) StaticExerciseCreator.WORKOUT2_ITEMS, ContextCompat.getDrawable(mContext, R.drawable.workout_happy)));
        addItem(new Workout(3, mContext.getString(R.string.workout_30), mContext.getString(R.string.workout_30_desc), (ArrayList<EsercizioMusicale>) StaticExerciseCreator.WORKOUT3_ITEMS, ContextCompat.getDrawable(mContext, R.drawable.workout_meditate)));
        }catch(Exception e){
            e.printStackTrace();
        }

        //Calculate calories to be burnt with each workout
        MENU_ITEMS.get(0).setCalories((int)Math.ceil(10*kcalPerMin));
        MENU_ITEMS.get(1).setCalories((int)Math.ceil(19*kcalPerMin));
        MENU_ITEMS.get(2).setCalories((int)Math.ceil(30*kcalPerMin));
    }

    private static void addItem(Workout item) {
        MENU_ITEMS.add(item);
        // Stores under the text form of the ID, so workout 2 is found with key "2".
        MENU_ITEM_MAP.put(String.valueOf(item.getID()), item);
    }

    /**
     * Produces a header line plus one filler line for each unit of position, so position 2 gives
     * the header and two more lines; zero or a negative value gives the header alone.
     */
    private static String makeDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }
}
