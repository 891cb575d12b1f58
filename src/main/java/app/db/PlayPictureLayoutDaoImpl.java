/*
 * Holds insert and delete SQL for the PlayPictureLayout table, with the insert binding one layout
 * row's fields in column order.
 */
package app.db;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayPictureLayoutDaoImpl implements PlayPictureLayoutDao {

  public final RoomDatabase database;

  public final b.r.c_2<PlayPictureLayout> insertionAdapter;

  public final b.r.l deleteStatement;

  public PlayPictureLayoutDaoImpl(RoomDatabase __database) {
    this.database = __database;
    this.insertionAdapter = new b.r.c_2<PlayPictureLayout>(__database) {
      @Override
      public String b() {
        // Order is quoted with backticks because ORDER is an SQL keyword, and nullif turns an id
        // of 0 into NULL.
        return "INSERT OR ABORT INTO `PlayPictureLayout` (`PlayPictureLayoutId`,`PlayResultId`,`Order`,`PlayPictureId`,`Found`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void d(b.t.a.f.f stmt, PlayPictureLayout value) {
        stmt.b.bindLong(1, value.playPictureLayoutId);
        stmt.b.bindLong(2, value.playResultId);
        stmt.b.bindLong(3, value.order);
        stmt.b.bindLong(4, value.playPictureId);
        final Integer _tmp;
        // found has three states: null binds NULL, true binds 1, false binds 0.
        _tmp = value.found == null ? null : (value.found ? 1 : 0);
        if (_tmp == null) {
          stmt.b.bindNull(5);
        } else {
          stmt.b.bindLong(5, _tmp);
        }
      }
    };
    // Flags that are never read
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.deleteStatement = new b.r.l(__database) {
      @Override
      public String b() {
        // Removes every layout row of one play result, not a single row.
        return "DELETE FROM PlayPictureLayout where PlayResultId = ?";
      }
    };
  }


}
