// Stand-in for Mobile Ads' InitializationStatus (obfuscated name c.c.b.b.a.x.b_2).
package c.c.b.b.a.x;

public interface b_2 {
}
