/*
 * Data holder: its own id, a linked result id, and a picture name.
 */
package app.db;

public class PlayPicture {
    public long playPictureId;

    public long playResultId;

    public String pictureName;
}
