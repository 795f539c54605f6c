// Stand-in for Remote Config's continuation after storing defaults (obfuscated name c.c.d.y.f_2.a).
package c.c.d.y;

import c.c.b.b.o.i;

public class f_2 {
    public static final i.Then<c.c.d.y.r.f_2, Void> a = container -> null;
}
