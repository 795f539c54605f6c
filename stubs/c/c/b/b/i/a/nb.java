// Stand-in for Mobile Ads' adapter creator (obfuscated name c.c.b.b.i.a.nb).
package c.c.b.b.i.a;

public class nb {
}
