// Stand-in for the database library's query object: SQL text with long arguments bound by
// 1-based index.
package androidx.room;

public class RoomSQLiteQuery {
    public final String sql;
    public final Long[] args;

    private RoomSQLiteQuery(String sql, int argCount) { this.sql = sql; args = new Long[argCount]; }

    /**
     * Always a new query here; Room reuses pooled ones.
     */
    public static RoomSQLiteQuery acquire(String sql, int argCount) { return new RoomSQLiteQuery(sql, argCount); }

    public void bindLong(int index, long value) { args[index - 1] = value; }

    /** Releases the query: its arguments are cleared. */
    public void release() { java.util.Arrays.fill(args, null); }
}
