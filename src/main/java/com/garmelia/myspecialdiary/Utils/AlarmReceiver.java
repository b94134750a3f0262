/*
 * Posts a reminder notification each time the broadcast arrives; tapping it opens MainActivity
 * and, because of setAutoCancel, dismisses the notification.
 */
package com.garmelia.myspecialdiary.Utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.garmelia.myspecialdiary.Activity.MainActivity;
import com.garmelia.myspecialdiary.R;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // updates it with this Intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        // On Android 8 and later the notification is shown only if a channel with this id has been
        // created.
        String CHANNEL_ID = "diary";// The id of the channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.diary)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.launch))
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_body))
                .setAutoCancel(true);

        // The fixed id 1 makes each new reminder replace one still showing instead of adding
        // another.
        notificationManager.notify(1, builder.build());
    }
}
