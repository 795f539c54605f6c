// Stand-in for Play services' OnCompleteListener (obfuscated name c.c.b.b.o.d_2).
package c.c.b.b.o;

public interface d_2<T> {
    void a(i<T> task);
}
