/*
 * Exposes the repository's stored adverts as LiveData and writes new adverts through an async
 * insert task on the repository's DAO.
 */
package app.teltatro.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.teltatro.ui.model.Advert;
import com.teltatro.ui.repository.AdRepository;

import java.util.List;

public class AdsViewModel extends AndroidViewModel {
    public AdRepository repository;

    public LiveData<List<Advert>> ads;

    public AdsViewModel(Application application){
        super(application);
        repository = new AdRepository(application);
        ads = repository.allAdverts;
    }

    public void insert (Advert advert){
        // A new task is built for each call, since an AsyncTask can run only once.
        new AdRepository.InsertAsyncTask(repository.advertDao).execute(advert);
    }
}
