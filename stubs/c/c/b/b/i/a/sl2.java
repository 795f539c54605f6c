// Stand-in for Mobile Ads' flag reader (obfuscated name c.c.b.b.i.a.sl2, read as sl2.j.f.a(flag)):
// every flag has its default value.
package c.c.b.b.i.a;

public class sl2 {
    public static class Flags {
        public <T> T a(p<T> flag) {
            return flag.defaultValue;
        }
    }

    public static final sl2 j = new sl2();

    public final Flags f = new Flags();
}
