/*
 * Row data linking a play result to a picture, its order and its found flag.
 */
package app.db;

public class PlayPictureLayout {

    public long playPictureLayoutId;

    public long playResultId;

    public int order;

    public long playPictureId;

    public Boolean found;
}
