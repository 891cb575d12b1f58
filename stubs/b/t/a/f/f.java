// Stand-in for the database library's compiled statement over the platform: b is used for
// binding, c (the same statement) for inserting, a() runs an UPDATE or DELETE.
package b.t.a.f;

import android.database.sqlite.SQLiteStatement;

public class f {
    public final SQLiteStatement b, c;

    public f(SQLiteStatement statement) { b = statement; c = statement; }

    public int a() { return b.executeUpdateDelete(); }
}
