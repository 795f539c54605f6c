/*
 * Backs the LiveData list of matches: compute runs the stored select and turns each cursor row
 * into a Match with all 31 fields copied. On its first run it registers a MatchTableObserver for
 * match_table with the database's invalidation tracker. Any later change to that table calls
 * invalidate, which makes the list compute again on the executor passed in. The query object is
 * reused for every run and released only in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.teltatro.ui.model.Match;

import java.util.List;
import java.util.concurrent.Executor;

public class MatchLiveData extends ComputableLiveData {
    /**
     * Supplies the database for the query and for the invalidation tracker.
     */
    public final MatchDaoImpl matchDao;
    public final RoomSQLiteQuery query;

    /**
     * The executor is handed to ComputableLiveData, which runs compute on it.
     */
    public MatchLiveData(MatchDaoImpl matchDao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.matchDao = matchDao;
        this.query = query;
    }

    @Override
    public Object compute() {
        // Stays null only if the query fails, and in that case the exception propagates instead of
        // a value being returned.
        List<Match> list = null;
        // The observer is created lazily on the first compute, so registration happens on the
        // executor thread.
        if (observer == null) {
            observer = new MatchTableObserver(this,"match_table");
            // addWeakObserver keeps only a weak reference, so the observer field keeps the
            // observer reachable for as long as this object is.
            matchDao.__db.getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs the select on every compute, so each recompute sees the current table contents.
        final Cursor _cursor = matchDao.__db.query(query);
        try {
            // Indexes are resolved by column name, so the mapping does not depend on the table's
            // column order. A renamed or missing column throws IllegalArgumentException here, and
            // the cursor is still closed.
            final int _cursorIndexOfMatchId = _cursor.getColumnIndexOrThrow("match_id");
            final int _cursorIndexOfHr = _cursor.getColumnIndexOrThrow("hr");
            final int _cursorIndexOfGameId = _cursor.getColumnIndexOrThrow("game_id");
            final int _cursorIndexOfCompetitionId = _cursor.getColumnIndexOrThrow("competition_id");
            final int _cursorIndexOfBStatus = _cursor.getColumnIndexOrThrow("b_status");
            final int _cursorIndexOfSportId = _cursor.getColumnIndexOrThrow("sport_id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfPrioritize = _cursor.getColumnIndexOrThrow("prioritize");
            final int _cursorIndexOfMatchTotal = _cursor.getColumnIndexOrThrow("match_total");
            final int _cursorIndexOfSideBets = _cursor.getColumnIndexOrThrow("side_bets");
            final int _cursorIndexOfBoosted = _cursor.getColumnIndexOrThrow("boosted");
            final int _cursorIndexOfParentMatchId = _cursor.getColumnIndexOrThrow("parent_match_id");
            final int _cursorIndexOfHomeTeam = _cursor.getColumnIndexOrThrow("home_team");
            final int _cursorIndexOfAwayTeam = _cursor.getColumnIndexOrThrow("away_team");
            final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
            final int _cursorIndexOfPeriodicTime = _cursor.getColumnIndexOrThrow("periodic_time");
            final int _cursorIndexOfDiff = _cursor.getColumnIndexOrThrow("diff");
            final int _cursorIndexOfCompetitionName = _cursor.getColumnIndexOrThrow("competition_name");
            final int _cursorIndexOfCBinomen = _cursor.getColumnIndexOrThrow("c_binomen");
            final int _cursorIndexOfStatusDesc = _cursor.getColumnIndexOrThrow("status_desc");
            final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
            final int _cursorIndexOfBoostedText = _cursor.getColumnIndexOrThrow("boosted_text");
            final int _cursorIndexOfActiveOutcomes = _cursor.getColumnIndexOrThrow("active_outcomes");
            final int _cursorIndexOfSportName = _cursor.getColumnIndexOrThrow("sport_name");
            final int _cursorIndexOfSBinomen = _cursor.getColumnIndexOrThrow("s_binomen");
            final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
            final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country_name");
            final int _cursorIndexOfHomeOdd = _cursor.getColumnIndexOrThrow("homeOdd");
            final int _cursorIndexOfAwayOdd = _cursor.getColumnIndexOrThrow("awayOdd");
            final int _cursorIndexOfDrawOdd = _cursor.getColumnIndexOrThrow("drawOdd");
            // Pre-sized to the row count; an empty table gives an empty list.
            final List<Match> _result = new java.util.ArrayList<Match>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Match _item;
                _item = new Match();
                // The integer columns, written by bindLong at positions 1 to 13 of the insert, are
                // read back as ints.
                _item.matchId = _cursor.getInt(_cursorIndexOfMatchId);
                _item.hr = _cursor.getInt(_cursorIndexOfHr);
                _item.gameId = _cursor.getInt(_cursorIndexOfGameId);
                _item.competitionId = _cursor.getInt(_cursorIndexOfCompetitionId);
                _item.bStatus = _cursor.getInt(_cursorIndexOfBStatus);
                _item.sportId = _cursor.getInt(_cursorIndexOfSportId);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.priority = _cursor.getInt(_cursorIndexOfPriority);
                _item.prioritize = _cursor.getInt(_cursorIndexOfPrioritize);
                _item.matchTotal = _cursor.getInt(_cursorIndexOfMatchTotal);
                _item.sideBets = _cursor.getInt(_cursorIndexOfSideBets);
                _item.boosted = _cursor.getInt(_cursorIndexOfBoosted);
                _item.parentMatchId = _cursor.getInt(_cursorIndexOfParentMatchId);
                // String columns are read with getString, matching the bindString or bindNull used
                // on insert.
                _item.homeTeam = _cursor.getString(_cursorIndexOfHomeTeam);
                _item.awayTeam = _cursor.getString(_cursorIndexOfAwayTeam);
                _item.startTime = _cursor.getString(_cursorIndexOfStartTime);
                _item.periodicTime = _cursor.getString(_cursorIndexOfPeriodicTime);
                _item.diff = _cursor.getString(_cursorIndexOfDiff);
                _item.competitionName = _cursor.getString(_cursorIndexOfCompetitionName);
                _item.cBinomen = _cursor.getString(_cursorIndexOfCBinomen);
                _item.statusDesc = _cursor.getString(_cursorIndexOfStatusDesc);
                _item.result = _cursor.getString(_cursorIndexOfResult);
                _item.boostedText = _cursor.getString(_cursorIndexOfBoostedText);
                _item.activeOutcomes = _cursor.getString(_cursorIndexOfActiveOutcomes);
                _item.sportName = _cursor.getString(_cursorIndexOfSportName);
                _item.sBinomen = _cursor.getString(_cursorIndexOfSBinomen);
                _item.countryId = _cursor.getString(_cursorIndexOfCountryId);
                _item.countryName = _cursor.getString(_cursorIndexOfCountryName);
                _item.homeOdd = _cursor.getString(_cursorIndexOfHomeOdd);
                _item.awayOdd = _cursor.getString(_cursorIndexOfAwayOdd);
                _item.drawOdd = _cursor.getString(_cursorIndexOfDrawOdd);
                _result.add(_item);
            }
            list = _result;
        } finally {
            // Runs even when a column lookup or a read throws, so the cursor is not leaked.
            _cursor.close();
        }
        return list;
    }
    /**
     * Set once by compute. Holding it here keeps the weakly registered observer from being
     * collected.
     */
    public InvalidationTracker.Observer observer;

    public void finalize() {
        // Returns the statement acquired in getAllMatches. Releasing it earlier would break later
        // recomputes that reuse it.
        query.release();
    }
}
