/*
 * Holds the SQL and bindings for adding and removing PlayResult rows. The insertion adapter binds
 * all eight columns, the deletion adapter binds only an entity's id, and deleteStatement deletes
 * by a bare id value.
 */
package app.db;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayResultDaoImpl implements PlayResultDao {

  public final RoomDatabase database;

  public final b.r.c_2<PlayResult> insertionAdapter;

  public final b.r.b_2<PlayResult> deletionAdapter;

  public final b.r.l deleteStatement;

  public PlayResultDaoImpl(RoomDatabase __database) {
    this.database = __database;
    this.insertionAdapter = new b.r.c_2<PlayResult>(__database) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL. Placeholders follow the column list, so PlayTime is 2
        // and Completed is 8.
        return "INSERT OR ABORT INTO `PlayResult` (`Id`,`PlayTime`,`PictureSize`,`FoundPictureCount`,`PlayTimeout`,`ElapsedSecond`,`TryCount`,`Completed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void d(b.t.a.f.f stmt, PlayResult value) {
        stmt.b.bindLong(1, value.id);
        final Long _tmp;
        // The time passes through SessionHelper.dateToTimestamp, and a null from it binds NULL.
        _tmp = SessionHelper.dateToTimestamp(value.playTime);
        if (_tmp == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindLong(2, _tmp);
        }
        stmt.b.bindLong(3, value.pictureSize);
        stmt.b.bindLong(4, value.foundPictureCount);
        stmt.b.bindLong(5, value.playTimeout);
        stmt.b.bindLong(6, value.elapsedSecond);
        stmt.b.bindLong(7, value.tryCount);
        final Integer _tmp_1;
        // completed has three states: null binds NULL, true 1, false 0.
        _tmp_1 = value.completed == null ? null : (value.completed ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.b.bindNull(8);
        } else {
          stmt.b.bindLong(8, _tmp_1);
        }
      }
    };
    this.deletionAdapter = new b.r.b_2<PlayResult>(__database) {
      @Override
      public String b() {
        // Deletes the row matching the given entity's id.
        return "DELETE FROM `PlayResult` WHERE `Id` = ?";
      }

      @Override
      public void d(b.t.a.f.f stmt, PlayResult value) {
        stmt.b.bindLong(1, value.id);
      }
    };
    // Flag that is never read
    new AtomicBoolean(false);
    this.deleteStatement = new b.r.l(__database) {
      @Override
      public String b() {
        // Same effect as the deletion adapter's SQL, but it takes the id directly rather than from
        // an entity.
        return "DELETE FROM PlayResult where Id = ?";
      }
    };
  }

}
