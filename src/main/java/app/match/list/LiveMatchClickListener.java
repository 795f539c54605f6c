/*
 * Opens a row's match in WebviewActivity. On click it takes the MatchWithOutcomes at the bound
 * position from the adapter's list and starts the activity with the parent match id, plus a
 * details URL that ends with that id as a path segment.
 */
package app.match.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenvenix.teltatro.WebviewActivity;

import com.teltatro.ui.model.MatchWithOutcomes;

public class LiveMatchClickListener implements View.OnClickListener {

    public final LiveMatchAdapter adapter;
    public final int position;

    public LiveMatchClickListener(final LiveMatchAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        Activity mainActivity = adapter.activity;
        MatchWithOutcomes match = adapter.matches.get(position);

        Intent intent = new Intent(mainActivity, WebviewActivity.class);
        intent.putExtra("parent_match_id", match.match.parentMatchId);
        intent.putExtra("url","https://sportsbook.example/match-details/" + match.match.parentMatchId);
        // The adapter's MainActivity launches the screen, so no new-task flag is needed.
        mainActivity.startActivity(intent);
    }

}
