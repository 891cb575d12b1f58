// Stand-in for the database library's pre-packaged-database copy helper: the app ships no database
// to copy, so it only holds the configuration it is given.
package b.r;

public class k {
    /**
     * This holds only the configuration and copies no bundled database file, unlike Room's copy
     * helper.
     */
    public a_2 f;
}
