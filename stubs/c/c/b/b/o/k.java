// Stand-in for Play services' TaskExecutors (obfuscated name c.c.b.b.o.k): `a` runs on the main thread.
package c.c.b.b.o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class k {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static final Executor a = main::post;
}
