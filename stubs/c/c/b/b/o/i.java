// Stand-in for Play services' Task (obfuscated name c.c.b.b.o.i).
package c.c.b.b.o;

public abstract class i<T> {
    // What k() runs on the result of a successful task
    public interface Then<T, R> {
        R a(T result) throws Exception;
    }

    // onSuccessTask: a task completed with then's result once this one succeeds
    public abstract <R> i<R> k(Then<? super T, R> then);
}
