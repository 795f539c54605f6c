// Stand-in for Mobile Ads' flags (obfuscated name c.c.b.b.i.a.d0): G2 = "init functionality available".
package c.c.b.b.i.a;

import android.content.Context;

public class d0 {
    public static final p<Boolean> G2 = new p<>(true);

    public static void a(Context context) {}
}
