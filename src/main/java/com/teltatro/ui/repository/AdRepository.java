/*
 * Gives access to stored adverts: the constructor takes AdvertDao from TeltatroRomDatabase and
 * asks it once for the list of all adverts, while inserts go through InsertAsyncTask on a
 * background thread.
 */
package com.teltatro.ui.repository;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.teltatro.ui.model.Advert;
import com.zenvenix.teltatro.database.TeltatroRomDatabase;

import app.data.dao.AdvertDao;

import java.util.List;

public class AdRepository {
    public AdvertDao advertDao;
    public LiveData<List<Advert>> allAdverts;

    public AdRepository(Application application) {
        advertDao = TeltatroRomDatabase.getDatabase(application).advertDao();
        allAdverts = advertDao.getAllAdverts();
    }

    public static class InsertAsyncTask extends AsyncTask<Advert, Void, Void> {
        public final AdvertDao advertDao;

        public InsertAsyncTask(AdvertDao advertDao) {
            this.advertDao = advertDao;
        }

        @Override
        public Void doInBackground(Advert... adverts) {
            // Only the first argument is inserted; any further adverts are ignored, and calling
            // execute with none throws ArrayIndexOutOfBoundsException in the background.
            advertDao.insert(adverts[0]);
            return null;
        }
    }
}
