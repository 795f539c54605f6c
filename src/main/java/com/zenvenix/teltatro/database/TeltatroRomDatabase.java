package com.zenvenix.teltatro.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class TeltatroRomDatabase extends RoomDatabase {
    public static volatile TeltatroRomDatabase instance;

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
