// Stand-in for the database library's deletion/update adapter: binds an entity to the DELETE or
// UPDATE statement and returns the number of rows changed.
package b.r;

import androidx.room.RoomDatabase;

/**
 * Unlike Room's tracker, which watches tables and notifies registered observers of changes, this
 * only holds the database.
 */
public abstract class b_2<T> extends l {
    public b_2(RoomDatabase db) { super(db); }

    public abstract void d(b.t.a.f.f stmt, T value);

    public final int handle(T value) {
        b.t.a.f.f stmt = a();
        try {
            d(stmt, value);
            return stmt.a();
        } finally {
            c(stmt);
        }
    }
}
