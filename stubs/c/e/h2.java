// Stand-in for OneSignal's "ids available" task (obfuscated name c.e.h2): hands the
// user id (and the push registration id, none here) to the handler in f2.q_2.
package c.e;

public class h2 implements Runnable {
    @Override
    public void run() {
        if (f2.q_2 != null) {
            f2.q_2.a(f2.userId, f2.registrationId);
        }
    }
}
