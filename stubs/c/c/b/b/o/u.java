// Stand-in for Play services' task-complete listener (obfuscated name c.c.b.b.o.u):
// runs the app's listener on its executor unless cancelled.
package c.c.b.b.o;

import java.util.concurrent.Executor;

public class u<T> {
    private final Executor executor;
    private final d_2<T> listener;
    private volatile boolean cancelled;

    public u(Executor executor, d_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    public void a(final i<T> task) {
        if (cancelled) {
            return;
        }
        executor.execute(() -> {
            if (!cancelled) {
                listener.a(task);
            }
        });
    }
}
