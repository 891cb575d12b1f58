/*
 * Creates and checks the schema of seven game tables. Method a runs CREATE TABLE and CREATE INDEX
 * statements for PlayResult, PlayResultOption, PlayPicture, PlayPictureLayout, Parameter,
 * TopPlayInfo and GameSetting, then writes one row into room_master_table. Method b builds an
 * expected description of each table's columns, foreign keys and indices. It reads the live
 * description from the database passed in and compares the two with equals. The names, nullability
 * and indexes spelled out in b mirror the SQL in a, so a change to one side has to be copied to
 * the other, or b reports a mismatch.
 */
package app.db;

import com.selnolin.triplememorygame.db.GameDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class GameDatabaseMigration extends b.r.i.a_2 {
    /**
     * Set once by the constructor; a and b work only on the supportDatabase argument each
     * receives.
     */
    public final GameDatabase_Impl database;

    /**
     * startVersion goes straight to the superclass constructor, and nothing here checks its range.
     */
    public GameDatabaseMigration(GameDatabase_Impl database, int startVersion) {
        super(startVersion);
        this.database = database;
    }
    /**
     * Each statement uses IF NOT EXISTS, so a table or index that already exists under that name
     * is left as it is, even if its columns differ; the final row write still runs, and a later
     * call to b would report such a difference.
     */
    @Override
    public void a(b.t.a.b_2 supportDatabase) {
        // The argument must be a b.t.a.f.a_2 or this cast throws ClassCastException; every
        // statement below goes through its field b.
        b.t.a.f.a_2 db = (b.t.a.f.a_2) supportDatabase;
        // AUTOINCREMENT on Id stops SQLite from reusing ids of deleted rows; PlayTime and
        // Completed are the only columns of this table that may hold NULL.
        db.b.execSQL("CREATE TABLE IF NOT EXISTS `PlayResult` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PlayTime` INTEGER, `PictureSize` INTEGER NOT NULL, `FoundPictureCount` INTEGER NOT NULL, `PlayTimeout` INTEGER NOT NULL, `ElapsedSecond` INTEGER NOT NULL, `TryCount` INTEGER NOT NULL, `Completed` INTEGER)");
        // The three PlayResult indexes are plain, not UNIQUE, so many rows may share the same
        // Completed, PlayTime or PictureSize value.
        db.b.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayResult_Completed` ON `PlayResult` (`Completed`)");
        db.b.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayResult_PlayTime` ON `PlayResult` (`PlayTime`)");
        db.b.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayResult_PictureSize` ON `PlayResult` (`PictureSize`)");
        // PlayResultId stores a PlayResult Id by value only: with no FOREIGN KEY clause, SQLite
        // neither checks that the id exists nor removes these rows when that result is deleted.
        db.b.execSQL("CREATE TABLE IF NOT EXISTS `PlayResultOption` (`PlayResultOptionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PlayResultId` INTEGER NOT NULL, `RemoveMatch` INTEGER NOT NULL, `ShowPreview` INTEGER NOT NULL, `PreviewSecond` INTEGER NOT NULL, `SoundOn` INTEGER NOT NULL, `MakeItEasy` INTEGER NOT NULL)");
        db.b.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayResultOption_PlayResultId` ON `PlayResultOption` (`PlayResultId`)");
        db.b.execSQL("CREATE TABLE IF NOT EXISTS `PlayPicture` (`PlayPictureId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PlayResultId` INTEGER NOT NULL, `PictureName` TEXT)");
        db.b.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayPicture_PlayResultId` ON `PlayPicture` (`PlayResultId`)");
        // Order is wrapped in backticks because ORDER is an SQL keyword and would not parse bare;
        // Found is the one nullable column here.
        db.b.execSQL("CREATE TABLE IF NOT EXISTS `PlayPictureLayout` (`PlayPictureLayoutId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PlayResultId` INTEGER NOT NULL, `Order` INTEGER NOT NULL, `PlayPictureId` INTEGER NOT NULL, `Found` INTEGER)");
        db.b.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayPictureLayout_PlayResultId` ON `PlayPictureLayout` (`PlayResultId`)");
        // ParameterKey is indexed but not UNIQUE, so two rows with the same key can coexist, and
        // both key and value may be NULL.
        db.b.execSQL("CREATE TABLE IF NOT EXISTS `Parameter` (`ParameterId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ParameterKey` TEXT, `ParameterValue` TEXT)");
        db.b.execSQL("CREATE INDEX IF NOT EXISTS `index_Parameter_ParameterKey` ON `Parameter` (`ParameterKey`)");
        db.b.execSQL("CREATE TABLE IF NOT EXISTS `TopPlayInfo` (`TopPlayInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PictureSize` INTEGER NOT NULL, `ElapsedSecond` INTEGER NOT NULL, `RecordTime` INTEGER)");
        db.b.execSQL("CREATE INDEX IF NOT EXISTS `index_TopPlayInfo_PictureSize` ON `TopPlayInfo` (`PictureSize`)");
        // GameSetting is the only table created without an index, and b expects an empty index set
        // for it.
        db.b.execSQL("CREATE TABLE IF NOT EXISTS `GameSetting` (`GameSettingId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MatchCount` INTEGER NOT NULL, `PictureSize` INTEGER NOT NULL, `TimeOut` INTEGER NOT NULL, `RemoveMatch` INTEGER NOT NULL, `ShowPreview` INTEGER NOT NULL, `PreviewSecond` INTEGER NOT NULL, `SoundOn` INTEGER NOT NULL, `MakeItEasy` INTEGER NOT NULL)");
        db.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 means running a twice overwrites that one row
        // instead of adding a second.
        db.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f9e724db48016dd6a79bff58aba03ab')");
    }
    /**
     * Checks the tables in the order PlayResult, PlayResultOption, PlayPicture, PlayPictureLayout,
     * Parameter, TopPlayInfo, GameSetting and returns at the first mismatch, so tables after a
     * failing one are not checked at all.
     */
    @Override
    public b.r.i.b_2 b(b.t.a.b_2 supportDatabase) {
        // Each column entry's third argument is true exactly for the columns declared NOT NULL in
        // a, and the fourth is 1 only for the primary key and 0 elsewhere. For example, PlayTime
        // is nullable in the CREATE statement, so it gets false and 0, while Id gets true and 1.
        final HashMap<String, b.r.n.c_2.a_2> _columnsPlayResult = new HashMap<String, b.r.n.c_2.a_2>(8);
        _columnsPlayResult.put("Id", new b.r.n.c_2.a_2("Id", "INTEGER", true, 1, null, 1));
        _columnsPlayResult.put("PlayTime", new b.r.n.c_2.a_2("PlayTime", "INTEGER", false, 0, null, 1));
        _columnsPlayResult.put("PictureSize", new b.r.n.c_2.a_2("PictureSize", "INTEGER", true, 0, null, 1));
        _columnsPlayResult.put("FoundPictureCount", new b.r.n.c_2.a_2("FoundPictureCount", "INTEGER", true, 0, null, 1));
        _columnsPlayResult.put("PlayTimeout", new b.r.n.c_2.a_2("PlayTimeout", "INTEGER", true, 0, null, 1));
        _columnsPlayResult.put("ElapsedSecond", new b.r.n.c_2.a_2("ElapsedSecond", "INTEGER", true, 0, null, 1));
        _columnsPlayResult.put("TryCount", new b.r.n.c_2.a_2("TryCount", "INTEGER", true, 0, null, 1));
        _columnsPlayResult.put("Completed", new b.r.n.c_2.a_2("Completed", "INTEGER", false, 0, null, 1));
        // Left empty to match the CREATE TABLE statement, which declares no FOREIGN KEY.
        final HashSet<b.r.n.c_2.b_2> _foreignKeySetPlayResult = new HashSet<b.r.n.c_2.b_2>(0);
        // Index names and their single-column lists must match the CREATE INDEX statements in a;
        // every index here passes false, and a creates none of them as UNIQUE.
        final HashSet<b.r.n.c_2.d_2> _indicesPlayResult = new HashSet<b.r.n.c_2.d_2>(3);
        _indicesPlayResult.add(new b.r.n.c_2.d_2("index_PlayResult_Completed", false, Arrays.asList(new String[]{"Completed"})));
        _indicesPlayResult.add(new b.r.n.c_2.d_2("index_PlayResult_PlayTime", false, Arrays.asList(new String[]{"PlayTime"})));
        _indicesPlayResult.add(new b.r.n.c_2.d_2("index_PlayResult_PictureSize", false, Arrays.asList(new String[]{"PictureSize"})));
        final b.r.n.c_2 _infoPlayResult = new b.r.n.c_2("PlayResult", _columnsPlayResult, _foreignKeySetPlayResult, _indicesPlayResult);
        // Reads the live description of the named table from supportDatabase, which is what the
        // expected description on the left of equals is compared against.
        final b.r.n.c_2 _existingPlayResult = b.r.n.c_2.a(supportDatabase, "PlayResult");
        if (!_infoPlayResult.equals(_existingPlayResult)) {
            // The failure result carries false and a message of the form table(class), then
            // Expected and Found sections, with both descriptions turned into text by string
            // concatenation.
            return new b.r.i.b_2(false, "PlayResult(com.selnolin.triplememorygame.db.PlayResult).\n"
                    + " Expected:\n" + _infoPlayResult + "\n"
                    + " Found:\n" + _existingPlayResult);
        }
        // Same check for PlayResultOption; all its option columns are NOT NULL in a, so every
        // entry here passes true.
        final HashMap<String, b.r.n.c_2.a_2> _columnsPlayResultOption = new HashMap<String, b.r.n.c_2.a_2>(7);
        _columnsPlayResultOption.put("PlayResultOptionId", new b.r.n.c_2.a_2("PlayResultOptionId", "INTEGER", true, 1, null, 1));
        _columnsPlayResultOption.put("PlayResultId", new b.r.n.c_2.a_2("PlayResultId", "INTEGER", true, 0, null, 1));
        _columnsPlayResultOption.put("RemoveMatch", new b.r.n.c_2.a_2("RemoveMatch", "INTEGER", true, 0, null, 1));
        _columnsPlayResultOption.put("ShowPreview", new b.r.n.c_2.a_2("ShowPreview", "INTEGER", true, 0, null, 1));
        _columnsPlayResultOption.put("PreviewSecond", new b.r.n.c_2.a_2("PreviewSecond", "INTEGER", true, 0, null, 1));
        _columnsPlayResultOption.put("SoundOn", new b.r.n.c_2.a_2("SoundOn", "INTEGER", true, 0, null, 1));
        _columnsPlayResultOption.put("MakeItEasy", new b.r.n.c_2.a_2("MakeItEasy", "INTEGER", true, 0, null, 1));
        final HashSet<b.r.n.c_2.b_2> _foreignKeySetPlayResultOption = new HashSet<b.r.n.c_2.b_2>(0);
        final HashSet<b.r.n.c_2.d_2> _indicesPlayResultOption = new HashSet<b.r.n.c_2.d_2>(1);
        _indicesPlayResultOption.add(new b.r.n.c_2.d_2("index_PlayResultOption_PlayResultId", false, Arrays.asList(new String[]{"PlayResultId"})));
        final b.r.n.c_2 _infoPlayResultOption = new b.r.n.c_2("PlayResultOption", _columnsPlayResultOption, _foreignKeySetPlayResultOption, _indicesPlayResultOption);
        final b.r.n.c_2 _existingPlayResultOption = b.r.n.c_2.a(supportDatabase, "PlayResultOption");
        if (!_infoPlayResultOption.equals(_existingPlayResultOption)) {
            return new b.r.i.b_2(false, "PlayResultOption(com.selnolin.triplememorygame.db.PlayResultOption).\n"
                    + " Expected:\n" + _infoPlayResultOption + "\n"
                    + " Found:\n" + _existingPlayResultOption);
        }
        // PictureName is the only TEXT column of PlayPicture and may be NULL, hence false.
        final HashMap<String, b.r.n.c_2.a_2> _columnsPlayPicture = new HashMap<String, b.r.n.c_2.a_2>(3);
        _columnsPlayPicture.put("PlayPictureId", new b.r.n.c_2.a_2("PlayPictureId", "INTEGER", true, 1, null, 1));
        _columnsPlayPicture.put("PlayResultId", new b.r.n.c_2.a_2("PlayResultId", "INTEGER", true, 0, null, 1));
        _columnsPlayPicture.put("PictureName", new b.r.n.c_2.a_2("PictureName", "TEXT", false, 0, null, 1));
        final HashSet<b.r.n.c_2.b_2> _foreignKeySetPlayPicture = new HashSet<b.r.n.c_2.b_2>(0);
        final HashSet<b.r.n.c_2.d_2> _indicesPlayPicture = new HashSet<b.r.n.c_2.d_2>(1);
        _indicesPlayPicture.add(new b.r.n.c_2.d_2("index_PlayPicture_PlayResultId", false, Arrays.asList(new String[]{"PlayResultId"})));
        final b.r.n.c_2 _infoPlayPicture = new b.r.n.c_2("PlayPicture", _columnsPlayPicture, _foreignKeySetPlayPicture, _indicesPlayPicture);
        final b.r.n.c_2 _existingPlayPicture = b.r.n.c_2.a(supportDatabase, "PlayPicture");
        if (!_infoPlayPicture.equals(_existingPlayPicture)) {
            return new b.r.i.b_2(false, "PlayPicture(com.selnolin.triplememorygame.db.PlayPicture).\n"
                    + " Expected:\n" + _infoPlayPicture + "\n"
                    + " Found:\n" + _existingPlayPicture);
        }
        // The column key is plain Order here, since the backtick quoting belongs only to the SQL
        // text in a.
        final HashMap<String, b.r.n.c_2.a_2> _columnsPlayPictureLayout = new HashMap<String, b.r.n.c_2.a_2>(5);
        _columnsPlayPictureLayout.put("PlayPictureLayoutId", new b.r.n.c_2.a_2("PlayPictureLayoutId", "INTEGER", true, 1, null, 1));
        _columnsPlayPictureLayout.put("PlayResultId", new b.r.n.c_2.a_2("PlayResultId", "INTEGER", true, 0, null, 1));
        _columnsPlayPictureLayout.put("Order", new b.r.n.c_2.a_2("Order", "INTEGER", true, 0, null, 1));
        _columnsPlayPictureLayout.put("PlayPictureId", new b.r.n.c_2.a_2("PlayPictureId", "INTEGER", true, 0, null, 1));
        _columnsPlayPictureLayout.put("Found", new b.r.n.c_2.a_2("Found", "INTEGER", false, 0, null, 1));
        final HashSet<b.r.n.c_2.b_2> _foreignKeySetPlayPictureLayout = new HashSet<b.r.n.c_2.b_2>(0);
        final HashSet<b.r.n.c_2.d_2> _indicesPlayPictureLayout = new HashSet<b.r.n.c_2.d_2>(1);
        _indicesPlayPictureLayout.add(new b.r.n.c_2.d_2("index_PlayPictureLayout_PlayResultId", false, Arrays.asList(new String[]{"PlayResultId"})));
        final b.r.n.c_2 _infoPlayPictureLayout = new b.r.n.c_2("PlayPictureLayout", _columnsPlayPictureLayout, _foreignKeySetPlayPictureLayout, _indicesPlayPictureLayout);
        final b.r.n.c_2 _existingPlayPictureLayout = b.r.n.c_2.a(supportDatabase, "PlayPictureLayout");
        if (!_infoPlayPictureLayout.equals(_existingPlayPictureLayout)) {
            return new b.r.i.b_2(false, "PlayPictureLayout(com.selnolin.triplememorygame.db.PlayPictureLayout).\n"
                    + " Expected:\n" + _infoPlayPictureLayout + "\n"
                    + " Found:\n" + _existingPlayPictureLayout);
        }
        // Both Parameter text columns are nullable, which matches the null checks in the insert
        // binding of ParameterDao_Impl.
        final HashMap<String, b.r.n.c_2.a_2> _columnsParameter = new HashMap<String, b.r.n.c_2.a_2>(3);
        _columnsParameter.put("ParameterId", new b.r.n.c_2.a_2("ParameterId", "INTEGER", true, 1, null, 1));
        _columnsParameter.put("ParameterKey", new b.r.n.c_2.a_2("ParameterKey", "TEXT", false, 0, null, 1));
        _columnsParameter.put("ParameterValue", new b.r.n.c_2.a_2("ParameterValue", "TEXT", false, 0, null, 1));
        final HashSet<b.r.n.c_2.b_2> _foreignKeySetParameter = new HashSet<b.r.n.c_2.b_2>(0);
        final HashSet<b.r.n.c_2.d_2> _indicesParameter = new HashSet<b.r.n.c_2.d_2>(1);
        _indicesParameter.add(new b.r.n.c_2.d_2("index_Parameter_ParameterKey", false, Arrays.asList(new String[]{"ParameterKey"})));
        final b.r.n.c_2 _infoParameter = new b.r.n.c_2("Parameter", _columnsParameter, _foreignKeySetParameter, _indicesParameter);
        final b.r.n.c_2 _existingParameter = b.r.n.c_2.a(supportDatabase, "Parameter");
        if (!_infoParameter.equals(_existingParameter)) {
            return new b.r.i.b_2(false, "Parameter(com.selnolin.triplememorygame.db.Parameter).\n"
                    + " Expected:\n" + _infoParameter + "\n"
                    + " Found:\n" + _existingParameter);
        }
        // For TopPlayInfo, RecordTime is the only nullable column, as in its CREATE statement.
        final HashMap<String, b.r.n.c_2.a_2> _columnsTopPlayInfo = new HashMap<String, b.r.n.c_2.a_2>(4);
        _columnsTopPlayInfo.put("TopPlayInfoId", new b.r.n.c_2.a_2("TopPlayInfoId", "INTEGER", true, 1, null, 1));
        _columnsTopPlayInfo.put("PictureSize", new b.r.n.c_2.a_2("PictureSize", "INTEGER", true, 0, null, 1));
        _columnsTopPlayInfo.put("ElapsedSecond", new b.r.n.c_2.a_2("ElapsedSecond", "INTEGER", true, 0, null, 1));
        _columnsTopPlayInfo.put("RecordTime", new b.r.n.c_2.a_2("RecordTime", "INTEGER", false, 0, null, 1));
        final HashSet<b.r.n.c_2.b_2> _foreignKeySetTopPlayInfo = new HashSet<b.r.n.c_2.b_2>(0);
        final HashSet<b.r.n.c_2.d_2> _indicesTopPlayInfo = new HashSet<b.r.n.c_2.d_2>(1);
        _indicesTopPlayInfo.add(new b.r.n.c_2.d_2("index_TopPlayInfo_PictureSize", false, Arrays.asList(new String[]{"PictureSize"})));
        final b.r.n.c_2 _infoTopPlayInfo = new b.r.n.c_2("TopPlayInfo", _columnsTopPlayInfo, _foreignKeySetTopPlayInfo, _indicesTopPlayInfo);
        final b.r.n.c_2 _existingTopPlayInfo = b.r.n.c_2.a(supportDatabase, "TopPlayInfo");
        if (!_infoTopPlayInfo.equals(_existingTopPlayInfo)) {
            return new b.r.i.b_2(false, "TopPlayInfo(com.selnolin.triplememorygame.db.TopPlayInfo).\n"
                    + " Expected:\n" + _infoTopPlayInfo + "\n"
                    + " Found:\n" + _existingTopPlayInfo);
        }
        // GameSetting has nine columns, all NOT NULL, which the capacity 9 and the true flags
        // reflect.
        final HashMap<String, b.r.n.c_2.a_2> _columnsGameSetting = new HashMap<String, b.r.n.c_2.a_2>(9);
        _columnsGameSetting.put("GameSettingId", new b.r.n.c_2.a_2("GameSettingId", "INTEGER", true, 1, null, 1));
        _columnsGameSetting.put("MatchCount", new b.r.n.c_2.a_2("MatchCount", "INTEGER", true, 0, null, 1));
        _columnsGameSetting.put("PictureSize", new b.r.n.c_2.a_2("PictureSize", "INTEGER", true, 0, null, 1));
        _columnsGameSetting.put("TimeOut", new b.r.n.c_2.a_2("TimeOut", "INTEGER", true, 0, null, 1));
        _columnsGameSetting.put("RemoveMatch", new b.r.n.c_2.a_2("RemoveMatch", "INTEGER", true, 0, null, 1));
        _columnsGameSetting.put("ShowPreview", new b.r.n.c_2.a_2("ShowPreview", "INTEGER", true, 0, null, 1));
        _columnsGameSetting.put("PreviewSecond", new b.r.n.c_2.a_2("PreviewSecond", "INTEGER", true, 0, null, 1));
        _columnsGameSetting.put("SoundOn", new b.r.n.c_2.a_2("SoundOn", "INTEGER", true, 0, null, 1));
        _columnsGameSetting.put("MakeItEasy", new b.r.n.c_2.a_2("MakeItEasy", "INTEGER", true, 0, null, 1));
        final HashSet<b.r.n.c_2.b_2> _foreignKeySetGameSetting = new HashSet<b.r.n.c_2.b_2>(0);
        // Never filled: GameSetting is expected to have no indexes, matching the lone CREATE TABLE
        // for it in a.
        final HashSet<b.r.n.c_2.d_2> _indicesGameSetting = new HashSet<b.r.n.c_2.d_2>(0);
        final b.r.n.c_2 _infoGameSetting = new b.r.n.c_2("GameSetting", _columnsGameSetting, _foreignKeySetGameSetting, _indicesGameSetting);
        final b.r.n.c_2 _existingGameSetting = b.r.n.c_2.a(supportDatabase, "GameSetting");
        if (!_infoGameSetting.equals(_existingGameSetting)) {
            return new b.r.i.b_2(false, "GameSetting(com.selnolin.triplememorygame.db.GameSetting).\n"
                    + " Expected:\n" + _infoGameSetting + "\n"
                    + " Found:\n" + _existingGameSetting);
        }
        // Reached only when all seven tables matched; the message is null on success.
        return new b.r.i.b_2(true, null);
    }
}
