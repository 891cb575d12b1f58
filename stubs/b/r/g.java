// Stand-in for the database library's multi-instance invalidation client: multi-instance mode is
// off in this app, so it does nothing.
package b.r;

import android.content.Context;
import java.util.concurrent.Executor;

public class g {
    /**
     * This does nothing, while Room's client binds to the invalidation service to share table
     * changes between processes.
     */
    public g(Context context, String name, f tracker, Executor executor) {}
}
