// Stand-in for the database library's support open-helper interface: gives the writable database
// and switches write-ahead logging; b_2 is the configuration it is created from.
package b.t.a;

import android.content.Context;

public interface c_2 {
    void setWriteAheadLoggingEnabled(boolean enabled);

    /** The writable database, opened (and created or upgraded) on first use. */
    b.t.a.f.a_2 writable();

    class b_2 {
        public final Context context;
        public final String name;
        public final b.r.i callback;

        public b_2(Context context, String name, b.r.i callback) { this.context = context; this.name = name; this.callback = callback; }
    }
}
