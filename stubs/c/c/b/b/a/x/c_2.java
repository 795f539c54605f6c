// Stand-in for Mobile Ads' OnInitializationCompleteListener (obfuscated name c.c.b.b.a.x.c_2).
package c.c.b.b.a.x;

public interface c_2 {
    void a(b_2 status);
}
