/*
 * Holds insert and delete SQL for PlayResultOption rows, binding each option of a play result in
 * column order.
 */
package app.db;

import androidx.room.RoomDatabase;

public final class PlayResultOptionDaoImpl implements PlayResultOptionDao {

  public final RoomDatabase database;

  public final b.r.c_2<PlayResultOption> insertionAdapter;

  public final b.r.l deleteStatement;

  public PlayResultOptionDaoImpl(RoomDatabase __database) {
    this.database = __database;
    this.insertionAdapter = new b.r.c_2<PlayResultOption>(__database) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL, and INSERT OR ABORT stops the statement on a
        // conflict.
        return "INSERT OR ABORT INTO `PlayResultOption` (`PlayResultOptionId`,`PlayResultId`,`RemoveMatch`,`ShowPreview`,`PreviewSecond`,`SoundOn`,`MakeItEasy`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void d(b.t.a.f.f stmt, PlayResultOption value) {
        stmt.b.bindLong(1, value.playResultOptionId);
        stmt.b.bindLong(2, value.playResultId);
        final int _tmp;
        // The flags are primitive booleans, so they always bind as 1 or 0 and never as NULL.
        _tmp = value.removeMatch ? 1 : 0;
        stmt.b.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.showPreview ? 1 : 0;
        stmt.b.bindLong(4, _tmp_1);
        stmt.b.bindLong(5, value.previewSecond);
        final int _tmp_2;
        _tmp_2 = value.soundOn ? 1 : 0;
        stmt.b.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.makeItEasy ? 1 : 0;
        stmt.b.bindLong(7, _tmp_3);
      }
    };
    this.deleteStatement = new b.r.l(__database) {
      @Override
      public String b() {
        // Deletes by the owning result id, so every option row of that result goes at once.
        return "DELETE FROM PlayResultOption where PlayResultId = ?";
      }
    };
  }

}
