// Stand-in for Play services' per-activity lifecycle fragment (obfuscated name c.c.b.b.f.m.j.j):
// keeps callbacks by tag and tells them when its activity stops.
package c.c.b.b.f.m.j;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class j implements Application.ActivityLifecycleCallbacks {
    private static final Map<Activity, j> fragments = new HashMap<>();

    private final Activity activity;
    private final Map<String, LifecycleCallback> callbacks = new HashMap<>();

    private j(Activity activity) {
        this.activity = activity;
    }

    // The activity's fragment, made on first use
    public static synchronized j of(Activity activity) {
        j fragment = fragments.get(activity);
        if (fragment == null) {
            fragment = new j(activity);
            fragments.put(activity, fragment);
            activity.getApplication().registerActivityLifecycleCallbacks(fragment);
        }
        return fragment;
    }

    public synchronized <T> T e(String tag, Class<T> type) {
        return type.cast(callbacks.get(tag));
    }

    /**
     * The real Play services fragment throws IllegalArgumentException when a tag is already
     * registered; this stub replaces the earlier callback silently.
     */
    public synchronized void add(String tag, LifecycleCallback callback) {
        callbacks.put(tag, callback);
    }

    @Override
    public void onActivityStopped(Activity stopped) {
        if (stopped == activity) {
            ArrayList<LifecycleCallback> toTell;
            synchronized (this) {
                toTell = new ArrayList<>(callbacks.values());
            }
            for (LifecycleCallback callback : toTell) {
                callback.onStop();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            synchronized (j.class) {
                fragments.remove(activity);
            }
        }
    }

    /**
     * The real lifecycle fragment also passes create, start, resume, save-state and destroy on to
     * its callbacks; this stub passes on only stop.
     */
    @Override
    public void onActivityCreated(Activity created, Bundle state) {}

    @Override
    public void onActivityStarted(Activity started) {}

    @Override
    public void onActivityResumed(Activity resumed) {}

    @Override
    public void onActivityPaused(Activity paused) {}

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle state) {}
}
