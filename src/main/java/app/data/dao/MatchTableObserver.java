/*
 * Passes invalidation of the watched tables on to a MatchLiveData so that it recomputes. The set
 * of changed tables is not checked.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class MatchTableObserver  extends InvalidationTracker.Observer{
    public final MatchLiveData liveData;
    public MatchTableObserver(MatchLiveData liveData,String firstTable, String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        liveData.invalidate();
    }
}
