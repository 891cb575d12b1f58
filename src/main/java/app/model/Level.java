/*
 * A serializable board size, so it can travel inside an Intent bundle. Its label shows how many
 * groups the board holds.
 */
package app.model;

import java.io.Serializable;

public class Level implements Serializable {
    public int id;
    public int columnCount;
    public int rowCount;
    public String label;

    public Level(int id, int columnCount, int rowCount, int groupSize) {
        this.id = id;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        // Uses integer division. For example, Level(1, 3, 4, 3) gives 3 * 4 / 3 = 4, so the label
        // is "4".
        label = String.format("%d", columnCount * rowCount / groupSize);
    }
}
