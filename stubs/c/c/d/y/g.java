// Stand-in for FirebaseRemoteConfig (obfuscated name c.c.d.y.g). The server can't be had: the system
// property "remoteconfig.values" (a JSON object) holds its values, taken as already activated.
package c.c.d.y;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import c.c.b.b.f.o.m;
import c.c.b.b.o.i;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class g {
    public static final String VALUES_PROPERTY = "remoteconfig.values";

    // Defaults store, kept on disk as the real one keeps them for the next launch
    public static class Defaults {
        final SharedPreferences saved;
        volatile JSONObject values;

        Defaults(Context context) {
            saved = context.getSharedPreferences("remote_config_defaults", Context.MODE_PRIVATE);
            values = parse(saved.getString("defaults", null));
        }

        public i<c.c.d.y.r.f_2> e(c.c.d.y.r.f_2 container) {
            values = container.a;
            saved.edit().putString("defaults", values.toString()).apply();
            return m.C(container);
        }
    }

    public final Context a;
    public final Executor c_4 = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    public final Defaults f;
    volatile l settings;
    private volatile JSONObject activated;

    g(Context context) {
        a = context;
        f = new Defaults(context);
        activated = parse(System.getProperty(VALUES_PROPERTY));
    }

    // getString
    public String c(String key) {
        JSONObject values = activated.has(key) ? activated : f.values;
        return values.has(key) ? values.optString(key) : "";
    }

    // fetchAndActivate: true when there were server values to activate
    public i<Boolean> a() {
        activated = parse(System.getProperty(VALUES_PROPERTY));
        return m.C(activated.length() > 0);
    }

    static JSONObject parse(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.w("FirebaseRemoteConfig", "Ignoring values that are not a JSON object", e);
            return new JSONObject();
        }
    }
}
