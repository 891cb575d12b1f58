// Stand-in for the database library's database configuration: what GameDatabase.getInstance
// collects before opening the database.
package b.r;

import android.content.Context;
import androidx.room.RoomDatabase;
import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class a_2 {
    public final b.t.a.f.d_2 a;
    public final Context b;
    public final String c;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final List<Object> e;
    public final boolean f;
    public final RoomDatabase.JournalMode g;
    public final Executor h;
    public final boolean j;
    public final boolean requireMigration;

    /**
     * Unlike the library's configuration, the transaction executor, downgrade flag, exempt
     * versions and copy sources are accepted but not kept.
     */
    public a_2(Context context, String name, b.t.a.f.d_2 factory, RoomDatabase.MigrationContainer migrations, List<Object> callbacks,
            boolean allowMainThread, RoomDatabase.JournalMode journalMode, Executor queryExecutor, Executor transactionExecutor,
            boolean multiInstance, boolean requireMigration, boolean allowDestructiveDowngrade,
            Set<Integer> notRequiredFrom, String copyFromAsset, File copyFromFile) {
        a = factory;
        b = context;
        c = name;
        migrationContainer = migrations;
        e = callbacks;
        f = allowMainThread;
        g = journalMode;
        h = queryExecutor;
        j = multiInstance;
        this.requireMigration = requireMigration;
    }
}
