// Stand-in for the database library's open-helper factory over the platform: makes an open helper
// backed by SQLiteOpenHelper whose create/upgrade/open steps go to the callback.
package b.t.a.f;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class d_2 {
    public b.t.a.c_2 a(b.t.a.c_2.b_2 config) { return new Helper(config.callback, config); }

    static final class Helper extends SQLiteOpenHelper implements b.t.a.c_2 {
        private final b.r.i callback;

        Helper(b.r.i callback, b.t.a.c_2.b_2 config) {
            super(config.context, config.name, null, callback.version());
            this.callback = callback;
        }

        @Override public a_2 writable() { return new a_2(getWritableDatabase()); }

        @Override public void onCreate(SQLiteDatabase db) { callback.onCreate(new a_2(db)); }

        /**
         * There is no onDowngrade override, so a lower version fails inside SQLiteOpenHelper
         * instead of reaching the callback, as it would through Room's factory.
         */
        @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(new a_2(db), oldVersion, newVersion);
        }

        @Override public void onOpen(SQLiteDatabase db) { callback.onOpen(new a_2(db)); }
    }
}
