// Stand-in for Mobile Ads' AdRequest (obfuscated name c.c.b.b.a.e_2) and its builder.
package c.c.b.b.a;

public class e_2 {
    public static class a_2 {
    }

    public e_2(a_2 builder, Object unused) {}
}
