/*
 * Empty interface with no methods, so implementing it adds no members.
 */
package app.db;

public interface EntityDao {
}
