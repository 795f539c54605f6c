/*
 * Backs the LiveData list of adverts: compute runs the stored select and maps each cursor row into
 * an Advert. On its first run it registers an AdvertTableObserver for adverts_table, so any later
 * change to that table calls invalidate and the list is computed again. The held query is reused
 * for every run and released only when this object is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.teltatro.ui.model.Advert;

import java.util.List;
import java.util.concurrent.Executor;

public class AdvertLiveData extends ComputableLiveData {
    /**
     * Supplies the database for both the query and the invalidation tracker.
     */
    public final AdvertDaoImpl advertDao;
    public final RoomSQLiteQuery query;

    public AdvertLiveData(AdvertDaoImpl advertDao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.advertDao = advertDao;
        this.query = query;
    }

    @Override
    public Object compute() {
        List<Advert> list = null;
        // Registers only once. The tracker holds the observer weakly, so the observer field below
        // is what keeps it alive for as long as this object lives.
        if (observer == null) {
            observer = new AdvertTableObserver(this,"adverts_table");
            advertDao.__db.getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = advertDao.__db.query(query);
        try {
            // Column indexes are looked up by name on every run. A missing column throws here, and
            // the finally block still closes the cursor.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAddLocation = _cursor.getColumnIndexOrThrow("add_location");
            final int _cursorIndexOfCallBackUrl = _cursor.getColumnIndexOrThrow("call_back_url");
            final int _cursorIndexOfImageLink = _cursor.getColumnIndexOrThrow("image_link");
            // Sized to the row count, so an empty table yields an empty list rather than null.
            final List<Advert> _result = new java.util.ArrayList<Advert>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Advert _item;
                _item = new Advert();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.addLocation = _cursor.getInt(_cursorIndexOfAddLocation);
                _item.callBackUrl = _cursor.getString(_cursorIndexOfCallBackUrl);
                _item.imageLink = _cursor.getString(_cursorIndexOfImageLink);
                _result.add(_item);
            }
            list = _result;
        } finally {
            // Closes the cursor even when reading a row throws.
            _cursor.close();
        }
        return list;
    }

    /**
     * Set on the first compute. Holding it strongly matters because addWeakObserver does not.
     */
    public InvalidationTracker.Observer observer;

    public void finalize() {
        // Returns the acquired statement. It must not be released earlier, because every recompute
        // reuses it.
        query.release();
    }
}
