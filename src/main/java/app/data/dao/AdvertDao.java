/*
 * Declares the advert store: insert one advert, and observe the whole list.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;

import com.teltatro.ui.model.Advert;

import java.util.List;

public interface AdvertDao {
    void insert(Advert advert);

    LiveData<List<Advert>> getAllAdverts();
}
