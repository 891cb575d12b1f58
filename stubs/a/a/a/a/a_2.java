// Stand-in for the database library's cursor helper: column index by name or an exception naming
// the column.
package a.a.a.a;

import android.database.Cursor;

public class a_2 {
    public static int A(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0) throw new IllegalArgumentException("No column named '" + column + "' in the result");
        return index;
    }
}
