/*
 * Data for one played game: start time, picture counts, time limit, elapsed seconds, tries and
 * completion.
 */
package app.db;

import java.sql.Date;

public class PlayResult {

    public long id;

    public Date playTime;

    public int pictureSize;

    public int foundPictureCount;

    public int playTimeout;

    public int elapsedSecond;

    public int tryCount;

    public Boolean completed;
}
