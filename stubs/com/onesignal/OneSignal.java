// Stand-in for OneSignal's public API (com.onesignal.OneSignal), the two calls the app makes.
// Shares c.e.f2's consent state; tags are kept in `tags`, not sent anywhere.
package com.onesignal;

import c.e.f2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignal {
    public interface ChangeTagsUpdateHandler {
        void onSuccess(JSONObject tags);
    }

    // Every tag sent so far (synchronize on it to read it from another thread)
    public static final JSONObject tags = new JSONObject();

    public static boolean shouldLogUserPrivacyConsentErrorMessageForMethodName(String method) {
        return f2.I(method);
    }

    public static void sendTags(JSONObject newTags, ChangeTagsUpdateHandler handler) {
        JSONObject all;
        synchronized (tags) {
            try {
                for (Iterator<String> keys = newTags.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    tags.put(key, newTags.get(key));
                }
                all = new JSONObject(tags.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        if (handler != null) {
            handler.onSuccess(all);
        }
    }
}
