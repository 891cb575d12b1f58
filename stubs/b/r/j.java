// Stand-in for the database library's query object: SQL text with long arguments bound by
// 1-based index.
package b.r;

public class j {
    public final String sql;
    public final Long[] args;

    private j(String sql, int argCount) { this.sql = sql; args = new Long[argCount]; }

    public static j c(String sql, int argCount) { return new j(sql, argCount); }

    public void d(int index, long value) { args[index - 1] = value; }

    /** Releases the query: its arguments are cleared. */
    public void g() { java.util.Arrays.fill(args, null); }
}
