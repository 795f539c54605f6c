/*
 * Exposes saved matches from MatchRepository as LiveData and forwards insert, delete and save to
 * one-shot repository tasks; saving also tags the user in OneSignal.
 */
package app.teltatro.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.teltatro.ui.model.Match;
import com.teltatro.ui.repository.MatchRepository;
import com.onesignal.OneSignal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchesViewModel extends AndroidViewModel {
    public MatchRepository repository;

    public LiveData<List<Match>> matches;

    public MatchesViewModel(Application application){
        super(application);
        repository = new MatchRepository(application);
        matches = repository.savedMatches;
    }

    public void insert (Match match){
        new MatchRepository.InsertAsyncTask(repository.matchDao).execute(match);
    }



    public void delete(Match match) {
        new MatchRepository.DeleteAsyncTask(repository.matchDao).execute(match);
    }

    public void saveMatch(Match match) {
        // For parentMatchId 42 with teams A and B, the tag key is 42 with value AvsB; the names
        // are joined without spaces.
        String oneSignalTag = "" + match.parentMatchId;
        String matchName = match.homeTeam + "vs"+ match.awayTeam;

        // tag the user with the match unless OneSignal still waits for privacy consent
        if (!OneSignal.shouldLogUserPrivacyConsentErrorMessageForMethodName("sendTag()")) {
            try {
                OneSignal.sendTags(new JSONObject().put(oneSignalTag, matchName), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The match is saved whether the tag was sent, skipped or failed to build.
        new MatchRepository.SaveAsyncTask(repository.matchDao).execute(match);
    }
}
