/*
 * Clears every static field that the app keeps across activities. Robolectric reuses static fields
 * from one test to the next, so without this a test would inherit the database, options or levels
 * of an earlier test. Each test's setUp calls reset before it builds any activity.
 */
package com.selnolin.triplememorygame;

import app.levels.LevelTable;
import app.db.SessionHelper;

import com.selnolin.triplememorygame.activity.GameOptionsActivity;
import com.selnolin.triplememorygame.activity.GameScreenActivity;
import com.selnolin.triplememorygame.activity.MainActivity;
import com.selnolin.triplememorygame.db.GameDatabase;

/**
 * Statics outlive a test under Robolectric: each test starts from a new process's state.
 */
public final class AppState {
    private AppState() {
    }

    public static void reset() {
        GameDatabase.instance = null;
        SessionHelper.database = null;
        MainActivity.databaseInitialized = false;
        GameOptionsActivity.playOptions = null;
        GameScreenActivity.playOptions = null;
        LevelTable.levels.clear();
    }
}
