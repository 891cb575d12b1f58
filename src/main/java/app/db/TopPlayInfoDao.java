/*
 * Declares the single insert the records test uses to seed best times.
 */
package app.db;

public interface TopPlayInfoDao {
    long insertAndReturnId(TopPlayInfo topPlayInfo);
}
