/*
 * Implements the advert store on a Room database. An insert adapter, built once in the constructor
 * and reused for every insert, writes Advert rows into adverts_table. Each insert runs in a
 * transaction, so a failure leaves the table unchanged. getAllAdverts passes a full-table select
 * to AdvertLiveData, which runs it on the database's query executor.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.teltatro.ui.model.Advert;

import java.util.List;

public final class AdvertDaoImpl implements AdvertDao {
  /**
   * Shared with AdvertLiveData, which runs its query here and registers its table observer on this
   * database's invalidation tracker.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfAdvert;

  public AdvertDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdvert = new EntityInsertionAdapter<Advert>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing id overwrite that row instead of failing.
        // The five placeholders are filled by position in bind below.
        return "INSERT OR REPLACE INTO `adverts_table`(`id`,`status`,`add_location`,`call_back_url`,`image_link`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Advert value) {
        // Indexes start at 1 and follow the column list above: 1 id, 2 status, 3 add_location, 4
        // call_back_url, 5 image_link.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.status);
        stmt.bindLong(3, value.addLocation);
        // A null string is bound with bindNull so the column stores SQL NULL; for example, an
        // advert with imageLink null gets NULL in image_link.
        if (value.callBackUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.callBackUrl);
        }
        if (value.imageLink == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.imageLink);
        }
      }
    };
  }

  @Override
  public void insert(Advert advert) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdvert.insert(advert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Advert>> getAllAdverts() {
    // No arguments are bound because the query has no placeholders. The statement is released when
    // the AdvertLiveData that holds it is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM adverts_table", 0);
    // The returned LiveData runs compute on the query executor rather than on the caller's thread,
    // and runs it again when adverts_table changes.
    return new AdvertLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
  }
}
