/*
 * Receives a broadcast carrying parentMatchId, home and away extras and posts one notification per
 * match. Tapping it opens WebviewActivity at that match's details URL. On Android 8.0 and later it
 * first ensures the "matches" channel exists, since a notification on an unknown channel is not
 * shown there.
 */
package com.zenvenix.teltatro.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvenix.teltatro.R;
import com.zenvenix.teltatro.WebviewActivity;

// Posts the kick-off reminder of a followed match; it opens the match's page, as the match's card does
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, which then serves as request code, notification id and the last
        // part of the URL.
        int parentMatchId = intent.getIntExtra("parentMatchId", 0);

        Intent matchIntent = new Intent(context, WebviewActivity.class);
        matchIntent.putExtra("parent_match_id", parentMatchId);
        matchIntent.putExtra("url", "https://sportsbook.example/match-details/" + parentMatchId);
        matchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using parentMatchId as request code keeps one PendingIntent per match;
        // FLAG_UPDATE_CURRENT swaps in the new extras when one with the same code already exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, parentMatchId, matchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not add a second one, so calling this on
            // every broadcast is harmless.
            manager.createNotificationChannel(new NotificationChannel("matches", "Followed matches",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id must equal the one created above; if the home or away extra is missing,
        // string concatenation puts "null" into the title.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "matches")
                .setSmallIcon(R.drawable.ic_star_active)
                .setContentTitle(intent.getStringExtra("home") + " vs " + intent.getStringExtra("away"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The same id for the same match makes a later reminder replace an earlier one instead of
        // adding a second.
        manager.notify(parentMatchId, builder.build());
    }
}
