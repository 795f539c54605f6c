/*
 * Checks how the main screen renders and refreshes the live feed AppHost serves: the sport tabs
 * and their counts, competition rows, match cards with scores, odds bars and start times, and the
 * error snackbars. Each test sets the server's answer, starts MainActivity, waits for the list,
 * then reads view holders found by laying the lists out. The helpers at, league and card reach a
 * match card through its competition row's nested list, and FollowingTest reuses card.
 */
package com.zenvenix.teltatro;

import static com.zenvenix.teltatro.AppHost.await;
import static com.zenvenix.teltatro.AppHost.competition;
import static com.zenvenix.teltatro.AppHost.feed;
import static com.zenvenix.teltatro.AppHost.json;
import static com.zenvenix.teltatro.AppHost.match;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.match.list.CompetitionAdapter;
import app.match.list.LiveMatchAdapter;
import app.match.list.TopBarAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchesTest {
    /**
     * One sport with match_count 2; with a feed total of 3 the tabs read "All Live 3" and "Soccer
     * 2", so the two counts come from different fields.
     */
    static final String SPORTS = json("[{'sport_id': 1, 'match_count': 2, 'sport_name': 'Soccer', 's_binomen': 'soccer'}]");

    public AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * A RecyclerView only binds rows after layout, so the list is measured and laid out before the
     * lookup; a position outside the laid-out area gives null.
     */
    static RecyclerView.ViewHolder at(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * competition picks the competition row, and position picks the match inside that row's own
     * list.
     */
    static LiveMatchAdapter.LiveMatchViewHolder card(MainActivity activity, int competition, int position) {
        return (LiveMatchAdapter.LiveMatchViewHolder) at(league(activity, competition).matchesRecycler, position);
    }

    static CompetitionAdapter.CompetitionViewHolder league(MainActivity activity, int position) {
        return (CompetitionAdapter.CompetitionViewHolder) at(activity.competitionRecyclerView, position);
    }

    MainActivity start(String competitions) {
        // Every request gets the same feed, so refetches during the test see unchanged data unless
        // answer is replaced.
        host.answer = request -> feed(3, SPORTS, competitions);
        MainActivity activity = host.startMain().get();
        await(() -> activity.competitionList.size() > 0);
        return activity;
    }

    static String snackbar(MainActivity activity) {
        View window = activity.getWindow().getDecorView();
        // The snackbar appears only after the response is handled, so this waits for its text view
        // to exist in the window.
        await(() -> window.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        return ((TextView) window.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void showsTheLiveFeed() {
        // The first match has status 1 and a past start, the second status 0 and a start in 2099,
        // so they take the live and the scheduled layouts.
        MainActivity activity = start("[" + competition(11, "Premier League", "England", "["
                + match(1, 11, "Arsenal", "Chelsea", 1, "2020-01-01 10:00:00", "1.45", "4.20", "7.50") + ","
                + match(2, 11, "Leeds", "Everton", 0, "2099-06-01 18:30:00", "2.10", "3.30", "3.60") + "]") + "]");

        // The label takes the meta total, here 3.
        assertEquals("All Live(3)", activity.selectedOptionLabel.getText().toString());
        // Position 0 is the All Live tab placed before the feed's sports, so the soccer tab is at
        // 1.
        TopBarAdapter.TopBarViewHolder all = (TopBarAdapter.TopBarViewHolder) at(activity.sportsRecyclerView, 0);
        TopBarAdapter.TopBarViewHolder soccer = (TopBarAdapter.TopBarViewHolder) at(activity.sportsRecyclerView, 1);
        assertEquals("All Live 3", all.title.getText() + " " + all.matchCount.getText());
        assertEquals("Soccer 2", soccer.title.getText() + " " + soccer.matchCount.getText());
        assertEquals("Premier League/England", league(activity, 0).titleView.getText().toString());
        LiveMatchAdapter.LiveMatchViewHolder live = card(activity, 0, 0);
        assertEquals("Arsenal", live.homeTeam.getText().toString());
        // side_bets 42 from AppHost.match becomes the markets text.
        assertEquals("+42 markets >", live.markets.getText().toString());
        // game_id is 1 + 500 = 501.
        assertEquals("#501", live.matchId.getText().toString());
        // The result "1:0" is split into the two scores.
        assertEquals("1 0", live.homeScore.getText() + " " + live.awayScore.getText());
        // A live match shows periodic_time 34 as minutes and hides its start time.
        assertEquals("LIVE - 34'", live.statusDesc.getText().toString());
        assertEquals(View.GONE, live.matchTime.getVisibility());
        LiveMatchAdapter.LiveMatchViewHolder later = card(activity, 0, 1);
        assertEquals(View.GONE, later.statusDesc.getVisibility());
        assertEquals(View.VISIBLE, later.matchTime.getVisibility());
        // The scheduled match shows its start as day/month hour:minute in UTC: "2099-06-01
        // 18:30:00" becomes "01/06 18:30".
        assertEquals("01/06 18:30", later.matchTime.getText().toString());
    }

    @Test
    public void sportTabFiltersTheFeed() {
        MainActivity activity = start("[" + competition(11, "Premier League", "England", "[]") + "]");

        // Clicking a sport tab fetches again with that sport's id as a query parameter.
        at(activity.sportsRecyclerView, 1).itemView.performClick();
        await(() -> host.requests.size() == 2 && !activity.refreshLayout.isRefreshing());
        assertEquals("/live/?sport_id=1", host.requests.get(1));
        TopBarAdapter.TopBarViewHolder all = (TopBarAdapter.TopBarViewHolder) at(activity.sportsRecyclerView, 0);
        TopBarAdapter.TopBarViewHolder soccer = (TopBarAdapter.TopBarViewHolder) at(activity.sportsRecyclerView, 1);
        assertEquals(View.GONE, all.activeIndicator.getVisibility());
        assertEquals(View.VISIBLE, soccer.activeIndicator.getVisibility());
        // The label now takes the sport's match_count, 2.
        assertEquals("Soccer(2)", activity.selectedOptionLabel.getText().toString());
    }

    @Test
    public void pullToRefreshShowsTheBlankLayoutAndFetchesAgain() {
        MainActivity activity = start("[" + competition(11, "Premier League", "England", "[]") + "]");
        // Binding the row registers its observer, so the count taken next includes it.
        league(activity, 0);
        // The count is read from LiveData's private observer map so it can be compared after a
        // rebind.
        int observers = ReflectionHelpers.<SafeIterableMap<?, ?>>getField(activity.matchesViewModel.matches, "mObservers").size();

        // Calls the private refresh listener as a swipe would, since Robolectric does not perform
        // the gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.refreshLayout, "mListener").onRefresh();
        // The blank layout replaces the list at once, before the second fetch returns.
        assertEquals(View.VISIBLE, activity.blankLayout.getVisibility());
        assertEquals(View.GONE, activity.competitionRecyclerView.getVisibility());
        await(() -> activity.blankLayout.getVisibility() == View.GONE);
        assertEquals(2, host.requests.size());
        assertEquals(View.VISIBLE, activity.competitionRecyclerView.getVisibility());
        league(activity, 0);
        // After the refresh rebinds row 0, the count must equal the earlier one.
        assertEquals("a rebound row drops its old list's observer", observers,
                ReflectionHelpers.<SafeIterableMap<?, ?>>getField(activity.matchesViewModel.matches, "mObservers").size());
    }

    @Test
    public void competitionTitleTogglesAndLoadsItsMatches() {
        MainActivity activity = start("[" + competition(11, "Premier League", "England",
                "[" + match(1, 11, "Arsenal", "Chelsea", 1, "2020-01-01 10:00:00", "1.45", "4.20", "7.50") + "]") + ","
                + competition(12, "La Liga", "Spain", "[]") + "]");
        // From here on the server answers in the single-competition shape, data.matches with one
        // match.
        host.answer = request -> "{\"status_code\": 200, \"data\": {\"matches\": ["
                + match(7, 12, "Betis", "Sevilla", 1, "2020-01-01 10:00:00", "2.00", "3.10", "3.90") + "]}}";

        CompetitionAdapter.CompetitionViewHolder first = league(activity, 0);
        // The first competition already holds a match, so toggling its title only hides and shows
        // its list and sends no request.
        first.titleView.performClick();
        assertEquals(View.GONE, first.matchesRecycler.getVisibility());
        first.titleView.performClick();
        assertEquals(View.VISIBLE, first.matchesRecycler.getVisibility());
        assertEquals(1, host.requests.size());

        // The second competition came without matches, so opening it fetches them from the
        // competition endpoint with its id.
        league(activity, 1).titleView.performClick();
        await(() -> activity.competitionList.get(1).matches.size() == 1);
        assertEquals("/live/competition?competition_id=12", host.requests.get(1));
        assertEquals(View.VISIBLE, league(activity, 1).matchesRecycler.getVisibility());
        assertEquals("Betis", card(activity, 1, 0).homeTeam.getText().toString());
    }

    @Test
    public void anErrorAnswerShowsItsTextInASnackbar() {
        // The leading "!" makes AppHost answer with status 400; the snackbar shows the body's
        // error field.
        host.answer = request -> "!{\"error\": \"Live betting is paused\"}";
        MainActivity activity = host.startMain().get();

        assertEquals("Live betting is paused", snackbar(activity));
    }

    @Test
    public void noAnswerShowsTheErrorMessage() {
        // With the server stopped the connection fails, so the app shows its no-connection message
        // and stops the spinner.
        host.server.stop(0);
        MainActivity activity = host.startMain().get();

        assertEquals("No internet connection.", snackbar(activity));
        assertFalse(activity.refreshLayout.isRefreshing());
    }

    @Test
    public void cardsWithTwoOutcomesShowTheOddsAsBarsAndWithFewerHideThem() {
        // The three cards carry two, one and no outcomes in their first market.
        MainActivity activity = start("[" + competition(11, "Premier League", "England", "["
                + match(1, 11, "Arsenal", "Chelsea", 1, "2020-01-01 10:00:00", "1.50", "3.20") + ","
                + match(2, 11, "Leeds", "Everton", 1, "2020-01-01 10:00:00", "1.90") + ","
                + match(3, 11, "Fulham", "Wolves", 1, "2020-01-01 10:00:00") + "]") + "]");

        LiveMatchAdapter.LiveMatchViewHolder two = card(activity, 0, 0);
        assertEquals("1 0", two.homeScore.getText() + " " + two.awayScore.getText());
        // For odds 1.50 and 3.20 the home bar shows 2 out of a maximum of 5.
        assertEquals(2, two.homeProgress.getProgress());
        assertEquals(5, two.homeProgress.getMax());
        LiveMatchAdapter.LiveMatchViewHolder one = card(activity, 0, 1);
        assertEquals("1 0", one.homeScore.getText() + " " + one.awayScore.getText());
        assertEquals(View.GONE, one.homeProgress.getVisibility());
        LiveMatchAdapter.LiveMatchViewHolder none = card(activity, 0, 2);
        // A card without outcomes hides its live layout and shows the shimmer placeholder.
        assertEquals(View.GONE, none.liveLayout.getVisibility());
        assertEquals(View.VISIBLE, none.shimmerLayout.getVisibility());
    }

    @Test
    public void readsAFeedWithNullSportsCompetitionsAndMatches() {
        // Null sports and null matches read as empty: the competition has no matches, and the tab
        // list holds only its leading entry, one item against two with SPORTS.
        host.answer = request -> feed(3, "null", "[" + competition(11, "Premier League", "England", "null") + "]");
        MainActivity activity = host.startMain().get();
        await(() -> activity.competitionList.size() == 1);
        assertEquals(0, activity.competitionList.get(0).matches.size());
        assertEquals(1, activity.sportList.size());

        host.answer = request -> feed(0, SPORTS, "null");
        // The connectivity broadcast makes the app fetch again, this time with no competitions.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> activity.competitionList.isEmpty());
        assertEquals(2, activity.sportList.size());
    }

    @Test
    public void aFeedThatFailsToParseLeavesNoStaleRows() {
        MainActivity activity = start("[" + competition(11, "Premier League", "England", "[]") + ","
                + competition(12, "La Liga", "Spain", "[]") + "]");
        // Binding a tab and the second competition row makes sure rows are attached before the bad
        // refresh.
        at(activity.sportsRecyclerView, 0);
        league(activity, 1);

        // The second competition's only match is an empty object, which fails to parse; afterwards
        // one competition row stays attached.
        host.answer = request -> feed(3, SPORTS, "[" + competition(11, "Premier League", "England", "[]") + ","
                + competition(12, "La Liga", "Spain", "[{}]") + "]");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> host.requests.size() == 2 && !activity.refreshLayout.isRefreshing());
        assertEquals(1, activity.competitionRecyclerView.getChildCount());

        // An empty object carries no data at all, and the tab list ends with no rows attached.
        host.answer = request -> "{}";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> host.requests.size() == 3 && !activity.refreshLayout.isRefreshing());
        assertEquals(0, activity.sportsRecyclerView.getChildCount());
    }
}
