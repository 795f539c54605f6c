// Stand-in for Mobile Ads' start-up task (obfuscated name c.c.b.b.i.a.fo2): nothing to fetch here.
package c.c.b.b.i.a;

import android.content.Context;

public class fo2 implements Runnable {
    public fo2(co2 mobileAds, Context context) {}

    @Override
    public void run() {}
}
