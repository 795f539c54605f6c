// Stand-in for FirebaseRemoteConfig (obfuscated name c.c.d.y.g). The server can't be had: the system
// property "remoteconfig.values" (a JSON object) holds its values, taken as already activated.
package c.c.d.y;

import android.content.Context;
import android.util.Log;

import c.c.b.b.f.o.m;
import c.c.b.b.o.i;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class g {
    public static final String VALUES_PROPERTY = "remoteconfig.values";

    // Defaults store
    public static class Defaults {
        volatile JSONObject values = new JSONObject();

        public i<c.c.d.y.r.f_2> e(c.c.d.y.r.f_2 container) {
            values = container.a;
            return m.C(container);
        }
    }

    public final Context a;
    public final Executor c_4 = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    public final Defaults f = new Defaults();
    volatile l settings;
    private volatile JSONObject activated;

    g(Context context) {
        a = context;
        activated = serverValues();
    }

    // getString
    public String c(String key) {
        JSONObject values = activated.has(key) ? activated : f.values;
        return values.has(key) ? values.optString(key) : "";
    }

    // fetchAndActivate: true when there were server values to activate
    public i<Boolean> a() {
        activated = serverValues();
        return m.C(activated.length() > 0);
    }

    // The Java system property (tests), else the Android one (adb shell setprop), else none
    private static JSONObject serverValues() {
        String json = System.getProperty(VALUES_PROPERTY);
        if (json == null || json.isEmpty()) {
            try {
                json = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class).invoke(null, VALUES_PROPERTY);
            } catch (ReflectiveOperationException | RuntimeException e) {
                json = null;
            }
        }
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.w("FirebaseRemoteConfig", "Ignoring " + VALUES_PROPERTY + ": not a JSON object", e);
            return new JSONObject();
        }
    }
}
