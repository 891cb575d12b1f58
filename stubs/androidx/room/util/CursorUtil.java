// Stand-in for the database library's cursor helper: column index by name or an exception naming
// the column.
package androidx.room.util;

import android.database.Cursor;

public class CursorUtil {
    /**
     * Only the exact name is tried; Room also tries it in backticks.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0) throw new IllegalArgumentException("No column named '" + column + "' in the result");
        return index;
    }
}
