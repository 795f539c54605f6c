/*
 * Declares the match store: insert or delete one match, and observe all matches.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.teltatro.ui.model.Match;

import java.util.List;

public interface MatchDao {
    void insert(Match match);

    void delete(Match match);

    LiveData<List<Match>> getAllMatches();
}
