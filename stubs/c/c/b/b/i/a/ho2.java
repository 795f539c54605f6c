// Stand-in for Mobile Ads' InitializationStatus (obfuscated name c.c.b.b.i.a.ho2).
package c.c.b.b.i.a;

import c.c.b.b.a.x.b_2;

public class ho2 implements b_2 {
    public ho2(co2 mobileAds) {}
}
