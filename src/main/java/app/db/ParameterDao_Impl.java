/*
 * Holds a database and an insertion adapter for Parameter rows. The adapter's b supplies the
 * INSERT statement, and its d fills the three placeholders from a Parameter.
 */
package app.db;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ParameterDao_Impl implements ParameterDao {
    public final RoomDatabase database;
    public final b.r.c_2<Parameter> insertionAdapter;

    public ParameterDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new b.r.c_2(database) {
            // binds the id, key and value of a Parameter to the insert statement
            @Override
            public void d(b.t.a.f.f statement, Object entity) {
                Parameter parameter = (Parameter) entity;
                long parameterId = parameter.parameterId;
                statement.b.bindLong(1, parameterId);
                String parameterKey = parameter.parameterKey;
                // A null key or value is bound as SQL NULL, which the nullable Parameter columns
                // accept.
                if (parameterKey == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, parameterKey);
                }
                String parameterValue = parameter.parameterValue;
                if (parameterValue == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, parameterValue);
                }
            }

            @Override
            public String b() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next id; any
                // other id is inserted as given, and OR ABORT fails on an existing id. Example: id
                // 0 gets a new id, id 7 becomes row 7.
                return "INSERT OR ABORT INTO `Parameter` (`ParameterId`,`ParameterKey`,`ParameterValue`) VALUES (nullif(?, 0),?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
