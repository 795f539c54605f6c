// Stand-in for Remote Config's "set settings" task (obfuscated name c.c.d.y.e_2).
package c.c.d.y;

import java.util.concurrent.Callable;

public class e_2 implements Callable<Void> {
    private final g config;
    private final l settings;

    public e_2(g config, l settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
