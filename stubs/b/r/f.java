// Stand-in for the database library's invalidation tracker: only remembers its database
// (no observers are registered in this app).
package b.r;

public class f {
    public final androidx.room.RoomDatabase d;

    public f(androidx.room.RoomDatabase database) { d = database; }
}
