/*
 * Starts MainActivity from the context given at construction each time the opened-notification
 * callback fires; the JSON payload it receives is never read.
 */
package app.live.core.util;

import android.content.Context;
import android.content.Intent;

import com.zenvenix.teltatro.MainActivity;

import org.json.JSONObject;

import c.e.f2;

// Opening a push notification brings up the live matches
public class NotificationHandler implements f2.r {
    public final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void a(JSONObject notification) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start the activity; SINGLE_TOP reuses MainActivity
        // when it is already on top instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
