// Stand-in for the ad SDK's interstitial ad: loads nothing, never calls the listener, shows nothing.
package c.b.b.a.a;

import android.content.Context;

public class j {
    private final Context context;
    private String unitId;
    private b_2 listener;

    public j(Context context) {
        this.context = context;
    }

    public void c(String id) {
        unitId = id;
    }

    public void a(d_2 request) {
    }

    public void b(b_2 adListener) {
        listener = adListener;
    }

    public void e() {
    }
}
