// Stand-in for Mobile Ads' internal singleton (obfuscated name c.c.b.b.i.a.co2): init state,
// waiting init listeners, the settings manager `c_4` and the init-complete callback `a_2`.
package c.c.b.b.i.a;

import android.content.Context;

import c.c.b.b.a.x.b_2;
import c.c.b.b.a.x.c_2;

import java.util.ArrayList;
import java.util.List;

public class co2 {
    // Init-complete callback: marks the SDK initialised and tells the waiting listeners, once
    public class a_2 {
        public a_2(Object unused) {}

        public void a() {
            List<c_2> listeners;
            synchronized (b) {
                d = false;
                e = true;
                h = new ho2(co2.this);
                listeners = new ArrayList<>(co2.this.a);
                co2.this.a.clear();
            }
            for (c_2 listener : listeners) {
                listener.a(h);
            }
        }
    }

    private static final co2 instance = new co2();

    public final Object b = new Object();
    public boolean d;
    public boolean e;
    public final List<c_2> a = new ArrayList<>();
    public wm2 c_4;
    public c.c.b.b.a.p g = new c.c.b.b.a.p();
    public b_2 h;

    public static co2 e() {
        return instance;
    }

    // The init status
    public b_2 a() {
        synchronized (b) {
            return h;
        }
    }

    public void d(Context context) {
        synchronized (b) {
            if (c_4 == null) {
                c_4 = new wm2();
            }
        }
    }

    public String b() {
        return "0.0.0-stand-in";
    }
}
