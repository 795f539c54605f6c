// Stand-in for Mobile Ads' RequestConfiguration (obfuscated name c.c.b.b.a.p): -1 = unspecified.
package c.c.b.b.a;

public class p {
    public int a = -1;
    public int b = -1;
}
