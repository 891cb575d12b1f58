/*
 * A mutable record whose found flag is a nullable Boolean.
 */
package app.model;

public class PlayRecord {
    public String name;
    public int position;
    public Boolean found;
    public int pictureIndex;
}
