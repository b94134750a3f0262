/*
 * Builds MainActivity once, then inspects the alarm it registered through the shadow AlarmManager
 * and fires it by hand. The test then checks that AlarmReceiver turns the broadcast into a
 * notification. Firing only queues the broadcast, so the main looper is idled before the
 * NotificationManager shadow is read.
 */
package com.garmelia.myspecialdiary;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garmelia.myspecialdiary.Activity.MainActivity;
import com.garmelia.myspecialdiary.Utils.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily reminder that the main screen schedules. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void mainScreenSchedulesADailyReminderThatOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns the earliest pending alarm without removing it; the
        // reminder is expected to be the only one.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger must be 20:00 local time and strictly in the future, so a run after 20:00
        // must have moved it to tomorrow.
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The alarm's PendingIntent must be a broadcast aimed explicitly at AlarmReceiver, not an
        // activity start.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        alarms.fireAlarm(alarm);
        shadowOf(app.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("diary"));
        // The receiver is expected to post with notification id 1 on the diary channel, titled
        // with the app name and the notification_body text, and tapping it must open MainActivity.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("diary", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_body), notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
