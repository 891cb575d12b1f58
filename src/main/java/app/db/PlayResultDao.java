/*
 * Declares no members; the statistics test casts it to PlayResultDaoImpl to insert rows.
 */
package app.db;

public interface PlayResultDao {
}
