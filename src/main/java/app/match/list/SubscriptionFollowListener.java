/*
 * Toggles follow on a subscriptions row. The holder's followed flag picks between deleting the
 * match through the view model and inserting it, then the star icon is switched to match. It uses
 * insert rather than saveMatch and schedules no alarm, unlike FollowClickListener.
 */
package app.match.list;

import android.view.View;

import com.zenvenix.teltatro.R;

public class SubscriptionFollowListener implements View.OnClickListener {

    public final SubscriptionsAdapter adapter;
    public final SubscriptionsAdapter.SubscriptionViewHolder holder;
    public final int position;

    public SubscriptionFollowListener(SubscriptionsAdapter adapter, SubscriptionsAdapter.SubscriptionViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // A true flag means the row is followed, so this click unfollows; the flag is flipped
        // before the view model call.
        if (holder.followed) {
            holder.followed = false;
            adapter.viewModel.delete(adapter.subscriptions.get(position));
            holder.followIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_star_icon));
        } else {
            holder.followed = true;
            adapter.viewModel.insert(adapter.subscriptions.get(position));
            holder.followIcon.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.ic_star_active));
        }
    }
}
