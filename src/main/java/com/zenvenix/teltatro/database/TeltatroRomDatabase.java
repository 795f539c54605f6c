/*
 * Room database exposing the match and advert DAOs through one shared instance. getDatabase uses
 * double-checked locking on the volatile field, so concurrent first calls build the database only
 * once. The build drops data when a version change has no migration, and it allows queries on the
 * main thread.
 */
package com.zenvenix.teltatro.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.dao.AdvertDao;
import app.data.dao.MatchDao;

public abstract class TeltatroRomDatabase extends RoomDatabase {
    public static volatile TeltatroRomDatabase instance;

    public abstract MatchDao matchDao();

    public abstract AdvertDao advertDao();

    public static TeltatroRomDatabase getDatabase(final Context context) {
        if(instance == null) {
            synchronized (TeltatroRomDatabase.class) {
                if(instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(),TeltatroRomDatabase.class,"teltatro_database").fallbackToDestructiveMigration().allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }
}
