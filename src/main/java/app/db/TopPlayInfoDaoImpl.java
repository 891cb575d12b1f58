/*
 * Holds the SQL and bindings to insert and update TopPlayInfo rows. insertAndReturnId runs one
 * insert inside a transaction and returns its result.
 */
package app.db;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TopPlayInfoDaoImpl implements TopPlayInfoDao {

  public final RoomDatabase database;

  public final b.r.c_2<TopPlayInfo> insertionAdapter;

  public final b.r.b_2<TopPlayInfo> updateAdapter;

  public TopPlayInfoDaoImpl(RoomDatabase __database) {
    this.database = __database;
    this.insertionAdapter = new b.r.c_2<TopPlayInfo>(__database) {
      @Override
      public String b() {
        // nullif turns an id of 0 into NULL. RecordTime goes through SessionHelper.dateToTimestamp
        // and binds NULL when that returns null.
        return "INSERT OR ABORT INTO `TopPlayInfo` (`TopPlayInfoId`,`PictureSize`,`ElapsedSecond`,`RecordTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void d(b.t.a.f.f stmt, TopPlayInfo value) {
        stmt.b.bindLong(1, value.id);
        stmt.b.bindLong(2, value.pictureSize);
        stmt.b.bindLong(3, value.elapsedSecond);
        final Long _tmp;
        _tmp = SessionHelper.dateToTimestamp(value.recordTime);
        if (_tmp == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindLong(4, _tmp);
        }
      }
    };
    // Flag that is never read
    new AtomicBoolean(false);
    this.updateAdapter = new b.r.b_2<TopPlayInfo>(__database) {
      @Override
      public String b() {
        // The id is bound twice from value.id, as the new value and as the WHERE key, so the key
        // does not change. If no row matches, nothing is updated.
        return "UPDATE OR ABORT `TopPlayInfo` SET `TopPlayInfoId` = ?,`PictureSize` = ?,`ElapsedSecond` = ?,`RecordTime` = ? WHERE `TopPlayInfoId` = ?";
      }

      @Override
      public void d(b.t.a.f.f stmt, TopPlayInfo value) {
        stmt.b.bindLong(1, value.id);
        stmt.b.bindLong(2, value.pictureSize);
        stmt.b.bindLong(3, value.elapsedSecond);
        final Long _tmp;
        _tmp = SessionHelper.dateToTimestamp(value.recordTime);
        if (_tmp == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindLong(4, _tmp);
        }
        stmt.b.bindLong(5, value.id);
      }
    };
    // Flag that is never read
    new AtomicBoolean(false);
  }

  @Override
  public long insertAndReturnId(TopPlayInfo topPlayInfo) {
    // Throws on the main thread unless the database allows main-thread queries.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      final long _result = insertionAdapter.e(topPlayInfo);
      // Marked successful only after the insert returns; if the insert throws, endTransaction in
      // the finally block rolls the transaction back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }


}
