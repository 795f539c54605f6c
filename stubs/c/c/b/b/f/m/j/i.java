// Stand-in for Play services' LifecycleActivity (obfuscated name c.c.b.b.f.m.j.i): wraps an activity.
package c.c.b.b.f.m.j;

import android.app.Activity;

public class i {
    public final Activity a;

    public i(Activity activity) {
        a = activity;
    }
}
