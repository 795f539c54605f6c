/*
 * Holds one process-wide Volley request queue and an ImageLoader that shares it, created lazily by
 * getInstance. The loader keeps decoded bitmaps in a small in-memory cache keyed by URL.
 */
package com.teltatro.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class NetworkSingleton {
    public static NetworkSingleton instance;

    public RequestQueue requestQueue;
    public ImageLoader imageLoader;

    public NetworkSingleton(Context context) {
        // The application context keeps the long-lived singleton from holding on to whatever
        // activity first asked for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so the limit counts entries, not bytes: at most 20 bitmaps
            // of any size, the least recently used dropped first.
            public final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads cannot both create an instance; after the first call, the
     * context argument is ignored.
     */
    public static synchronized NetworkSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkSingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
