/*
 * Hosts the app's single-activity UI. A navigation drawer swaps fragments into one container, and
 * the fragments call public methods here to show the next screen, play looping exercise music and
 * ticks, speak through text-to-speech and record training days. onCreate reads settings from the
 * default shared preferences into static flags. The training days are written back in onStop and
 * whenever a day is added. When launched with the from extra equal to COMING_FROM_NOTIFY_SERVICE,
 * it first opens NotifyActivity for a result, and an OK result finishes this activity too. The
 * static hour strings are shared with ChargeNotificationService, which overwrites them from
 * preferences.
 */
package com.ralrizo.fitnessforinjured;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.ralrizo.fitnessforinjured.BusinessObject.EsercizioMusicale;
import com.ralrizo.fitnessforinjured.BusinessObject.Workout;
import com.ralrizo.fitnessforinjured.Fragments.BravoFragment;
import com.ralrizo.fitnessforinjured.Fragments.CalendarFragment;
import com.ralrizo.fitnessforinjured.Fragments.CreditsFragment;
import com.ralrizo.fitnessforinjured.Fragments.ListaWorkoutFragment;
import com.ralrizo.fitnessforinjured.Fragments.SingleExerciseFragment;
import com.ralrizo.fitnessforinjured.Fragments.SupportFragment;
import com.ralrizo.fitnessforinjured.Fragments.WorkoutFragment;
import com.ralrizo.fitnessforinjured.Notifications.NormalNotificationReceiver;

import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, SingleExerciseFragment.OnFragmentInteractionListener,
        ListaWorkoutFragment.OnListFragmentInteractionListener, WorkoutFragment.OnListFragmentInteractionListener,
        TextToSpeech.OnInitListener {

    public static final boolean ARE_ADS_ENABLED = true;

    /**
     * Hours are kept as strings because preferences store them that way, and callers parse them
     * with Integer.parseInt. MASSIMA_ORA_MATTUTINA is the default end of the morning window and
     * MINIMA_ORA_MATTUTINA its fixed start, both exclusive in ChargeNotificationService.
     */
    public static final String MASSIMA_ORA_MATTUTINA = "11";
    public static final String MINIMA_ORA_MATTUTINA = "4";
    /**
     * Default for inizioSera when the preference is missing.
     */
    public static final String MINIMA_ORA_SERALE = "21";

    public static final String MASSIMA_ORA_SERALE = "2";

    /**
     * Mutable and static so ChargeNotificationService can overwrite them from preferences on each
     * of its starts. Until then they hold the defaults above.
     */
    public static String fineMattino =  MASSIMA_ORA_MATTUTINA;
    public static String inizioSera =  MINIMA_ORA_SERALE;


    private WorkoutFragment mWorkoutFragment;
    private SingleExerciseFragment mExerciseFragment;
    private CalendarFragment mCalendarFragment;
    private CreditsFragment mCreditsFragment;
    private ListaWorkoutFragment mListaWorkoutFragment;
    private BravoFragment mBravoFragment;
    private SupportFragment mSupportFragment;






    /**
     * Static so fragments can read them. loadPreferences refills each one, defaulting to true when
     * its key is absent; isChargerNotifyOn reads the same morning_notify key the service uses.
     */
    public static boolean isMusicOn = true;
    public static boolean isVoiceOn = true;
    public static boolean isTickOn = true;
    public static boolean isCountdownOn = true;
    public static boolean isDailyNotifyOn = true;
    public static boolean isChargerNotifyOn = true;
    public static final String PREFS_NAME = "SittingCardioPrefs";

    /**
     * Set from getBaseContext in onCreate, so it stays null until the activity is first created.
     */
    public static Context context;
    /**
     * The workout picked in the list. It is set before WorkoutFragment is shown, and
     * restartExerciseMusic reads its current exercise's music.
     */
    public static Workout mCurrentWorkout;

    private MediaPlayer mLoopAngelo;
    private MediaPlayer mLoopBoxe;
    private MediaPlayer mLoopDirettore;
    private MediaPlayer mLoopMarionetta;
    private MediaPlayer mLoopPulivetro;
    private MediaPlayer mLoopSpeedbag;
    private MediaPlayer mLoopVigile;
    private MediaPlayer mLoopVola;
    /**
     * The single tick player, reused by playTickSound and released in onDestroy.
     */
    private MediaPlayer mTicksound;

    public static Typeface fontitalico;

    private TextView mhellotext;

    /**
     * The one player for the current exercise. playExerciseMusic replaces it, and onStop releases
     * it and sets it to null.
     */
    private MediaPlayer mCurrentLoop;

    /**
     * Null until the voice data check in onActivityResult passes.
     */
    private TextToSpeech tts;
    private String mtestodapronunciare = "";

    /**
     * Value of the from extra that ChargeNotificationService puts on its intent.
     */
    public final static int COMING_FROM_NOTIFY_SERVICE = 11;

    /**
     * Request codes for startActivityForResult: REQUEST_EXIT for NotifyActivity and CONTROLLO_TTS
     * for the voice data check, both handled in onActivityResult.
     */
    public final static int REQUEST_EXIT = 444;
    public final static int CONTROLLO_TTS = 1;
    /**
     * Request code of the daily alarm's PendingIntent in setRepeatingSync.
     */
    private final static int REQUEST_CODE = 333;
    private final static String TAG = "MainActivity";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Extras are null when the activity is opened without any, so the notify path is checked
        // only then. A missing from key reads as 0.
        if (extras != null) {
            int fromNotify = extras.getInt("from", 0);
            if (fromNotify == COMING_FROM_NOTIFY_SERVICE){
                // NotifyActivity is started before this activity builds its own UI, and its result
                // comes back in onActivityResult.
                startNotifyActivity();
            }
        }


        MainActivity.context = getBaseContext();

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs before any fragment is shown, since the fragments read the static flags it sets. It
        // also re-arms the daily alarm when that setting is on.
        loadPreferences();


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);



        mWorkoutFragment = new WorkoutFragment();
        mExerciseFragment = new SingleExerciseFragment();
        mCalendarFragment = new CalendarFragment();
        mCreditsFragment = new CreditsFragment();
        mListaWorkoutFragment = new ListaWorkoutFragment();
        mBravoFragment = new BravoFragment();
        mSupportFragment = new SupportFragment();

        mLoopAngelo = MediaPlayer.create(MainActivity.this, R.raw.angelo);
        mLoopDirettore = MediaPlayer.create(MainActivity.this, R.raw.director);
        mLoopPulivetro = MediaPlayer.create(MainActivity.this, R.raw.pulivetro);
        mLoopMarionetta = MediaPlayer.create(MainActivity.this, R.raw.marionetta);
        mLoopBoxe = MediaPlayer.create(MainActivity.this, R.raw.boxe);
        mLoopSpeedbag = MediaPlayer.create(MainActivity.this, R.raw.speedbag);
        mLoopVigile = MediaPlayer.create(MainActivity.this, R.raw.vigile);
        mLoopVola = MediaPlayer.create(MainActivity.this, R.raw.volo);
        mTicksound = MediaPlayer.create(MainActivity.this, R.raw.tick);

        // Loaded once into a static field so fragments can share it.
        fontitalico = ResourcesCompat.getFont(this, R.font.genbkbasi);

         // This only starts the voice data check; tts stays null until onActivityResult gets the
         // answer.
         initializeTTS();

        // The first screen is kept off the back stack, so Back from it leaves the app.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_constraint_layout, mListaWorkoutFragment).commit();

    }

    public void startNotifyActivity() {
        Intent intent = new Intent();
        intent.setClass(this, NotifyActivity.class);
        startActivityForResult(intent, REQUEST_EXIT);

    }


    /**
     * The previous loop is stopped and released before a new one is built, so at most one exercise
     * player exists. The file name picks a raw resource. An unknown name leaves mCurrentLoop null
     * and nothing plays, while a found track loops at 70% volume until it is paused, stopped or
     * released.
     */
    public void playExerciseMusic(String filename) {


        // stop throws on a player in an illegal state; the error is logged and the replacement
        // still goes on.
        try {
            if (mCurrentLoop != null) {
                mCurrentLoop.stop();
                mCurrentLoop.release();
            }
        } catch (Exception e) {
            Log.e(TAG,"unable to stop: illegal state");
            e.printStackTrace();
        }


        switch (filename) {

            case "angelo.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.angelo);
                break;

            case "boxe.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.boxe);
                break;

            case "director.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.director);
                break;

            case "marionetta.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.marionetta);
                break;

            case "pulivetro.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.pulivetro);
                break;

            case "speedbag.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.speedbag);
                break;

            case "vigile.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.vigile);
                break;

            case "volo.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.volo);
                break;

            case "twist.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.twist);
                break;

            case "gallina.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.gallina);
                break;

            case "stadio.mp3":
                mCurrentLoop = MediaPlayer.create(MainActivity.this, R.raw.stadio);
                break;

            default:
                mCurrentLoop = null;
                break;
        }
        if (mCurrentLoop != null) {
            mCurrentLoop.setVolume(0.7f, 0.7f);
            mCurrentLoop.setLooping(true);
            mCurrentLoop.start();

        }

    }

    /**
     * Pauses only while playing, so calling it with no loop, or a second time, does nothing.
     */
    public void pauseExerciseMusic() {

        try {

            if ((mCurrentLoop != null) && (mCurrentLoop.isPlaying())) {
                mCurrentLoop.pause();
            }
        }
        catch (Exception e) {e.printStackTrace();}

    }

    /**
     * Resumes the paused loop. If onStop released it and set it to null, a new loop is built from
     * the current exercise's music instead. With no current workout the call throws, and the error
     * is only logged.
     */
    public void restartExerciseMusic() {

        try{
        if (mCurrentLoop != null) {
            mCurrentLoop.start();
        }
        else {
            playExerciseMusic(mCurrentWorkout.getCurrent().getMusica());
        }
        }
        catch (Exception e) {
            Log.v(TAG,"unable to restart music");
            e.printStackTrace();
        }

    }

    /**
     * Stops without releasing: the player stays in mCurrentLoop until the next playExerciseMusic
     * or onStop frees it. Any error is swallowed.
     */
    public void stopExerciseMusic() {

        try {
        if (mCurrentLoop != null) {
            mCurrentLoop.stop();
        }
        }
        catch (Exception e) {
        }


    }


    public void playTickSound() {

        mTicksound.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Whenever the activity leaves the screen, the training days and hasRated are saved and the
     * music player is freed rather than kept while hidden.
     */
    @Override
    protected void onStop() {

        super.onStop();
        savePreferences();


    try {

        if (mCurrentLoop != null) {
            mCurrentLoop.release();
            // restartExerciseMusic builds a new player when the user comes back and goes on.
            mCurrentLoop = null;
        }

    }
    catch (Exception e) {
        Log.v("onStop:", e.getMessage());
    }

    }

    /**
     * Releases every player made in onCreate, and shuts down text-to-speech if the voice check
     * created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoopAngelo.release();
        mLoopBoxe.release();
        mLoopDirettore.release();
        mLoopMarionetta.release();
        mLoopPulivetro.release();
        mLoopSpeedbag.release();
        mLoopVigile.release();
        mLoopVola.release();
        mTicksound.release();
        if (tts != null)
            tts.shutdown();
    }



    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only with the drawer closed does it pop the fragment
        // back stack or leave.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // NO_HISTORY drops SettingsActivity as soon as the user leaves it, and
        // EXCLUDE_FROM_RECENTS keeps it out of the recents list.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings({"StatementWithEmptyBody", "deprecation"})
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_support) {
            setFragment(mSupportFragment);
        } else if (id == R.id.nav_workouts) {
            // Guarded because there is no current workout until one is picked in the list.
            if(mCurrentWorkout != null) {mCurrentWorkout.reset();}
            setFragment(mListaWorkoutFragment);
        } else if (id == R.id.nav_calendar) {
            setFragment(mCalendarFragment);
        } else if (id == R.id.nav_credits) {
            setFragment(mCreditsFragment);
        } else if (id == R.id.nav_rateapp) {
            gotoRating();
        } else if (id == R.id.nav_morefromtommy) {
            gotoRalrizo();
        }

        // The drawer is closed after every item, including those that only open a page outside the
        // app.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Each switch goes on the back stack, so Back returns to the previous fragment. The same
     * fragment instances from onCreate are reused every time.
     */
    public void setFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.main_content_constraint_layout, fragment);
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.commit();

    }

    public void startWorkout(){

        this.setFragment(mExerciseFragment);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * The list calls this when a workout is chosen. It is stored in the shared static field first,
     * because WorkoutFragment reads it from there.
     */
    @Override
    public void onListFragmentInteraction(Workout workout) {

        MainActivity.mCurrentWorkout = workout;
        setFragment(mWorkoutFragment);


    }

    @Override
    public void onListFragmentInteraction(EsercizioMusicale item) {
    }


    /**
     * Opens the app's store page through whatever app handles ACTION_VIEW for that URL.
     */
    public void gotoRating() {

        String url = "https://play.google.com/store/apps/details?id=com.ralrizo.fitnessforinjured";
        gotoURL(url);

    }
    private void gotoRalrizo() {

        String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
        gotoURL(url);
    }


    public void gotoURL(String url){

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    /**
     * Asks the engine whether voice data is installed; the answer arrives in onActivityResult
     * under CONTROLLO_TTS.
     */
    private void initializeTTS() {
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, CONTROLLO_TTS);
    }

    /**
     * QUEUE_ADD plays the phrase after anything still being spoken. Before the voice check passes,
     * tts is null, so the call throws and the catch shows a long toast instead. Lollipop and later
     * use the four-argument speak; older versions use the three-argument form.
     */
    public void parla(String frasedapronunciare) {

        mtestodapronunciare = frasedapronunciare;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

        try {
        tts.speak(mtestodapronunciare, tts.QUEUE_ADD, null, null);
             }
             catch(Exception e){
             Toast.makeText(this, "non ho trovato la sintesi vocale per la tua lingua.", Toast.LENGTH_LONG).show();}
        }

     else {
        try {
                tts.speak(mtestodapronunciare, tts.QUEUE_ADD, null);
        }  catch(Exception e){
        Toast.makeText(this, "non ho trovato la sintesi vocale per la tua lingua.", Toast.LENGTH_LONG).show();}
     }
    }


    /**
     * Speaking an empty string with QUEUE_FLUSH drops everything queued. Until the voice data
     * check passes tts is null and there is nothing to silence.
     */
    public void taci() {

        if (tts == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            tts.speak("", tts.QUEUE_FLUSH, null, null);
        }

    else {
        tts.speak("", tts.QUEUE_FLUSH, null);
    }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A RESULT_OK from NotifyActivity closes this activity as well.
        if(requestCode == REQUEST_EXIT && resultCode == RESULT_OK)
        {
           this.finish();
        }

        if (requestCode == CONTROLLO_TTS) {
            // Only a passing check creates the engine. The system language then picks Italian for
            // it and US English for every other language.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                tts = new TextToSpeech(this, this);

                Locale current = getResources().getConfiguration().locale;
                String slocale = current.getLanguage();

                tts.setSpeechRate(0.9f);
                tts.setPitch(0.0f);


                if (slocale.equals("it")) {
                    tts.setLanguage(Locale.ITALY);
                } else {
                    tts.setLanguage(Locale.US);
                }

            } else {
                // Without voice data the installer is opened and tts stays null, so parla shows
                // its toast and taci returns at once.
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }


    @Override
    public void onInit(int status) {

    }


    /**
     * Holds the negation of the hasRated preference. savePreferences negates it again, so the
     * stored value is written back unchanged.
     */
    private boolean nonHaDatoRating;

    /**
     * Training days as day-month-year strings from addGiornodiAllenamento, stored under the days
     * key.
     */
    public HashSet<String> giornidiallenamento;

    /**
     * Every flag defaults to true when absent, except hasRated, which defaults to false.
     */
    private void loadPreferences() {
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        isMusicOn = saved.getBoolean("pref_music_on", true);
        isVoiceOn = saved.getBoolean("pref_voice_on",true);
        isTickOn = saved.getBoolean("pref_tick_on",true);
        isCountdownOn = saved.getBoolean("pref_countdown_on", true);
        isDailyNotifyOn = saved.getBoolean("daily_notify", true);
        isChargerNotifyOn = saved.getBoolean("morning_notify", true);

        // The alarm is re-armed on every load with daily notification on. The same PendingIntent
        // is reused, so no second alarm builds up.
        if (isDailyNotifyOn) {
            MainActivity.setRepeatingSync(MainActivity.this);}

        nonHaDatoRating = !saved.getBoolean("hasRated", false);

        // getStringSet returns null when days was never saved. An empty set is used then, so
        // callers can add without checking.
        HashSet<String> savedInPreferences = (HashSet<String>)saved.getStringSet("days", null);
        if (savedInPreferences != null) {
            giornidiallenamento = savedInPreferences;}


        else
        {giornidiallenamento = new HashSet<>();}

    }


    /**
     * Adds today and saves at once. Numbers are not zero-padded: getMonth is zero-based, hence the
     * +1, and getYear counts from 1900, hence the +1900. So the fifth of January becomes 5-1
     * followed by the full year, and a second add on the same day changes nothing in the set.
     */
    public void addGiornodiAllenamento() {

        Date mDate = new Date();

        String giornoallenamento = Integer.toString(mDate.getDate()) + "-" + Integer.toString(mDate.getMonth() + 1) + "-" + Integer.toString(mDate.getYear() + 1900);

        giornidiallenamento.add(giornoallenamento);

        savePreferences();
    }


    public void changeToCalendario() {

        this.setFragment(mCalendarFragment);
    }

    public void changeToBravo() {
        this.setFragment(mBravoFragment);
    }


    /**
     * Writes hasRated and the training days. apply saves in the background, so this returns before
     * the data reaches disk.
     */
    private void savePreferences() {
        SharedPreferences savedpreferences = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = savedpreferences.edit();

        editor.putBoolean("hasRated", !nonHaDatoRating);
        editor.remove("days");
        editor.apply();
        editor.putStringSet("days", giornidiallenamento);
        editor.apply();



    }

    /**
     * Asks for confirmation before wiping the training days: only Yes calls proceedWithReset, and
     * No just dismisses. The View parameter lets a layout's onClick attribute call this method,
     * and from Lollipop a Material alert theme is passed to the builder.
     */
    public void showResetWarning(@SuppressWarnings("UnusedParameters") View v) {
        AlertDialog alert;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alert = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle(R.string.reset_button)
                    .setMessage(R.string.reset_button_warning)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            proceedWithReset();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        }

        else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

            builder.setTitle(R.string.reset_button);
            builder.setMessage(R.string.reset_button_warning);
            builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    proceedWithReset();
                }
            })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }


    /**
     * Empties days in storage and writes it with commit, which finishes before returning.
     * loadPreferences then reads the empty set back into giornidiallenamento, so memory matches
     * storage before the workout list is shown.
     */
    public void proceedWithReset() {

        SharedPreferences savedpreferences = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = savedpreferences.edit();

        editor.remove("days");

        editor.apply();

        editor.putStringSet("days", new HashSet<String>());
        editor.commit();

        loadPreferences();

        setFragment(mListaWorkoutFragment);

    }


    /**
     * Static so it can be called with any Context. Any exception while scheduling is logged and
     * otherwise ignored.
     */
    public static void setRepeatingSync(Context context){

        try {

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notificationIntent = new Intent(context,  NormalNotificationReceiver.class);

            // FLAG_UPDATE_CURRENT with the fixed REQUEST_CODE yields the same PendingIntent on
            // every call, so each new alarm replaces the earlier one.
            PendingIntent pendingIntent    = PendingIntent.getBroadcast(
                    context, REQUEST_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT );




            // The period is one day. Because the trigger time is now, the first broadcast can
            // arrive right away. Inexact delivery lets the system shift later runs, and RTC_WAKEUP
            // wakes the device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),  AlarmManager.INTERVAL_DAY, pendingIntent );
        }
        catch (Exception e){
            Log.v(TAG,"unable to set notification");
            e.printStackTrace();
        }
    }
}
