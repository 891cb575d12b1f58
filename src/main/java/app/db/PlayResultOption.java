/*
 * Settings chosen for one play result: match removal, preview length, sound and easy mode.
 */
package app.db;

public class PlayResultOption {

    public long playResultOptionId;

    public long playResultId;

    public boolean removeMatch;

    public boolean showPreview;

    public int previewSecond;

    public boolean soundOn;

    public boolean makeItEasy;

}
