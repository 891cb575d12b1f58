// Stand-in for the database library's shared SQL statement: one compiled statement reused while
// free, a fresh one compiled when it is in use.
package b.r;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class l {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public b.t.a.f.f c_4;
    private final RoomDatabase owner;

    public l(RoomDatabase db) { owner = db; }

    /** The statement's SQL. */
    public abstract String b();

    private b.t.a.f.f compile() { return new b.t.a.f.f(owner.writable().compileStatement(b())); }

    /** Acquires the statement. */
    public b.t.a.f.f a() {
        owner.assertNotMainThread();
        if (a.compareAndSet(false, true)) {
            if (c_4 == null) c_4 = compile();
            return c_4;
        }
        return compile();
    }

    /** Releases a statement obtained from a(). */
    public void c(b.t.a.f.f stmt) {
        // This closes a statement that is not the shared one, while Room's release only clears the
        // lock flag and leaves that statement open.
        if (stmt == c_4) a.set(false);
        else stmt.c.close();
    }
}
