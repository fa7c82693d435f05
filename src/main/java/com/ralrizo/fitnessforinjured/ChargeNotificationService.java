/*
 * Decides whether unplugging the charger should bring the app up. ChargerConnectedReceiver sends
 * its own action strings here. Every start first reloads settings from the default shared
 * preferences, and a disconnect inside the morning window launches MainActivity with the notify
 * extra. The settings land in the static isServiceActive flag and in MainActivity's static hour
 * strings, so both classes read the same, latest bounds. Each start is handled once, and then the
 * service stops itself.
 */
package com.ralrizo.fitnessforinjured;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChargeNotificationService  extends Service {


    /**
     * These action strings are put on intents by ChargerConnectedReceiver. onStartCommand compares
     * against these values, not the system power actions.
     */
    public static final String ACTION_POWER_CONNECTED = "0";
    public static final String ACTION_POWER_DISCONNECTED = "1";

    private static final boolean TESTMODE_ON = false;
    private static final boolean EVENING_ON = false;
    private static final boolean MORNING_ON = true;

    /**
     * Static, and refilled by loadPreferences at the top of every onStartCommand before it is
     * read.
     */
    private static boolean isServiceActive = true;


    private void startNotificationActivity() {

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("from", MainActivity.COMING_FROM_NOTIFY_SERVICE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        stopSelf();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Settings are reloaded before the check, so a preference changed since the last event
        // takes effect on this one.
        loadPreferences();

        if (ChargeNotificationService.isServiceActive) {

            String action = intent.getAction();
            // A connect event is accepted but does nothing.
            if (ACTION_POWER_CONNECTED.equals(action)) {
                ;
            } else if (ACTION_POWER_DISCONNECTED.equals(action)) {
                // TESTMODE_ON is false, so only the morning window decides.
                if (isMattino() || TESTMODE_ON) {
                    startNotificationActivity();
                }
            }

        }

        // Each event is handled at once, so the service stops here. With START_NOT_STICKY the system
        // does not restart a killed service with a null intent.
        stopSelf();
        return START_NOT_STICKY;
    }

    private boolean isSera() {

        int oraCorrente;

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        oraCorrente = Integer.parseInt(sdf.format(now));

        return (( (oraCorrente > Integer.parseInt(MainActivity.inizioSera)) && (oraCorrente < 25))
                || ((oraCorrente > 0) && (oraCorrente < 3)));

    }
    private boolean isMattino() {

        int oraCorrente;

        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        oraCorrente = Integer.parseInt(sdf.format(now));

        // Both bounds are exclusive. With MINIMA_ORA_MATTUTINA at 4 and fineMattino at its default
        // of 11, hour 7 passes while hours 4 and 11 fail, so the window runs from 05:00 to 10:59.
        return ((oraCorrente > Integer.parseInt(MainActivity.MINIMA_ORA_MATTUTINA)) && (oraCorrente < Integer.parseInt(MainActivity.fineMattino)));

    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void loadPreferences() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // TESTMODE_ON is false, so the else branch runs, and a missing preference falls back to
        // MainActivity's constants.
        if (TESTMODE_ON) {
            MainActivity.fineMattino = preferences.getString("morning_notify_stopping_hour", "24");
            MainActivity.inizioSera = preferences.getString("morning_notify_starting_hour", "0");
        } else {
            MainActivity.fineMattino = preferences.getString("morning_notify_stopping_hour", MainActivity.MASSIMA_ORA_MATTUTINA);
            MainActivity.inizioSera = preferences.getString("morning_notify_starting_hour", MainActivity.MINIMA_ORA_SERALE);
        }
        // MORNING_ON is true and EVENING_ON is false, so only the morning_notify preference
        // decides whether the service acts.
        if (MORNING_ON) {
            isServiceActive = preferences.getBoolean("morning_notify", true);
        }
        if (EVENING_ON) {
            isServiceActive = preferences.getBoolean("daily_notify", true);
        }




    }

}
