// Stand-in for FirebaseApp (obfuscated name c.c.d.c_2): the default app, made by
// FirebaseInitProvider, and its component container `d` (which gives the Remote Config component).
package c.c.d;

import android.content.Context;

import c.c.d.y.p;

public class c_2 {
    // Component container
    public static class Components {
        private final p remoteConfig;

        Components(Context context) {
            remoteConfig = new p(context);
        }

        public <T> T a(Class<T> type) {
            if (type == p.class) {
                return type.cast(remoteConfig);
            }
            throw new IllegalArgumentException("No component " + type.getName() + " in this stand-in");
        }
    }

    private static c_2 defaultApp;

    public final Context context;
    public final Components d;

    private c_2(Context context) {
        this.context = context;
        d = new Components(context);
    }

    // Called by FirebaseInitProvider, once per process (per test under Robolectric, hence no reuse)
    public static synchronized c_2 initialize(Context context) {
        Context app = context.getApplicationContext();
        defaultApp = new c_2(app != null ? app : context);
        return defaultApp;
    }

    public static synchronized c_2 b() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process: "
                    + "the manifest must declare com.google.firebase.provider.FirebaseInitProvider");
        }
        return defaultApp;
    }

    public void a() {
        synchronized (c_2.class) {
            if (defaultApp != this) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
        }
    }
}
