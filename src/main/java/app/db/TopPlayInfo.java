/*
 * One best-time record: picture count, elapsed seconds and when it was set.
 */
package app.db;

import java.sql.Date;

public class TopPlayInfo {

    public long id;

    public int pictureSize;

    public int elapsedSecond;

    public Date recordTime;
}
