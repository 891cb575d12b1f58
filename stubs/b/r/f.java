// Stand-in for the database library's invalidation tracker: only remembers its database
// (no observers are registered in this app).
package b.r;

public class f {
    public final h d;

    public f(h database) { d = database; }
}
