// Stand-in for OneSignal's SDK entry point (obfuscated name c.e.f2): start-up builder, init,
// consent check, logging and the queue of tasks waiting for init. Nothing is sent anywhere.
package c.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class f2 {
    // Log level
    public enum q {
        /**
         * OneSignal's log-level enum also has NONE, FATAL and VERBOSE; this stub has only these
         * four.
         */
        ERROR(Log.ERROR), WARN(Log.WARN), INFO(Log.INFO), DEBUG(Log.DEBUG);

        final int priority;

        q(int priority) {
            this.priority = priority;
        }
    }

    // How a notification is displayed while the app is in focus
    public enum t { Notification }

    // Notification-opened handler
    public interface r {
        void a(JSONObject notification);
    }

    // Notification-received handler
    public interface s {
        void a(JSONObject notification);
    }

    // Ids-available handler
    public interface o {
        default void a(String userId, String registrationId) {}
    }

    // Start-up builder
    public static class h {
        public Context a;
        public r b;
        public s c_4;
        public boolean g;
        public boolean i;
        public t j;
    }

    // A task waiting for init
    public static class x implements Runnable {
        final Runnable a;

        public x(Runnable runnable) {
            a = runnable;
        }

        @Override
        public void run() {
            a.run();
        }
    }

    public static h L = new h();
    public static o q_2;
    public static volatile Context e;

    // Privacy consent: not required unless a test or the app says so
    public static volatile boolean consentRequired = false;
    public static volatile boolean consentGiven = false;

    static String appId;
    static r openedHandler;
    static String userId;
    static String registrationId;
    private static boolean initialising = false;
    private static final List<x> pending = new ArrayList<>();

    public static h K(Context context) {
        h builder = new h();
        builder.a = context;
        return builder;
    }

    /**
     * The received handler is dropped here, so it is never called, whereas the real OneSignal
     * calls it when a notification arrives.
     */
    public static void w(Context context, String project, String oneSignalAppId, r opened, s received) {
        List<x> waiting;
        synchronized (pending) {
            initialising = true;
            appId = oneSignalAppId;
            openedHandler = opened;
            Context app = context.getApplicationContext();
            e = app != null ? app : context;
            SharedPreferences prefs = e.getSharedPreferences("onesignal_stand_in", Context.MODE_PRIVATE);
            userId = prefs.getString("user_id", null);
            if (userId == null) {
                // The real OneSignal gets the user id from its server on registration; this stub
                // makes a random UUID locally and stores it in its own preferences.
                userId = UUID.randomUUID().toString();
                prefs.edit().putString("user_id", userId).apply();
            }
            initialising = false;
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        a(q.DEBUG, "Initialised with app id " + oneSignalAppId + " (stand-in: no push service)", null);
        for (x task : waiting) {
            task.run();
        }
    }

    public static boolean J() {
        synchronized (pending) {
            return initialising;
        }
    }

    public static boolean I(String method) {
        if (consentRequired && !consentGiven) {
            a(q.WARN, "Method " + method + " was called before the user provided privacy consent.", null);
            return true;
        }
        return false;
    }

    /**
     * The real OneSignal prints only messages at or above its set log level, so debug messages are
     * hidden by default; this stub prints every level.
     */
    public static void a(q level, String message, Throwable error) {
        Log.println(level.priority, "OneSignal",
                error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }

    public static void e(x task) {
        synchronized (pending) {
            if (e == null || initialising) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }
}
