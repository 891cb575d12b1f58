package app.model;

import java.io.Serializable;

public class Level implements Serializable {
    public int id;
    public int columnCount;
    public int rowCount;
    public String label;

    /**
     * Integer division, so Level(4, 6, 9, 3) gets the label 6*9/3 = "18".
     */
    public Level(int id, int pairCount, int cellCount, int devider) {
        this.id = id;
        this.columnCount = pairCount;
        this.rowCount = cellCount;
        label = String.format("%d", pairCount * cellCount / devider);
    }
}
