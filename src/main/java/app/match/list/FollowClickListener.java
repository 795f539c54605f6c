/*
 * Toggles whether a live-list row's match is followed. A click flips the holder's followed flag,
 * deletes or saves the match through the adapter's view model, and swaps the star icon. Following
 * also schedules a one-shot alarm that broadcasts to AlarmReceiver with the team names and parent
 * match id. The flag set by LiveMatchAdapter.onBindViewHolder decides which branch runs, so the
 * bind must run before any click.
 */
package app.match.list;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvenix.teltatro.R;
import com.zenvenix.teltatro.utils.AlarmReceiver;

import com.teltatro.ui.util.PreferenceHelper;

public class FollowClickListener implements View.OnClickListener {

    public final LiveMatchAdapter adapter;
    public final LiveMatchAdapter.LiveMatchViewHolder holder;
    /**
     * Adapter index captured when the row was bound; every lookup in adapter.matches during the
     * click uses it.
     */
    public final int position;

    public FollowClickListener(final LiveMatchAdapter adapter, final LiveMatchAdapter.LiveMatchViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // A true flag means the star is active, so this click unfollows; otherwise it follows and
        // schedules the alarm.
        if (holder.followed) {
            holder.followed = false;
            adapter.viewModel.delete(adapter.matches.get(position).match);
            holder.followIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_star_icon));

        } else {
            holder.followed = true;
            adapter.viewModel.saveMatch(adapter.matches.get(position).match);
            holder.followIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_star_active));

            Intent notifyIntent = new Intent(adapter.activity,
                    AlarmReceiver.class);
            // The action string is the parent match id, so each match gets its own PendingIntent
            // even though the request code is 0. Following the same match again reuses that
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras.
            notifyIntent.setAction("" + adapter.matches.get(position).match.parentMatchId);
            notifyIntent.putExtra("home", adapter.matches.get(position).match.homeTeam);
            notifyIntent.putExtra("away", adapter.matches.get(position).match.awayTeam);
            notifyIntent.putExtra("parentMatchId", adapter.matches.get(position).match.parentMatchId);
            // Delay in milliseconds from now until the start time, as computed by
            // PreferenceHelper. Below it is added to the current wall-clock time plus 6000 ms: a
            // start 10 minutes away fires at now + 600000 + 6000.
            long timeMillis = PreferenceHelper.millisUntil(adapter.matches.get(position).match.startTime);

            PendingIntent notifyPendingIntent =
                    PendingIntent.getBroadcast
                            (adapter.context, 0, notifyIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);

            // RTC_WAKEUP measures the trigger against wall-clock time and wakes the device when
            // the alarm fires.
            AlarmManager alarmManager = (AlarmManager) adapter.context.getSystemService(
                    Context.ALARM_SERVICE);
            // Notify shortly after the match starts
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeMillis + 6000L, notifyPendingIntent);
        }
    }
}
