/*
 * Serializable game settings that GameOptionsActivity edits and sends to GameScreenActivity.
 * timeLimit is in seconds, and 0 means no limit.
 */
package app.model;

import java.io.Serializable;

public class PlayOptions implements Serializable {
    public Level level;
    public int groupSize;
    public boolean easyMode;
    public int previewTime;
    public int timeLimit;
    public boolean showPreview;
    public boolean removeMatched;
    public boolean sound;
}
