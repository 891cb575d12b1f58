// Stand-in for the ad SDK's interstitial ad: loads nothing, never calls the listener, shows nothing.
package c.b.b.a.a;

import android.content.Context;

public class j {
    public j(Context context) {
    }

    public void c(String id) {
    }

    public void a(d_2 request) {
    }

    public void b(b_2 adListener) {
    }

    public void e() {
    }
}
