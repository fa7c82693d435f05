/*
 * Tests both reminder paths: the repeating daily alarm that posts a notification, and the charger
 * broadcasts that may open a morning prompt. The daily tests launch MainActivity to schedule the
 * alarm, then deliver its saved broadcast by hand. The charger tests shift the default time zone
 * so the local hour is the one wanted, run the service that was started, and read which activity
 * it opened. The default zone is restored after each test because the change affects the whole
 * process.
 */
package com.ralrizo.fitnessforinjured;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.ralrizo.fitnessforinjured.Notifications.NormalNotificationReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * commit writes synchronously, so the receiver sees the new value straight away.
     */
    private void setting(String key, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, on).commit();
    }

    private List<Notification> notificationsAfterTheAlarm() {
        TestSupport.launch();
        // The alarm must be a wake-up alarm repeating every 24 hours, which is 86,400,000 ms.
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(24 * 3600 * 1000, alarm.getIntervalMs());
        // The intent saved in the pending intent is sent directly instead of waiting for the alarm
        // time.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NormalNotificationReceiver.class.getName(), broadcast.getComponent().getClassName());

        app.sendBroadcast(broadcast);
        TestSupport.idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Unplugs or plugs in the charger at the given hour and returns the activity that opens, if any. */
    private Intent chargerEvent(String action, int hour) {
        // The offset makes local time equal UTC plus (hour - utcHour + 24) % 24 hours. For
        // example, with UTC at 22 and an hour of 8, (8 - 22 + 24) % 24 = 10, so the zone is UTC+10
        // and the local hour reads 8.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone(((hour - utcHour + 24) % 24) * 3600 * 1000, "test"));
        app.sendBroadcast(new Intent(action));
        TestSupport.idle();
        // The broadcast is expected to start ChargeNotificationService. Robolectric only records
        // that start, so the test creates the service and runs its command itself.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ChargeNotificationService.class, service).create().startCommand(0, 1);
        // Null when the service opened nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theDailyAlarmPostsAReminderThatOpensTheApp() {
        List<Notification> notifications = notificationsAfterTheAlarm();

        assertEquals(1, notifications.size());
        Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void noReminderWithTheDailyReminderOff() {
        setting("daily_notify", false);
        // the alarm scheduled earlier still fires
        MainActivity.setRepeatingSync(app);

        assertTrue(notificationsAfterTheAlarm().isEmpty());
    }

    @Test
    public void unpluggingInTheMorningOpensThePromptAndNotNowClosesTheApp() {
        Intent open = chargerEvent(Intent.ACTION_POWER_DISCONNECTED, 8);
        // The opened activity must carry from = COMING_FROM_NOTIFY_SERVICE, and 0 is read when the
        // extra is missing.
        assertEquals(MainActivity.COMING_FROM_NOTIFY_SERVICE, open.getIntExtra("from", 0));

        MainActivity main = TestSupport.launch(open).get();
        // Launched with that extra, MainActivity is expected to start NotifyActivity for a result.
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), prompt.getComponent().getClassName());
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, prompt).setup().get();
        TestSupport.click(notify.findViewById(R.id.notify_button_notnow));
        assertTrue(notify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(notify).getResultCode());

        // Robolectric does not pass results between activities on its own, so the prompt's
        // RESULT_OK is fed back by hand, and MainActivity must then finish.
        shadowOf(main).receiveResult(prompt, shadowOf(notify).getResultCode(), null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void nothingOpensInTheAfternoonWithThePromptOffOrOnPluggingIn() {
        // Each call sets its own zone and runs the service afresh. An afternoon hour, the connect
        // action, and the setting turned off must each lead to no activity.
        assertNull(chargerEvent(Intent.ACTION_POWER_DISCONNECTED, 14));
        assertNull(chargerEvent(Intent.ACTION_POWER_CONNECTED, 8));
        setting("morning_notify", false);
        assertNull(chargerEvent(Intent.ACTION_POWER_DISCONNECTED, 8));
    }
}
