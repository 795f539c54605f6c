// Stand-in for the Remote Config component (obfuscated name c.c.d.y.p): one remote config per namespace.
package c.c.d.y;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class p {
    private final Context context;
    private final Map<String, g> configs = new HashMap<>();

    public p(Context context) {
        this.context = context;
    }

    public synchronized g b(String namespace) {
        g config = configs.get(namespace);
        if (config == null) {
            config = new g(context);
            configs.put(namespace, config);
        }
        return config;
    }
}
