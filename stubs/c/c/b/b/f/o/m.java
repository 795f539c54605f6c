// Stand-in for a Play services helper (obfuscated name c.c.b.b.f.o.m): Tasks.call / Tasks.forResult,
// and the Mobile Ads log calls.
package c.c.b.b.f.o;

import android.util.Log;

import c.c.b.b.o.f0;
import c.c.b.b.o.i;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class m {
    private static final String TAG = "Ads";

    /**
     * Real Tasks.call rejects a null executor or callable at once; here a null callable only fails
     * the returned task.
     */
    public static <T> i<T> e(Executor executor, final Callable<T> callable) {
        final f0<T> task = new f0<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public static <T> i<T> C(T result) {
        f0<T> task = new f0<>();
        task.setResult(result);
        return task;
    }

    public static void I3(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void d4(String message) {
        Log.i(TAG, message);
    }

    public static void Q3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
