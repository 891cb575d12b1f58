// Stand-in for the database library's support database interface: the database handed to the
// schema code and to migrations.
package b.t.a;

import android.database.sqlite.SQLiteDatabase;

/**
 * This declares only access to the platform database, while Room's support database exposes query,
 * execSQL and transaction methods itself.
 */
public interface b_2 {
    /** The platform database underneath. */
    SQLiteDatabase sqlite();
}
