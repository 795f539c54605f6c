// Stand-in for Mobile Ads' mediation adapter loader (obfuscated name c.c.b.b.i.a.hb): no adapters.
package c.c.b.b.i.a;

import android.content.Context;

public class hb {
    public static hb b;

    public void a(Context context, String unused) {}
}
