// Stand-in for the database library's table description: columns, foreign keys and indices of a
// table, read from the live database and compared with what the schema code expects.
package b.r.n;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class c_2 {
    public final String name;
    public final Map<String, a_2> columns;
    public final Set<b_2> foreignKeys;
    public final Set<d_2> indices;

    public c_2(String name, Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** Reads the description of a table as it is in the database. */
    public static c_2 a(b.t.a.b_2 db, String table) {
        SQLiteDatabase sqlite = db.sqlite();
        String quoted = quote(table);
        Map<String, a_2> columns = new HashMap<>();
        try (Cursor c = sqlite.rawQuery("PRAGMA table_info(" + quoted + ")", null)) {
            while (c.moveToNext()) {
                String column = c.getString(c.getColumnIndexOrThrow("name"));
                columns.put(column, new a_2(column, c.getString(c.getColumnIndexOrThrow("type")),
                    c.getInt(c.getColumnIndexOrThrow("notnull")) != 0, c.getInt(c.getColumnIndexOrThrow("pk")),
                    c.getString(c.getColumnIndexOrThrow("dflt_value")), 2));
            }
        }
        // Foreign keys: rows sharing an id form one key, ordered by seq.
        Map<Integer, String[]> keyInfo = new TreeMap<>();
        Map<Integer, TreeMap<Integer, String[]>> keyColumns = new HashMap<>();
        try (Cursor c = sqlite.rawQuery("PRAGMA foreign_key_list(" + quoted + ")", null)) {
            while (c.moveToNext()) {
                int id = c.getInt(c.getColumnIndexOrThrow("id"));
                keyInfo.put(id, new String[] {c.getString(c.getColumnIndexOrThrow("table")),
                    c.getString(c.getColumnIndexOrThrow("on_delete")), c.getString(c.getColumnIndexOrThrow("on_update"))});
                keyColumns.computeIfAbsent(id, key -> new TreeMap<>()).put(c.getInt(c.getColumnIndexOrThrow("seq")),
                    new String[] {c.getString(c.getColumnIndexOrThrow("from")), c.getString(c.getColumnIndexOrThrow("to"))});
            }
        }
        Set<b_2> foreignKeys = new HashSet<>();
        for (Map.Entry<Integer, String[]> key : keyInfo.entrySet()) {
            List<String> from = new ArrayList<>(), to = new ArrayList<>();
            for (String[] pair : keyColumns.get(key.getKey()).values()) { from.add(pair[0]); to.add(pair[1]); }
            String[] info = key.getValue();
            foreignKeys.add(new b_2(info[0], info[1], info[2], from, to));
        }
        // Indices made by CREATE INDEX only (not the automatic ones behind UNIQUE / PRIMARY KEY).
        List<String[]> indexList = new ArrayList<>();
        try (Cursor c = sqlite.rawQuery("PRAGMA index_list(" + quoted + ")", null)) {
            int origin = c.getColumnIndex("origin");
            while (c.moveToNext()) {
                String index = c.getString(c.getColumnIndexOrThrow("name"));
                if (index.startsWith("sqlite_autoindex") || (origin >= 0 && !"c".equals(c.getString(origin)))) continue;
                indexList.add(new String[] {index, c.getString(c.getColumnIndexOrThrow("unique"))});
            }
        }
        Set<d_2> indices = new HashSet<>();
        for (String[] index : indexList) {
            TreeMap<Integer, String> indexColumns = new TreeMap<>();
            try (Cursor c = sqlite.rawQuery("PRAGMA index_info(" + quote(index[0]) + ")", null)) {
                while (c.moveToNext()) {
                    indexColumns.put(c.getInt(c.getColumnIndexOrThrow("seqno")), c.getString(c.getColumnIndexOrThrow("name")));
                }
            }
            indices.add(new d_2(index[0], "1".equals(index[1]), new ArrayList<>(indexColumns.values())));
        }
        return new c_2(table, columns, foreignKeys, indices);
    }

    /** Identifiers cannot be bound, so they are quoted. */
    private static String quote(String identifier) { return "`" + identifier.replace("`", "``") + "`"; }

    @Override public boolean equals(Object o) {
        if (!(o instanceof c_2)) return false;
        c_2 other = (c_2) o;
        return Objects.equals(name, other.name) && Objects.equals(columns, other.columns)
            && Objects.equals(foreignKeys, other.foreignKeys) && Objects.equals(indices, other.indices);
    }

    @Override public int hashCode() { return Objects.hash(name, columns, foreignKeys); }

    @Override public String toString() {
        return "Table{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }

    /** A column. */
    public static class a_2 {
        public final String name, type, defaultValue;
        public final boolean notNull;
        public final int primaryKeyPosition, createdFrom;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        private String upperType() { return type == null ? null : type.toUpperCase(Locale.ROOT); }

        /**
         * Room compares the type affinity derived from the declared type, so INT and INTEGER match
         * there but not here; this also never compares defaultValue, which Room checks for columns
         * read from the database.
         */
        @Override public boolean equals(Object o) {
            if (!(o instanceof a_2)) return false;
            a_2 other = (a_2) o;
            return Objects.equals(name, other.name) && notNull == other.notNull
                && primaryKeyPosition == other.primaryKeyPosition && Objects.equals(upperType(), other.upperType());
        }

        @Override public int hashCode() { return Objects.hash(name, upperType(), notNull, primaryKeyPosition); }

        @Override public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
        }
    }

    /** A foreign key. */
    public static class b_2 {
        public final String referenceTable, onDelete, onUpdate;
        public final List<String> columnNames, referenceColumnNames;

        public b_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames, List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override public boolean equals(Object o) {
            if (!(o instanceof b_2)) return false;
            b_2 other = (b_2) o;
            return Objects.equals(referenceTable, other.referenceTable) && Objects.equals(onDelete, other.onDelete)
                && Objects.equals(onUpdate, other.onUpdate) && Objects.equals(columnNames, other.columnNames)
                && Objects.equals(referenceColumnNames, other.referenceColumnNames);
        }

        @Override public int hashCode() { return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames); }

        @Override public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate
                + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + "}";
        }
    }

    /** An index. */
    public static class d_2 {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public d_2(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override public boolean equals(Object o) {
            if (!(o instanceof d_2)) return false;
            d_2 other = (d_2) o;
            return unique == other.unique && Objects.equals(name, other.name) && Objects.equals(columns, other.columns);
        }

        @Override public int hashCode() { return Objects.hash(name, unique, columns); }

        @Override public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
        }
    }
}
