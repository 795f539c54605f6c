// Stand-in for Mobile Ads' main-thread handler holder (obfuscated name c.c.b.b.i.a.il).
package c.c.b.b.i.a;

import android.os.Handler;
import android.os.Looper;

public class il {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
