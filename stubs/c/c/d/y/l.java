// Stand-in for FirebaseRemoteConfigSettings (obfuscated name c.c.d.y.l) and its builder.
package c.c.d.y;

public class l {
    public static class b_2 {
        long minimumFetchIntervalSeconds = 43200L;

        public b_2 a(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }
    }

    public final long a;

    public l(b_2 builder, Object unused) {
        a = builder.minimumFetchIntervalSeconds;
    }
}
