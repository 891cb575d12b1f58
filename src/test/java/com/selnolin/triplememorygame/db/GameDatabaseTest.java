/*
 * Robolectric tests of the app's database. A first open must create every table and index with the
 * current identity, and a reopen keeps a legacy identity but refuses any other. A version 1 file
 * is upgraded to 2 with its rows when its tables match, and refused with the validation message
 * otherwise. A main activity start records one session row. Every check opens the database through
 * first(), as the app would, and closeApp() clears the static instance so the next open repeats
 * the identity and version checks.
 */
package com.selnolin.triplememorygame.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.db.GameDatabaseMigration;
import app.db.SessionHelper;

import com.selnolin.triplememorygame.AppState;
import com.selnolin.triplememorygame.activity.MainActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database: created, its identity checked, migrated from version 1 to 2; and the session start. */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
    /**
     * The identity the current schema stores in room_master_table; the tests only compare against
     * it.
     */
    private static final String HASH = "4f9e724db48016dd6a79bff58aba03ab";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
    }

    /** Opens the database as the app does, through its first query, and returns the query's first column. */
    private static String first(String sql) {
        // The first query opens, creates or upgrades the file, so a refused database shows up here
        // as IllegalStateException; the result is null when the query yields no row.
        GameDatabase db = GameDatabase.getInstance(RuntimeEnvironment.getApplication());
        try (Cursor cursor = DBUtil.query(db, RoomSQLiteQuery.acquire(sql, 0), false, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Closes the open database and forgets the instance, as a new process would. */
    private static void closeApp() {
        ((SQLiteOpenHelper) GameDatabase.instance.openHelper).close();
        // Without clearing the instance, getInstance would hand back the closed database instead
        // of opening the file again.
        GameDatabase.instance = null;
    }

    /** A version 1 database with the current tables (made by GameDatabaseMigration.a), an old identity and one game. */
    private SQLiteDatabase version1() {
        // SQLite cannot create missing directories, so the databases folder is made first.
        context.getDatabasePath("user-database").getParentFile().mkdirs();
        SQLiteDatabase sqlite = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("user-database"), null);
        new GameDatabaseMigration(null, 1).a(new b.t.a.f.a_2(sqlite));
        // An identity matching neither HASH nor the legacy value that
        // reopenAcceptsLegacyHashAndRefusesAnother accepts.
        sqlite.execSQL("UPDATE room_master_table SET identity_hash = 'version1hash'");
        // TryCount 7 marks this row, so the migration test can find it after the upgrade.
        sqlite.execSQL("INSERT INTO PlayResult (PictureSize, FoundPictureCount, PlayTimeout, ElapsedSecond, TryCount) VALUES (4, 2, 0, 30, 7)");
        // user_version 1 makes the app's next open upgrade the file to version 2.
        sqlite.setVersion(1);
        return sqlite;
    }

    @Test
    public void firstOpenCreatesEveryTableIndexAndIdentity() {
        assertEquals(HASH, first("SELECT identity_hash FROM room_master_table WHERE id = 42"));
        Set<String> names = new TreeSet<>();
        // sqlite_master lists both tables and indexes; the TreeSet keeps the failure message
        // sorted.
        try (Cursor cursor = GameDatabase.instance.writable().rawQuery("SELECT name FROM sqlite_master", null)) {
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("PlayResult", "PlayResultOption", "PlayPicture",
            "PlayPictureLayout", "Parameter", "TopPlayInfo", "GameSetting", "room_master_table",
            "index_PlayResult_Completed", "index_PlayResult_PlayTime", "index_PlayResult_PictureSize",
            "index_PlayResultOption_PlayResultId", "index_PlayPicture_PlayResultId",
            "index_PlayPictureLayout_PlayResultId", "index_Parameter_ParameterKey", "index_TopPlayInfo_PictureSize")));
        b.r.i.b_2 validation = new GameDatabaseMigration(null, 2).b(GameDatabase.instance.openHelper.writable());
        assertTrue(validation.message, validation.valid);
    }

    @Test
    public void reopenAcceptsLegacyHashAndRefusesAnother() {
        first("SELECT 1");
        // A legacy identity is written into the open database, then read back after a restart.
        GameDatabase.instance.writable().execSQL(
            "UPDATE room_master_table SET identity_hash = 'bc940a7493a0eef42e4d833ec7cd4915'");
        closeApp();
        // Accepted as it is: the legacy value is not replaced by HASH.
        assertEquals("bc940a7493a0eef42e4d833ec7cd4915", first("SELECT identity_hash FROM room_master_table"));
        GameDatabase.instance.writable().execSQL("UPDATE room_master_table SET identity_hash = 'another'");
        closeApp();
        // Any other identity makes the next open throw.
        assertThrows(IllegalStateException.class, () -> first("SELECT 1"));
    }

    @Test
    public void version1IsMigratedWhenItsTablesMatch() {
        // Closed so that the file is opened, and upgraded, only through first().
        version1().close();
        assertEquals("1", first("SELECT count(*) FROM PlayResult WHERE TryCount = 7"));
        assertEquals(HASH, first("SELECT identity_hash FROM room_master_table WHERE id = 42"));
        assertEquals("2", first("PRAGMA user_version"));
    }

    @Test
    public void version1WithOtherTablesIsRefusedWithValidationMessage() {
        SQLiteDatabase sqlite = version1();
        // The missing index makes the version 1 tables differ from what version 2 expects.
        sqlite.execSQL("DROP INDEX index_Parameter_ParameterKey");
        sqlite.close();
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> first("SELECT 1"));
        String message = refused.getMessage();
        assertTrue(message, message.contains("Parameter(") && message.contains("Expected")
            && message.contains("Found") && message.contains("index_Parameter_ParameterKey"));
    }

    @Test
    public void mainActivityStartRecordsSessionThroughSettingsDao() {
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The session code works on the same singleton the tests read.
        assertSame(GameDatabase.instance, SessionHelper.database);
        // One start leaves exactly one Parameter row.
        assertEquals("1", first("SELECT count(*) FROM Parameter"));
    }
}
