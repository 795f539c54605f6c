package com.zenvenix.teltatro;

import static com.zenvenix.teltatro.AppHost.await;
import static com.zenvenix.teltatro.AppHost.competition;
import static com.zenvenix.teltatro.AppHost.feed;
import static com.zenvenix.teltatro.AppHost.json;
import static com.zenvenix.teltatro.AppHost.match;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.match.list.CompetitionAdapter;
import app.match.list.LiveMatchAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveMatchesTest {
    public AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void showsTheLiveFeed() {
        host.answer = request -> feed(3,
                json("[{'sport_id': 1, 'match_count': 2, 'sport_name': 'Soccer', 's_binomen': 'soccer'}]"),
                "[" + competition(11, "Premier League", "England",
                        "[" + match(1, 11, "Arsenal", "Chelsea", 1, "2020-01-01 10:00:00", "1.45", "4.20", "7.50") + "]") + "]");
        MainActivity activity = host.startMain().get();
        await(() -> activity.competitionList.size() == 1);

        assertEquals("All Live(3)", activity.selectedOptionLabel.getText().toString());
        RecyclerView competitions = activity.competitionRecyclerView;
        competitions.measure(0, 0);
        competitions.layout(0, 0, 1080, 1920);
        CompetitionAdapter.CompetitionViewHolder holder =
                (CompetitionAdapter.CompetitionViewHolder) competitions.findViewHolderForAdapterPosition(0);
        assertEquals("Premier League/England", holder.titleView.getText().toString());
        holder.matchesRecycler.measure(0, 0);
        holder.matchesRecycler.layout(0, 0, 1080, 1920);
        LiveMatchAdapter.LiveMatchViewHolder card =
                (LiveMatchAdapter.LiveMatchViewHolder) holder.matchesRecycler.findViewHolderForAdapterPosition(0);
        assertEquals("Arsenal", card.homeTeam.getText().toString());
        assertEquals("+42 markets >", card.markets.getText().toString());
        assertEquals("#501", card.matchId.getText().toString());
        assertEquals("1.45", card.homeScore.getText().toString());
        assertEquals("LIVE - 34'", card.statusDesc.getText().toString());
    }
}
