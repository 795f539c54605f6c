// Stand-in for Play services' ObjectWrapper (obfuscated name c.c.b.b.g.b_2).
package c.c.b.b.g;

public class b_2<T> {
    public final T a;

    public b_2(T wrapped) {
        a = wrapped;
    }
}
