/*
 * Implements the match store on a Room database with two adapters built once in the constructor.
 * An insert adapter writes all 31 Match columns into match_table, and a delete adapter removes
 * rows by match_id. Each write runs inside its own transaction, so a failure rolls it back.
 * getAllMatches passes a full-table select to MatchLiveData, which runs it on the database's query
 * executor and repeats it when match_table changes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltatro.ui.model.Match;

import java.util.List;

public final class MatchDaoImpl implements MatchDao {
  /**
   * Shared with MatchLiveData, which queries it and registers its observer on its invalidation
   * tracker.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfMatch;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfMatch;

  public MatchDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMatch = new EntityInsertionAdapter<Match>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a match whose match_id already exists replaces that row.
        // For example, inserting matchId 7 twice leaves one row holding the second match's values.
        // The 31 placeholders line up with the 31 listed columns.
        return "INSERT OR REPLACE INTO `match_table`(`match_id`,`hr`,`game_id`,`competition_id`,`b_status`,`sport_id`,`status`,`priority`,`prioritize`,`match_total`,`side_bets`,`boosted`,`parent_match_id`,`home_team`,`away_team`,`start_time`,`periodic_time`,`diff`,`competition_name`,`c_binomen`,`status_desc`,`result`,`boosted_text`,`active_outcomes`,`sport_name`,`s_binomen`,`country_id`,`country_name`,`homeOdd`,`awayOdd`,`drawOdd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Match value) {
        // Positions 1 to 13 are integer fields bound with bindLong, and positions 14 to 31 are
        // string fields. Each index must stay in step with the column order in createQuery, or
        // values land in the wrong column.
        stmt.bindLong(1, value.matchId);
        stmt.bindLong(2, value.hr);
        stmt.bindLong(3, value.gameId);
        stmt.bindLong(4, value.competitionId);
        stmt.bindLong(5, value.bStatus);
        stmt.bindLong(6, value.sportId);
        stmt.bindLong(7, value.status);
        stmt.bindLong(8, value.priority);
        stmt.bindLong(9, value.prioritize);
        stmt.bindLong(10, value.matchTotal);
        stmt.bindLong(11, value.sideBets);
        stmt.bindLong(12, value.boosted);
        stmt.bindLong(13, value.parentMatchId);
        // Each string field is checked for null and, if null, bound with bindNull, so a missing
        // value is stored as SQL NULL; for example, homeTeam null puts NULL in home_team.
        if (value.homeTeam == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.homeTeam);
        }
        if (value.awayTeam == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.awayTeam);
        }
        if (value.startTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.startTime);
        }
        if (value.periodicTime == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.periodicTime);
        }
        if (value.diff == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.diff);
        }
        if (value.competitionName == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.competitionName);
        }
        if (value.cBinomen == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.cBinomen);
        }
        if (value.statusDesc == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.statusDesc);
        }
        if (value.result == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.result);
        }
        if (value.boostedText == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.boostedText);
        }
        if (value.activeOutcomes == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.activeOutcomes);
        }
        if (value.sportName == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.sportName);
        }
        if (value.sBinomen == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.sBinomen);
        }
        // countryId is bound as a string, unlike the integer ids above, and MatchLiveData reads it
        // back with getString.
        if (value.countryId == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.countryId);
        }
        if (value.countryName == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.countryName);
        }
        // The three odds are stored as text, not as numbers.
        if (value.homeOdd == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.homeOdd);
        }
        if (value.awayOdd == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.awayOdd);
        }
        if (value.drawOdd == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.drawOdd);
        }
      }
    };
    this.__deletionAdapterOfMatch = new EntityDeletionOrUpdateAdapter<Match>(__db) {
      @Override
      public String createQuery() {
        // Only match_id identifies the row; every other field of the given Match is ignored.
        return "DELETE FROM `match_table` WHERE `match_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Match value) {
        // A Match whose matchId has no row deletes nothing and raises no error.
        stmt.bindLong(1, value.matchId);
      }
    };
  }

  @Override
  public void insert(Match match) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMatch.insert(match);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Match match) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here.
      __deletionAdapterOfMatch.handle(match);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Match>> getAllMatches() {
    // No arguments are bound. The statement lives until the MatchLiveData holding it is finalized
    // and releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM match_table", 0);
    // compute runs on the query executor, so callers receive results asynchronously through the
    // LiveData.
    return new MatchLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
  }
}
