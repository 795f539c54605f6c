// Stand-in for OneSignal's "clear notifications" task (obfuscated name c.e.m2):
// cancels all of the app's notifications.
package c.e;

import android.app.NotificationManager;
import android.content.Context;

public class m2 implements Runnable {
    @Override
    public void run() {
        NotificationManager manager = (NotificationManager) f2.e.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
