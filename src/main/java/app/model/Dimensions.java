/*
 * A plain mutable holder for two int values.
 */
package app.model;

public class Dimensions {
    public int first;
    public int second;
}
