/*
 * Declares no members of its own, so it only names a type.
 */
package app.db;

public interface PlayPictureLayoutDao {
}
