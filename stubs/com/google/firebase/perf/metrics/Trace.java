// Stand-in for Firebase Performance's Trace: when stopped, logs its name, attributes,
// metrics and duration (nothing is sent anywhere).
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final Map<String, Long> metrics = new LinkedHashMap<>();
    private long startMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public synchronized void stop() {
        if (startMillis < 0) {
            Log.w("FirebasePerformance", "Trace '" + name + "' was stopped without being started");
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startMillis;
        startMillis = -1;
        Log.i("FirebasePerformance", "Trace '" + name + "': attributes " + attributes
                + ", metrics " + metrics + ", " + duration + " ms");
    }

    /**
     * The real Firebase Trace limits the number of attributes and the length of their names and
     * values; this stub keeps any pair.
     */
    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public synchronized void incrementMetric(String metric, long by) {
        Long value = metrics.get(metric);
        metrics.put(metric, (value == null ? 0L : value) + by);
    }
}
