/*
 * Builds three fixed exercise sequences once per process and keeps each one twice: as an ordered
 * list and as a map from the ID in text form to the same object. The static block runs
 * initWorkouts, which creates every EsercizioMusicale from string and drawable resources and
 * passes it to addItem. addItem files it under its workout number. Readers take a sequence through
 * getItemsForWorkout or read the public fields directly. Loading needs both the application
 * context and MainActivity.context to be set before the class is first touched. A helper pair can
 * return a horizontally mirrored copy of an image for exercises whose name contains the localized
 * left string.
 */
package com.ralrizo.fitnessforinjured.Fragments.persistent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ralrizo.fitnessforinjured.BusinessObject.EsercizioMusicale;
import com.ralrizo.fitnessforinjured.MainActivity;
import com.ralrizo.fitnessforinjured.MyApplication;
import com.ralrizo.fitnessforinjured.R;
import com.ralrizo.fitnessforinjured.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaticExerciseCreator {
    // Exercises of each workout, as lists and by ID
    public static final List<EsercizioMusicale> WORKOUT1_ITEMS = new ArrayList<>();
    /**
     * Each list keeps the order in which initWorkouts adds the entries, and the ID-keyed maps
     * point at the same objects, so a change made to an exercise through either view shows in
     * both.
     */
    public static final List<EsercizioMusicale> WORKOUT2_ITEMS = new ArrayList<>();
    public static final List<EsercizioMusicale> WORKOUT3_ITEMS = new ArrayList<>();

    /**
     * Keys are the exercise ID turned into a String, so a lookup must use text such as "3" rather
     * than the int.
     */
    public static final Map<String, EsercizioMusicale> WORKOUT1_ITEM_MAP = new HashMap<String, EsercizioMusicale>();
    public static final Map<String, EsercizioMusicale> WORKOUT2_ITEM_MAP = new HashMap<String, EsercizioMusicale>();
    public static final Map<String, EsercizioMusicale> WORKOUT3_ITEM_MAP = new HashMap<String, EsercizioMusicale>();

    /**
     * This field has to stay declared above the static block, because static initializers run in
     * textual order and initWorkouts reads it to resolve every string.
     */
    private static Context mContext = MyApplication.getAppContext();

    static {
        // Fills all six collections exactly once, when the class is first loaded; an exception
        // thrown in here, for example from a null context, leaves the class unusable and surfaces
        // as an ExceptionInInitializerError.
        initWorkouts();
    }

    // ++++++++++++ Get initial data ++++++++++++ //

    private static void initWorkouts() {
        // Every workout opens with this ID 0 entry, which differs from the rest: it has a hint
        // string, the ferma drawable, both boolean flags reversed (true, false) and an empty audio
        // file name.
        addItem(1, new EsercizioMusicale(0, mContext.getString(R.string.prepariamoci), mContext.getString(R.string.getready_hint), ContextCompat.getDrawable(MainActivity.context, R.drawable.ferma), 10, 2, true, false, ""));

        // Strings come from mContext but drawables come from MainActivity.context, so both must be
        // non-null at this point; the IDs run 0 to 12 in insertion order, which keeps every map
        // key unique.
        addItem(1, new EsercizioMusicale(1, mContext.getString(R.string.angelo)
                , "", ContextCompat.getDrawable(MainActivity.context, R.drawable.angeloanimation), 30, 2, false, true, "angelo.mp3"));
        addItem(1, new EsercizioMusicale(2, mContext.getString(R.string.gallina)
                , "", ContextCompat.getDrawable(MainActivity.context, R.drawable.gallina_animation), 30, 2, false, true, "gallina.mp3"));
        addItem(1, new EsercizioMusicale(3, mContext.getString(R.string.direttore), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.directoranimation), 60, 2, false, true, "director.mp3"));
        addItem(1, new EsercizioMusicale(4, mContext.getString(R.string.pulivetro), mContext.getString(R.string.pulivetro_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.pulivetroanimation), 30, 2, false, true, "pulivetro.mp3"));
        addItem(1, new EsercizioMusicale(5, mContext.getString(R.string.stadio), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.stadio_animation), 30, 2, false, true, "stadio.mp3"));
        addItem(1, new EsercizioMusicale(6, mContext.getString(R.string.boxe), mContext.getString(R.string.boxe_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.boxeanimation), 60, 2, false, true, "boxe.mp3"));
        addItem(1, new EsercizioMusicale(7, mContext.getString(R.string.vigile), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.vigileanimation), 60, 2, false, true, "vigile.mp3"));
        // Some entries reuse the audio file of another exercise, as vigile.mp3 does here; the file
        // name is stored exactly as given.
        addItem(1, new EsercizioMusicale(8, mContext.getString(R.string.bicipite), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.bicipite_animation), 60, 2, false, true, "vigile.mp3"));
        addItem(1, new EsercizioMusicale(9, mContext.getString(R.string.dorso), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.dorso_animation), 60, 2, false, true, "vigile.mp3"));
        addItem(1, new EsercizioMusicale(10, mContext.getString(R.string.speedbag_normale), mContext.getString(R.string.speedbag_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.speedbagnormale_animation), 60, 2, false, true, "speedbag.mp3"));
        addItem(1, new EsercizioMusicale(11, mContext.getString(R.string.twist), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.twist_animation), 60, 2, false, true, "twist.mp3"));
        addItem(1, new EsercizioMusicale(12, mContext.getString(R.string.volo), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.voloanimation), 60, 2, false, true, "volo.mp3"));

        // Workout 2 reuses the same resources with larger int values, for example 60 instead of 30
        // for angelo. It drops bicipite and adds marionetta and speedbag_giu, so its IDs run 0 to
        // 13.
        addItem(2, new EsercizioMusicale(0, mContext.getString(R.string.prepariamoci), mContext.getString(R.string.getready_hint), ContextCompat.getDrawable(MainActivity.context, R.drawable.ferma), 10, 2, true, false, ""));
        addItem(2, new EsercizioMusicale(1, mContext.getString(R.string.angelo)
                , "", ContextCompat.getDrawable(MainActivity.context, R.drawable.angeloanimation), 60, 2, false, true, "angelo.mp3"));
        addItem(2, new EsercizioMusicale(2, mContext.getString(R.string.gallina)
                , "", ContextCompat.getDrawable(MainActivity.context, R.drawable.gallina_animation), 60, 2, false, true, "gallina.mp3"));
        addItem(2, new EsercizioMusicale(3, mContext.getString(R.string.direttore), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.directoranimation), 120, 2, false, true, "director.mp3"));
        addItem(2, new EsercizioMusicale(4, mContext.getString(R.string.pulivetro), mContext.getString(R.string.pulivetro_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.pulivetroanimation), 60, 2, false, true, "pulivetro.mp3"));
        addItem(2, new EsercizioMusicale(5, mContext.getString(R.string.stadio), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.stadio_animation), 60, 2, false, true, "stadio.mp3"));
        addItem(2, new EsercizioMusicale(6, mContext.getString(R.string.boxe), mContext.getString(R.string.boxe_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.boxeanimation), 120, 2, false, true, "boxe.mp3"));
        addItem(2, new EsercizioMusicale(7, mContext.getString(R.string.vigile), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.vigileanimation), 90, 2, false, true, "vigile.mp3"));
        addItem(2, new EsercizioMusicale(8, mContext.getString(R.string.marionetta), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.marionettaanimation), 120, 2, false, true, "marionetta.mp3"));
        addItem(2, new EsercizioMusicale(9, mContext.getString(R.string.speedbag_normale), mContext.getString(R.string.speedbag_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.speedbagnormale_animation), 120, 2, false, true, "speedbag.mp3"));
        addItem(2, new EsercizioMusicale(10, mContext.getString(R.string.dorso), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.dorso_animation), 60, 2, false, true, "vigile.mp3"));
        addItem(2, new EsercizioMusicale(11, mContext.getString(R.string.speedbag_giu), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.speedbagbasso_animation), 120, 2, false, true, "speedbag.mp3"));
        addItem(2, new EsercizioMusicale(12, mContext.getString(R.string.twist), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.twist_animation), 60, 2, false, true, "twist.mp3"));
        addItem(2, new EsercizioMusicale(13, mContext.getString(R.string.volo), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.voloanimation), 120, 2, false, true, "volo.mp3"));

        // Workout 3 holds 16 entries with IDs 0 to 15; it keeps both bicipite and marionetta and
        // adds speedbag_su after speedbag_giu.
        addItem(3, new EsercizioMusicale(0, mContext.getString(R.string.prepariamoci), mContext.getString(R.string.getready_hint), ContextCompat.getDrawable(MainActivity.context, R.drawable.ferma), 10, 2, true, false, ""));
        addItem(3, new EsercizioMusicale(1, mContext.getString(R.string.angelo)
                , "", ContextCompat.getDrawable(MainActivity.context, R.drawable.angeloanimation), 90, 2, false, true, "angelo.mp3"));
        addItem(3, new EsercizioMusicale(2, mContext.getString(R.string.gallina)
                , "", ContextCompat.getDrawable(MainActivity.context, R.drawable.gallina_animation), 90, 2, false, true, "gallina.mp3"));
        addItem(3, new EsercizioMusicale(3, mContext.getString(R.string.direttore), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.directoranimation), 180, 2, false, true, "director.mp3"));
        addItem(3, new EsercizioMusicale(4, mContext.getString(R.string.pulivetro), mContext.getString(R.string.pulivetro_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.pulivetroanimation), 90, 2, false, true, "pulivetro.mp3"));
        addItem(3, new EsercizioMusicale(5, mContext.getString(R.string.stadio), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.stadio_animation), 90, 2, false, true, "stadio.mp3"));
        addItem(3, new EsercizioMusicale(6, mContext.getString(R.string.boxe), mContext.getString(R.string.boxe_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.boxeanimation), 180, 2, false, true, "boxe.mp3"));
        addItem(3, new EsercizioMusicale(7, mContext.getString(R.string.vigile), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.vigileanimation), 90, 2, false, true, "vigile.mp3"));
        addItem(3, new EsercizioMusicale(8, mContext.getString(R.string.bicipite), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.bicipite_animation), 90, 2, false, true, "vigile.mp3"));
        addItem(3, new EsercizioMusicale(9, mContext.getString(R.string.marionetta), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.marionettaanimation), 90, 2, false, true, "marionetta.mp3"));
        addItem(3, new EsercizioMusicale(10, mContext.getString(R.string.speedbag_normale), mContext.getString(R.string.speedbag_hints), ContextCompat.getDrawable(MainActivity.context, R.drawable.speedbagnormale_animation), 180, 2, false, true, "speedbag.mp3"));
        addItem(3, new EsercizioMusicale(11, mContext.getString(R.string.dorso), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.dorso_animation), 180, 2, false, true, "vigile.mp3"));
        addItem(3, new EsercizioMusicale(12, mContext.getString(R.string.speedbag_giu), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.speedbagbasso_animation), 120, 2, false, true, "speedbag.mp3"));
        addItem(3, new EsercizioMusicale(13, mContext.getString(R.string.speedbag_su), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.speedbagsu_animation), 120, 2, false, true, "speedbag.mp3"));
        addItem(3, new EsercizioMusicale(14, mContext.getString(R.string.twist), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.twist_animation), 110, 2, false, true, "twist.mp3"));
        addItem(3, new EsercizioMusicale(15, mContext.getString(R.string.volo), "", ContextCompat.getDrawable(MainActivity.context, R.drawable.voloanimation), 90, 2, false, true, "volo.mp3"));
    }

    /**
     * Appends the item to the list and stores it in the map under String.valueOf(id), so ID 10
     * becomes key "10". A repeated ID within one workout would leave both list entries but only
     * the later one in the map. A workout number other than 1, 2 or 3 changes nothing.
     */
    private static void addItem(int workoutNumber, EsercizioMusicale item) {
        switch (workoutNumber) {
            case 1:
                WORKOUT1_ITEMS.add(item);
                WORKOUT1_ITEM_MAP.put(String.valueOf(item.getId()), item);
                break;
            case 2:
                WORKOUT2_ITEMS.add(item);
                WORKOUT2_ITEM_MAP.put(String.valueOf(item.getId()), item);
                break;
            case 3:
                WORKOUT3_ITEMS.add(item);
                WORKOUT3_ITEM_MAP.put(String.valueOf(item.getId()), item);
                break;
            default:
                return;
        }
    }

    /**
     * Returns the shared list object itself, so a caller that modifies it alters that workout for
     * every other reader; any ID outside 1 to 3 yields null, which the caller has to handle.
     */
    public static List<EsercizioMusicale> getItemsForWorkout(int workoutID) {
        switch (workoutID) {
            case 1:
                return WORKOUT1_ITEMS;
            case 2:
                return WORKOUT2_ITEMS;
            case 3:
                return WORKOUT3_ITEMS;
            default:
                return null;
        }
    }

    /**
     * Picks the mirrored image when the exercise name contains the localized left string, so such
     * a name gets a flipped copy and any other name gets the drawable unchanged; ex must be
     * non-null for contains to run.
     */
    private static Drawable getCorrectSideImage(String ex, Drawable draw) {
        if (ex.contains(mContext.getString(R.string.left)))
            return getLeftVersion(draw);

        return draw;
    }

    /**
     * Works only on a BitmapDrawable, because the cast throws ClassCastException for any other
     * drawable kind; the input drawable is not changed, and the result is a new drawable wrapping
     * the flipped bitmap.
     */
    private static Drawable getLeftVersion(Drawable draw) {
        // Mirrored copy of the image for the left side
        Bitmap flipped = Utils.flip(((BitmapDrawable) draw).getBitmap(), Utils.FLIP_HORIZONTAL);
        return new BitmapDrawable(mContext.getResources(), flipped);
    }
}
