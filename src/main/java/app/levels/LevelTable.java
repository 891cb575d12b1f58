/*
 * Builds the list of playable board sizes and keeps it in one static list that every caller
 * shares. loadLevels fills that list according to the screen diagonal. findLevel always refills it
 * with every level before it searches by id.
 */
package app.levels;

import app.model.Level;

import java.util.ArrayList;

public class LevelTable {
    /**
     * Id of the level picked when no options exist yet. GameOptionsActivity looks it up through
     * findLevel, which gives the 5 by 6 board, id 3.
     */
    public static int initialLevel = 3;
    /**
     * Shared and mutable. Each loadLevels call clears and refills this list in place, so any
     * caller holding a reference sees the latest reload.
     */
    public static ArrayList<Level> levels = new ArrayList<>();

    // Larger screens (diagonal in inches) get more levels; 0 loads every level.
    public static void loadLevels(double screenSize) {
        // Clearing first keeps repeated calls from adding the same levels twice.
        levels.clear();
        levels.add(new Level(1, 3, 4, 3));
        levels.add(new Level(2, 4, 6, 3));
        levels.add(new Level(3, 5, 6, 3));
        levels.add(new Level(4, 6, 9, 3));
        levels.add(new Level(5, 8, 12, 3));
        // Worked example: a 5.2 inch screen passes only the two 5.0 tests, so it gets ids 1 to 7.
        // A 6.0 inch screen also gets id 8. A value of 0 passes every test.
        if (screenSize >= 5d || screenSize == 0)
            levels.add(new Level(6, 9, 12, 3));
        if (screenSize >= 5d || screenSize == 0)
            levels.add(new Level(7, 9, 13, 3));
        if (screenSize >= 5.5d || screenSize == 0)
            levels.add(new Level(8, 11, 12, 3));
        if (screenSize >= 6.5d || screenSize == 0)
            levels.add(new Level(10, 12, 13, 3));
        if (screenSize >= 6.5d || screenSize == 0)
            levels.add(new Level(11, 12, 14, 3));
        if (screenSize >= 7d || screenSize == 0)
            levels.add(new Level(12, 12, 15, 3));
        if (screenSize >= 7d || screenSize == 0)
            levels.add(new Level(13, 14, 15, 3));

    }

    public static String getBannerAdUnitId() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }
    public static String getInterstitialAdUnitId(){
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    /**
     * Reloads with 0 so that any id can be found whatever screen filter ran before. As a side
     * effect, the shared list then holds every level. The scan returns the first level with a
     * matching id, or null if no level has that id.
     */
    public static Level findLevel(int levelId) {
        loadLevels(0);
        for (int i = 0; i < levels.size(); i++) {
            Level level = levels.get(i);
            if (level.id == levelId) {
                return level;
            }
        }
        return null;
    }

}
