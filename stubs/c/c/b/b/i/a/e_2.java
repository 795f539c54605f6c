// Stand-in for Mobile Ads' request configuration parcel (obfuscated name c.c.b.b.i.a.e_2).
package c.c.b.b.i.a;

public class e_2 {
    public final int a;
    public final int b;

    public e_2(c.c.b.b.a.p configuration) {
        a = configuration.a;
        b = configuration.b;
    }
}
