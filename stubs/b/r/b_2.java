// Stand-in for the database library's deletion/update adapter: binds an entity to the DELETE or
// UPDATE statement and returns the number of rows changed.
package b.r;

public abstract class b_2<T> extends l {
    public b_2(androidx.room.RoomDatabase db) { super(db); }

    public abstract void d(b.t.a.f.f stmt, T value);

    public final int e(T value) {
        b.t.a.f.f stmt = a();
        try {
            d(stmt, value);
            return stmt.a();
        } finally {
            c(stmt);
        }
    }
}
