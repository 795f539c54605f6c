/*
 * Opens a subscribed match in WebviewActivity. It reads the Match at the bound position from the
 * adapter's subscriptions and starts the activity with parent_match_id and a details URL. Here the
 * id is passed as an id query parameter, where the live list's listener uses a path segment.
 */
package app.match.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvenix.teltatro.WebviewActivity;

import com.teltatro.ui.model.Match;

public class SubscriptionClickListener implements View.OnClickListener {

    public final SubscriptionsAdapter adapter;
    public final int position;

    public SubscriptionClickListener(final SubscriptionsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {

        Activity activity = adapter.activity;
        // The position was captured at bind time and indexes the adapter's subscriptions list.
        Match match = adapter.subscriptions.get(position);

        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("parent_match_id", match.parentMatchId);
        intent.putExtra("url","https://sportsbook.example/match-details?id=" + match.parentMatchId);
        activity.startActivity(intent);
    }

}
