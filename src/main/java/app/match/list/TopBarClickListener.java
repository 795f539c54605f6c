/*
 * Handles a tap on a sport in the top bar. It shows the activity's bar indicator, stores the
 * tapped position and sport id on MainActivity, writes the sport's name and count into the
 * selected-option label, and then calls fetchMatches.
 */
package app.match.list;

import android.util.Log;
import android.view.View;

import com.zenvenix.teltatro.MainActivity;

import com.teltatro.ui.model.Sport;

public class TopBarClickListener implements View.OnClickListener {

    public final TopBarAdapter adapter;
    public final int position;

    public TopBarClickListener(final TopBarAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        MainActivity activity = adapter.activity;
        // Read as Object; a null entry skips the selection update and the fetch, but the indicator
        // below is still shown.
        Object item = adapter.items.get(position);

        activity.activeBarIndicator.setVisibility(View.VISIBLE);
        Log.d("topBarClick", "Topbar item clicked");

        if (item != null) {
            if (item instanceof Sport) {
                Sport sport = (Sport) item;
                activity.selectedTab = position;
                activity.selectedSportId = sport.id;
                // A sport named Tennis with count 8 shows "Tennis(8)".
                activity.selectedOptionLabel.setText(sport.name + "(" + sport.count + ")");
            } else {
                // Any item that is not a Sport resets both the sport id and the tab to 0 before
                // the fetch.
                activity.selectedSportId = 0;
                activity.selectedTab = 0;
            }

            activity.fetchMatches();
        }
    }
}
