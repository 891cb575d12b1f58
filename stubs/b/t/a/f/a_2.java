// Stand-in for the database library's support database over the platform: wraps a SQLiteDatabase.
package b.t.a.f;

import android.database.sqlite.SQLiteDatabase;

public class a_2 implements b.t.a.b_2 {
    public final SQLiteDatabase b;

    public a_2(SQLiteDatabase db) { b = db; }

    @Override public SQLiteDatabase sqlite() { return b; }
}
