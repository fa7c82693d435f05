/*
 * Handles the alarm broadcast in three steps. It checks the daily_notify preference, ensures the
 * notification channel exists on Android 8 and later, then posts one reminder whose tap opens
 * MainActivity. Because the notification id is fixed, a new reminder replaces one still showing
 * instead of stacking.
 */
package com.ralrizo.fitnessforinjured.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.ralrizo.fitnessforinjured.MainActivity;
import com.ralrizo.fitnessforinjured.R;

/**
 * Receives the daily alarm that MainActivity.setRepeatingSync schedules and, while the daily
 * reminder is on, posts a notification that opens the app.
 */
public class NormalNotificationReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing value counts as on. The check runs on every firing, so turning the reminder
        // off works while the alarm stays scheduled.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("daily_notify", true)) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it in place, so it is simply done on
            // each receive. Versions before 8 have no channels and ignore the id.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openApp = new Intent(context, MainActivity.class);
        // The fixed request code 0 together with FLAG_UPDATE_CURRENT reuses a single pending
        // intent across firings rather than creating one per day.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_UPDATE_CURRENT);

        // setAutoCancel removes the reminder once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
