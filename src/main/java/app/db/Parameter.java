/*
 * Data holder for one row: numeric id, key string, value string.
 */
package app.db;

public class Parameter {
    public long parameterId;

    public String parameterKey;

    public String parameterValue;
}
