// Stand-in for the database library's invalidation tracker: only remembers its database
// (no observers are registered in this app).
package b.r;

import androidx.room.RoomDatabase;

public class f {
    public final RoomDatabase database;

    public f(RoomDatabase database) { this.database = database; }
}
