/*
 * Gives access to saved matches: the constructor takes MatchDao from TeltatroRomDatabase and asks
 * once for all matches, and the nested tasks insert or delete one Match each through that DAO
 * inside AsyncTask's doInBackground, off the main thread.
 */
package com.teltatro.ui.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.teltatro.ui.model.Match;
import com.zenvenix.teltatro.database.TeltatroRomDatabase;

import app.data.dao.MatchDao;

import java.util.List;

public class MatchRepository {
    public MatchDao matchDao;
    public LiveData<List<Match>> savedMatches;

    public MatchRepository(Application application) {
        matchDao = TeltatroRomDatabase.getDatabase(application).matchDao();
        savedMatches = matchDao.getAllMatches();
    }

    public static class InsertAsyncTask extends AsyncTask<Match, Void, Void> {
        public final MatchDao matchDao;

        public InsertAsyncTask(MatchDao matchDao) {
            this.matchDao = matchDao;
        }

        @Override
        public Void doInBackground(Match... matches) {
            // Only matches[0] is written; extra arguments are ignored, and an empty call throws
            // ArrayIndexOutOfBoundsException.
            matchDao.insert(matches[0]);
            return null;
        }
    }

    // stores a followed match
    public static class SaveAsyncTask extends InsertAsyncTask {
        /**
         * Adds no behaviour of its own: running it inserts matches[0] exactly as InsertAsyncTask
         * does.
         */
        public SaveAsyncTask(MatchDao matchDao) {
            super(matchDao);
        }
    }

    public static class DeleteAsyncTask extends AsyncTask<Match, Void, Void> {
        public final MatchDao matchDao;

        public DeleteAsyncTask(MatchDao matchDao) {
            this.matchDao = matchDao;
        }

        @Override
        public Void doInBackground(Match... matches) {
            // Deletes only the first match passed; an empty call throws
            // ArrayIndexOutOfBoundsException.
            matchDao.delete(matches[0]);
            return null;
        }
    }
}
