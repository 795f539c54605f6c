// Stand-in for Mobile Ads' "init done" task for one listener (obfuscated name c.c.b.b.i.a.eo2):
// calls the listener with the init status unless it was already called.
package c.c.b.b.i.a;

import c.c.b.b.a.x.c_2;

public class eo2 implements Runnable {
    private final co2 mobileAds;
    private final c_2 listener;

    public eo2(co2 mobileAds, c_2 listener) {
        this.mobileAds = mobileAds;
        this.listener = listener;
    }

    @Override
    public void run() {
        synchronized (mobileAds.b) {
            if (!mobileAds.a.remove(listener)) {
                return;
            }
        }
        listener.a(mobileAds.a());
    }
}
