/*
 * Shared database and game-session helpers. The static database must be assigned before
 * startSession, which writes the session's start time as a Parameter row inside one transaction.
 * loadPicture reads a picture from the app assets. loadPlayOptions rebuilds a saved game's options
 * from its PlayResult and its first PlayResultOption row. openSavedGame starts GameScreenActivity
 * with only the result id, from which the game screen reloads its state. The two timestamp methods
 * convert between Date and epoch milliseconds.
 */
package app.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.levels.LevelTable;
import app.model.Level;
import app.model.PlayOptions;
import app.model.TitledImage;

import com.selnolin.triplememorygame.activity.GameScreenActivity;
import com.selnolin.triplememorygame.db.GameDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;

/**
 * Session helper: the session's database, the stored time conversions, the game pictures and the
 * reopening of a saved game.
 */
public class SessionHelper {
    /**
     * Holds no value until something assigns it, and startSession dereferences it at once. The
     * tests' AppState.reset sets it back to null.
     */
    public static GameDatabase database;

    /**
     * Starts the session: its start time is stored as a Parameter row through the settings DAO.
     */
    public static void startSession() {
        // The cast exposes the implementation's database and insertion adapter. It fails with
        // ClassCastException if settingsDao returns any other implementation.
        ParameterDao_Impl dao = (ParameterDao_Impl) database.settingsDao();
        Parameter parameter = new Parameter();
        parameter.parameterKey = "SessionStart";
        // The value is stored as decimal text of epoch milliseconds; for example, 1500 ms becomes
        // "1500".
        parameter.parameterValue = Long.toString(System.currentTimeMillis());
        // Room throws here when this runs on the main thread, unless the database allows
        // main-thread queries.
        dao.database.assertNotMainThread();
        // setTransactionSuccessful is reached only if the call to e returns normally.
        // endTransaction in finally then commits; if e throws, nothing is marked successful and
        // the transaction is rolled back.
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.e(parameter);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    // Stored times are milliseconds; null stays null both ways.
    public static Long dateToTimestamp(Date date) {
        // The long is boxed to Long, so a null date returns null instead of throwing.
        return date == null ? null : date.getTime();
    }

    public static Date fromTimestamp(Long time) {
        return time == null ? null : new Date(time);
    }

    /**
     * The picture assets/GamePictures/fileName, named by its file name.
     */
    public static TitledImage loadPicture(Context context, String fileName) throws IOException {
        TitledImage image = new TitledImage();
        image.name = fileName;
        // The path is relative to the assets root. A missing file throws an IOException before any
        // drawable is made.
        InputStream stream = context.getAssets().open("GamePictures/" + fileName);
        try {
            // The finally block closes the stream even when decoding throws.
            image.drawable = Drawable.createFromStream(stream, fileName);
        } finally {
            stream.close();
        }
        return image;
    }

    /**
     * The options a saved game was played with: the level of its picture count, its time limit
     * and its stored PlayResultOption flags, in groups of 3 as the options screen gives.
     */
    public static PlayOptions loadPlayOptions(Context context, PlayResult playResult) {
        PlayOptions playOptions = new PlayOptions();
        // Pictures always come in groups of 3 here, and the level match below depends on this
        // value.
        playOptions.groupSize = 3;
        playOptions.timeLimit = playResult.playTimeout;
        // This must run before LevelTable.levels is read below.
        LevelTable.loadLevels(0);
        for (Level level : LevelTable.levels) {
            // A level matches when its cell count divided by 3 equals the stored picture count;
            // for example, 3 columns × 4 rows = 12 cells, and 12 / 3 = 4 pictures. The division is
            // integer division. A later match overwrites an earlier one. No match leaves level
            // unset.
            if (level.columnCount * level.rowCount / playOptions.groupSize == playResult.pictureSize) {
                playOptions.level = level;
            }
        }
        // This looks up the database through GameDatabase.getInstance(context) rather than the
        // static database field.
        PlayResultOptionDaoImpl dao = (PlayResultOptionDaoImpl) GameDatabase.getInstance(context).playResultOptionDao();
        // The argument count is 1 because the SQL has one placeholder; bindLong's index is
        // 1-based.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PlayResultOption where PlayResultId = ?", 1);
        query.bindLong(1, playResult.id);
        dao.database.assertNotMainThread();
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Only the first row is read. With no option row, these five fields keep their
            // PlayOptions defaults.
            if (cursor.moveToFirst()) {
                // The flags are stored as integers, and any nonzero value reads as true.
                // PreviewSecond, on the other hand, is copied as a plain int.
                playOptions.removeMatched = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "RemoveMatch")) != 0;
                playOptions.showPreview = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "ShowPreview")) != 0;
                playOptions.previewTime = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "PreviewSecond"));
                playOptions.sound = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "SoundOn")) != 0;
                playOptions.easyMode = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "MakeItEasy")) != 0;
            }
        } finally {
            // The cursor is closed and the query released even if a column lookup throws for a
            // missing column.
            cursor.close();
            query.release();
        }
        return playOptions;
    }

    /**
     * Opens the saved game in the game screen; the context need not be an activity.
     */
    public static void openSavedGame(Context context, PlayResult playResult) {
        Intent intent = new Intent(context, GameScreenActivity.class);
        // The value is a long; the game screen and the tests read it back under the same key.
        intent.putExtra("PlayResultId", playResult.id);
        // A context that is not an activity, such as the Application, can start an activity only
        // with this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
