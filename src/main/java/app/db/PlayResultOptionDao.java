/*
 * Declares no members; loadPlayOptions casts it so it can run its own query.
 */
package app.db;

public interface PlayResultOptionDao {
}
