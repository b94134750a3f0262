/*
 * Builds the home screen and, on every creation, makes sure the reminder notification channel
 * exists and registers the daily reminder alarm. onCreate inflates the layout before looking up
 * the three buttons. It tints each one with the theme colour held by the inherited preferences.
 * The listeners then start one screen each, and channel creation runs before the alarm is
 * scheduled.
 */
package com.garmelia.myspecialdiary.Activity;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garmelia.myspecialdiary.R;
import com.garmelia.myspecialdiary.Utils.AlarmReceiver;
import com.garmelia.myspecialdiary.Utils.ColorsEnum;
import com.garmelia.myspecialdiary.Utils.Utils;

import java.util.Calendar;

/**
 * Main screen: one entry each for the diary, the mood statistics and the tips. It also schedules
 * the daily reminder.
 */
public class MainActivity extends BaseActivity {

    private Button diaryBtn, statisticsBtn, tipsBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because it creates the preferenceHelper that the tint calls below read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        diaryBtn = findViewById(R.id.diary_btn);
        statisticsBtn = findViewById(R.id.statistics_btn);
        tipsBtn = findViewById(R.id.tips_btn);
        // The colour name is read again for each button, and ColorsEnum.getEnum maps it to an
        // enum; AppShellTest shows that an unknown name such as "purple" gives PINK.
        Utils.setViewPrimaryColor(diaryBtn, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        Utils.setViewPrimaryColor(statisticsBtn, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        Utils.setViewPrimaryColor(tipsBtn, ColorsEnum.getEnum(preferenceHelper.getThemeColor()));
        setListeners();
        // Creating a channel whose id already exists with the same values does nothing, so running
        // this on every launch does not add channels.
        createNotificationChannel();
        setDailyReminder();
    }

    /**
     * Each click starts its screen on top of this one without finishing it, so Back returns here.
     */
    private void setListeners() {
        diaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, DiaryActivity.class));
            }
        });

        statisticsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, StatisticsActivity.class));
            }
        });

        tipsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TipsActivity.class));
            }
        });
    }

    /**
     * AlarmReceiver posts to the channel "diary", which must exist on API 26 and up.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("diary", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Repeats every day at 20:00; once today's 20:00 has passed, the first one is tomorrow's.
     */
    private void setDailyReminder() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 21:15 today's 20:00 is already past, so the first trigger moves to 20:00
        // tomorrow; at 19:59 it stays today.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with the same explicit intent matches the same PendingIntent on every
        // launch, so setRepeating replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device; on newer API levels setRepeating
        // delivery may be inexact around the trigger time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
