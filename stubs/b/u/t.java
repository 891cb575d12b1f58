// Stand-in for the ad SDK's initialiser (obfuscated b.u.t): initialises nothing, no network, and answers the listener at once.
package b.u;

import android.content.Context;

public class t {
    public static void W(Context context, c.b.b.a.a.u.c_2 listener) {
        if (listener != null) listener.a(new c.b.b.a.a.u.b_2());
    }
}
