// Stand-in for the database library's open-helper callback: creates the schema through the
// delegate, checks the stored identity hash on open and runs registered migrations on upgrade.
package b.r;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class i {
    private final b.r.a_2 configuration;
    private final a_2 delegate;
    private final String identityHash, legacyHash;

    public i(b.r.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    public int version() { return delegate.version; }

    /**
     * This only hands the database to the delegate's creation step, while Room's helper also
     * writes the identity hash to room_master_table here.
     */
    public void onCreate(b.t.a.f.a_2 db) { delegate.a(db); }

    public void onOpen(b.t.a.f.a_2 db) {
        String stored = null;
        try (Cursor cursor = db.b.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42", null)) {
            if (cursor.moveToFirst()) stored = cursor.getString(0);
        } catch (SQLiteException missingTable) {
            stored = null;
        }
        if (!identityHash.equals(stored) && !legacyHash.equals(stored)) {
            throw new IllegalStateException("Stored schema identity " + stored + " is not the expected " + identityHash
                + ": the schema changed without a new database version.");
        }
    }

    public void onUpgrade(b.t.a.f.a_2 db, int oldVersion, int newVersion) {
        List<b.r.m.a_2> path = migrationPath(oldVersion, newVersion);
        SQLiteDatabase sqlite = db.b;
        // When no path exists and migration is not required, this goes straight to validation,
        // while Room's helper drops and recreates all tables first.
        if (path == null && configuration.requireMigration) {
            throw new IllegalStateException("No migration registered from version " + oldVersion
                + " to version " + newVersion + ".");
        }
        if (path != null) for (b.r.m.a_2 migration : path) migration.migrate(db);
        b_2 result = delegate.b(db);
        if (!result.valid) {
            throw new IllegalStateException("Schema after migration does not match: " + result.message);
        }
        sqlite.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        sqlite.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {identityHash});
    }

    /** Registered migrations leading from one version to the other, or null when there is no path. */
    private List<b.r.m.a_2> migrationPath(int from, int to) {
        List<b.r.m.a_2> path = new ArrayList<>();
        int current = from;
        while (current < to) {
            TreeMap<Integer, b.r.m.a_2> targets = configuration.migrationContainer.migrations.get(current);
            Integer end = targets == null ? null : targets.floorKey(to);
            if (end == null || end <= current) return null;
            path.add(targets.get(end));
            current = end;
        }
        return current == to ? path : null;
    }

    /** The generated schema code: its version, schema creation and schema validation. */
    public abstract static class a_2 {
        public final int version;

        public a_2(int version) { this.version = version; }

        public abstract void a(b.t.a.b_2 db);

        public abstract i.b_2 b(b.t.a.b_2 db);
    }

    /** Result of a schema validation. */
    public static class b_2 {
        public final boolean valid;
        public final String message;

        public b_2(boolean valid, String message) { this.valid = valid; this.message = message; }
    }
}
