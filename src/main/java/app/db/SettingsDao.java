/*
 * Declares no members; ParameterDao extends it, and startSession casts it for inserts.
 */
package app.db;

public interface SettingsDao {
}
