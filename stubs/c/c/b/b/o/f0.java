// Stand-in for Play services' Task implementation (obfuscated name c.c.b.b.o.f0): its listener
// queue `b`, and `a_2`, which drops the listeners left when the activity stops.
package c.c.b.b.o;

import c.c.b.b.f.m.j.j;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class f0<T> extends i<T> {
    // Listener queue
    public static class Queue<T> {
        private final ArrayDeque<u<T>> listeners = new ArrayDeque<>();

        public synchronized void b(u<T> listener) {
            listeners.add(listener);
        }

        synchronized u<T> next() {
            return listeners.poll();
        }
    }

    // Cancels the listeners still referenced when the activity stops
    public static class a_2 extends LifecycleCallback {
        public final List<WeakReference<u<?>>> c = new ArrayList<>();

        public a_2(j fragment) {
            fragment.add("TaskOnStopCallback", this);
        }

        @Override
        public void onStop() {
            synchronized (c) {
                for (WeakReference<u<?>> reference : c) {
                    u<?> listener = reference.get();
                    if (listener != null) {
                        listener.cancel();
                    }
                }
                c.clear();
            }
        }
    }

    public final Queue<T> b = new Queue<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * The real Play services task throws IllegalStateException when a result or exception is set
     * on a task that is already complete; this stub overwrites the earlier value and runs any
     * queued listeners again.
     */
    public void setResult(T value) {
        synchronized (this) {
            complete = true;
            result = value;
        }
        p();
    }

    public void setException(Exception error) {
        synchronized (this) {
            complete = true;
            exception = error;
        }
        p();
    }

    // Runs the queued listeners, each once, if the task is complete
    public void p() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        for (u<T> listener = b.next(); listener != null; listener = b.next()) {
            listener.a(this);
        }
    }

    @Override
    public <R> i<R> k(final Then<? super T, R> then) {
        final f0<R> next = new f0<>();
        b.b(new u<T>(Runnable::run, task -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                next.setResult(then.a(result));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        p();
        return next;
    }
}
