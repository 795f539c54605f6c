// Stand-in for Play services' LifecycleCallback: a callback kept in an activity's lifecycle
// fragment (c.c.b.b.f.m.j.j), and b(), which gives that fragment.
package com.google.android.gms.common.api.internal;

import c.c.b.b.f.m.j.i;
import c.c.b.b.f.m.j.j;

public abstract class LifecycleCallback {
    public static j b(i activity) {
        return j.of(activity.a);
    }

    // Called when the activity stops
    public void onStop() {}
}
