// Stand-in for the database library's schema migration: start and end version and a migrate step
// that does nothing unless overridden.
package b.r.m;

public class a_2 {
    public final int a, b;

    public a_2(int start, int end) { a = start; b = end; }

    /**
     * This does nothing unless overridden, while in Room this method is abstract, so every
     * migration must supply it.
     */
    public void migrate(b.t.a.b_2 db) {}
}
