// Stand-in for the database library's base database class (base of GameDatabase): holds the open
// helper, callbacks, executor and flags, checks the calling thread and runs transactions.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public abstract class RoomDatabase {
    public b.t.a.c_2 openHelper;
    public List<Object> callbacks;
    public Executor queryExecutor;
    public boolean allowMainThreadQueries;
    public boolean writeAheadLoggingEnabled;
    public b.r.f invalidationTracker = new b.r.f(this);

    /** Refuses to run on the main thread unless main-thread queries are allowed. */
    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Database queries are not allowed on the main thread.");
        }
    }

    /** The platform database underneath, opened (and created or upgraded) on first use. */
    public SQLiteDatabase writable() { return openHelper.writable().b; }

    /**
     * Unlike Room, this begins the transaction without first checking the calling thread, so it
     * works on the main thread.
     */
    public void beginTransaction() { writable().beginTransaction(); }

    public void setTransactionSuccessful() { writable().setTransactionSuccessful(); }

    public void endTransaction() { writable().endTransaction(); }

    public enum JournalMode { AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING }

    /** Migrations by start version, then end version. */
    public static class MigrationContainer {
        public final HashMap<Integer, TreeMap<Integer, b.r.m.a_2>> migrations = new HashMap<>();
    }
}
