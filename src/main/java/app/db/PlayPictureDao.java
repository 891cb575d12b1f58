/*
 * Looks up the PlayPicture rows that belong to one play result, by that result's id.
 */
package app.db;

import java.util.List;

public interface PlayPictureDao extends EntityDao {
    List<PlayPicture> findByPlayResultId(long playResultId);
}
