/*
 * Forwards invalidation of the watched tables to an AdvertLiveData, whose invalidate schedules a
 * recompute. The set of changed tables is not inspected.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class AdvertTableObserver extends InvalidationTracker.Observer{
    public final AdvertLiveData liveData;
    public AdvertTableObserver(AdvertLiveData liveData, String firstTable, String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        liveData.invalidate();
    }
}
