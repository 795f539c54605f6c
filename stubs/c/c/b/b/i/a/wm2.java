// Stand-in for Mobile Ads' settings manager (obfuscated name c.c.b.b.i.a.wm2): initialising
// completes at once (posted to the main thread) and calls the init-complete callback.
package c.c.b.b.i.a;

import android.os.RemoteException;

import c.c.b.b.g.b_2;

public class wm2 {
    private co2.a_2 callback;

    public void U1(co2.a_2 initCallback) throws RemoteException {
        callback = initCallback;
    }

    public void I5(nb adapterCreator) throws RemoteException {}

    public void Z0() throws RemoteException {
        final co2.a_2 done = callback;
        if (done != null) {
            il.b.post(done::a);
        }
    }

    public void c8(String appId, b_2<Runnable> task) throws RemoteException {
        task.a.run();
    }

    public void M1(e_2 configuration) throws RemoteException {}
}
