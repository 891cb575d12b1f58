// Stand-in for the database library's query helper: runs a query on the database and returns the
// cursor.
package androidx.room.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class DBUtil {
    /**
     * maybeCopy is ignored, and unlike Room no thread check runs before the query.
     */
    public static Cursor query(RoomDatabase db, RoomSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        Long[] args = query.args.clone();
        return db.writable().rawQueryWithFactory((database, driver, table, program) -> {
            for (int index = 0; index < args.length; index++) {
                if (args[index] == null) program.bindNull(index + 1);
                else program.bindLong(index + 1, args[index]);
            }
            return new SQLiteCursor(driver, table, program);
        }, query.sql, null, null, signal);
    }
}
