// Stand-in for the database library's base database class (base of GameDatabase): holds the open
// helper, callbacks, executor and flags, checks the calling thread and runs transactions.
package b.r;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public abstract class h {
    public b.t.a.c_2 c_4;
    public List<Object> g;
    public Executor b_4;
    public boolean e;
    public boolean f;
    public f d = new f(this);

    /** Refuses to run on the main thread unless main-thread queries are allowed. */
    public void b() {
        if (!e && Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Database queries are not allowed on the main thread.");
        }
    }

    SQLiteDatabase writable() { return c_4.writable().b; }

    public void c() { writable().beginTransaction(); }

    public void i() { writable().setTransactionSuccessful(); }

    public void e() { writable().endTransaction(); }

    public enum b_2 { AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING }

    /** Migrations by start version, then end version. */
    public static class c_2 {
        public final HashMap<Integer, TreeMap<Integer, b.r.m.a_2>> a = new HashMap<>();
    }
}
