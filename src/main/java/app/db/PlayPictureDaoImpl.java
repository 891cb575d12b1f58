/*
 * Stores and reads the picture names used by a play result in the PlayPicture table. The insertion
 * adapter supplies insert SQL and binds an entity's fields. deleteStatement holds SQL that removes
 * every picture of one result, and findByPlayResultId reads those rows back into PlayPicture
 * objects.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayPictureDaoImpl implements PlayPictureDao {

  public final RoomDatabase database;

  public final b.r.c_2<PlayPicture> insertionAdapter;

  public final b.r.l deleteStatement;

  public PlayPictureDaoImpl(RoomDatabase __database) {
    this.database = __database;
    this.insertionAdapter = new b.r.c_2<PlayPicture>(__database) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL, so no explicit id of 0 is stored, and a conflict
        // aborts the insert.
        return "INSERT OR ABORT INTO `PlayPicture` (`PlayPictureId`,`PlayResultId`,`PictureName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void d(b.t.a.f.f stmt, PlayPicture value) {
        stmt.b.bindLong(1, value.playPictureId);
        stmt.b.bindLong(2, value.playResultId);
        // A null name is bound as SQL NULL at placeholder 3.
        if (value.pictureName == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindString(3, value.pictureName);
        }
      }
    };
    // Flags that are never read
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.deleteStatement = new b.r.l(__database) {
      @Override
      public String b() {
        return "DELETE FROM PlayPicture where PlayResultId = ?";
      }
    };
  }

  @Override
  public List<PlayPicture> findByPlayResultId(long playResultId) {
    final String _sql = "SELECT * FROM PlayPicture where PlayResultId = ?";
    // Taken from Room's statement pool; the finally block releases it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playResultId);
    // Throws on the main thread unless the database allows main-thread queries.
    this.database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are looked up once by name, and a missing column throws rather than reading a
      // wrong one.
      final int _cursorIndexOfPlayPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "PlayPictureId");
      final int _cursorIndexOfPlayResultId = CursorUtil.getColumnIndexOrThrow(_cursor, "PlayResultId");
      final int _cursorIndexOfPictureName = CursorUtil.getColumnIndexOrThrow(_cursor, "PictureName");
      // Sized from the row count; with no matching rows an empty list is returned, never null.
      final List<PlayPicture> _result = new ArrayList<PlayPicture>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayPicture _item;
        _item = new PlayPicture();
        _item.playPictureId = _cursor.getLong(_cursorIndexOfPlayPictureId);
        _item.playResultId = _cursor.getLong(_cursorIndexOfPlayResultId);
        _item.pictureName = _cursor.getString(_cursorIndexOfPictureName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


}
