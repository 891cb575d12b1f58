// Stand-in for the database library's insertion adapter: binds an entity to the INSERT statement
// and returns the new row id.
package b.r;

import androidx.room.RoomDatabase;

public abstract class c_2<T> extends l {
    public c_2(RoomDatabase db) { super(db); }

    public abstract void d(b.t.a.f.f stmt, T value);

    public final long e(T value) {
        b.t.a.f.f stmt = a();
        try {
            d(stmt, value);
            return stmt.c.executeInsert();
        } finally {
            c(stmt);
        }
    }
}
