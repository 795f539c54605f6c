// Stand-in for a Mobile Ads flag (obfuscated name c.c.b.b.i.a.p): a flag with a default value.
package c.c.b.b.i.a;

public class p<T> {
    final T defaultValue;

    public p(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
