/*
 * Room database singleton whose abstract methods give access to six DAOs. getInstance builds the
 * database by hand on its first call. It registers the one migration from version 1 to 2 in a map
 * keyed by start and end version, picks a journal mode, and loads the generated GameDatabase_Impl
 * class by reflection. It then wires the open helper, callbacks, executor and write-ahead flag
 * onto that object. Later calls return the stored instance whatever context they pass.
 */
package com.selnolin.triplememorygame.db;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.RoomDatabase;

import b.r.f;
import b.r.g;
import b.r.i;
import b.r.k;
import b.t.a.f.d_2;

import app.db.EntityDao;
import app.db.GameDatabaseMigration;
import app.db.PlayPictureLayoutDao;
import app.db.PlayResultDao;
import app.db.PlayResultOptionDao;
import app.db.SettingsDao;
import app.db.TopPlayInfoDao;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public abstract class GameDatabase  extends RoomDatabase {
	public abstract PlayResultDao playResultDao();
	public abstract PlayResultOptionDao playResultOptionDao();
	public abstract PlayPictureLayoutDao playPictureLayoutDao();
	public abstract TopPlayInfoDao topPlayInfoDao();
	public abstract EntityDao playPictureDao();
	public abstract SettingsDao settingsDao();

	/**
	 * Assigned only as the last step of getInstance, so an exception partway through leaves it
	 * null and the next call starts over.
	 */
	public static GameDatabase instance;

	public static GameDatabase getInstance(final Context context) {
		RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
		if (instance == null) {
			// Keeping the application context instead of the caller's means the singleton does not
			// hold on to an activity.
			Context applicationContext = context.getApplicationContext();
			RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
			b.r.m.a_2[] migrations = new b.r.m.a_2[1];
			migrations[0] = MIGRATION_1_2;
			Set<Integer> migrationVersions = new HashSet<>();
			// The bound of 1 matches the one-element migrations array; both must grow together to
			// add a migration.
			for (int index = 0; index < 1; index++) {
				b.r.m.a_2 migration = migrations[index];
				migrationVersions.add(migration.a);
				migrationVersions.add(migration.b);
			}
			// Register migrations by start and end version
			for (int index = 0; index < 1; index++) {
				b.r.m.a_2 migration = migrations[index];
				int startVersion = migration.a;
				int endVersion = migration.b;
				// Migrations are stored as start version mapped to a sorted map of end version to
				// migration. A second migration with the same pair replaces the first after a
				// warning is logged.
				TreeMap<Integer, b.r.m.a_2> targetMap = migrationContainer.migrations.get(startVersion);
				if (targetMap == null) {
					targetMap = new TreeMap<>();
					migrationContainer.migrations.put(startVersion, targetMap);
				}
				b.r.m.a_2 existing = targetMap.get(endVersion);
				if (existing != null) {
					Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
				}
				targetMap.put(endVersion, migration);
			}
			RoomDatabase.JournalMode writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
			if (applicationContext == null) {
				throw new IllegalArgumentException("Cannot provide null context for the database.");
			}
			// The same IO thread executor is passed for both executor arguments of the
			// configuration.
			Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
			d_2 openHelperFactory = new d_2();
			// Automatic journal mode: write-ahead logging unless the device is low on RAM
			ActivityManager activityManager;
			// The database file is named "user-database". getSystemService("activity") uses the
			// value of Context.ACTIVITY_SERVICE, and a null manager also falls back to TRUNCATE.
			b.r.a_2 configuration = new b.r.a_2(applicationContext, "user-database", openHelperFactory, migrationContainer, null, true,
				(activityManager = (ActivityManager) applicationContext.getSystemService("activity")) != null
					&& !activityManager.isLowRamDevice() ? writeAheadLogging : RoomDatabase.JournalMode.TRUNCATE,
				ioExecutor, ioExecutor, false, true, false, null, null, null);
			String packageName = GameDatabase.class.getPackage().getName();
			String canonicalName = GameDatabase.class.getCanonicalName();
			// Example: package com.selnolin.triplememorygame.db and canonical name
			// com.selnolin.triplememorygame.db.GameDatabase leave GameDatabase, which gives
			// GameDatabase_Impl. A nested name such as Outer.Inner would become Outer_Inner_Impl.
			String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
				+ "_Impl";
			Object created;
			try {
				// Needs a public no-argument constructor on the generated class. Each reflection
				// failure is rethrown as a RuntimeException that names the class.
				created = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(new StringBuilder("cannot find implementation for ")
					.append(GameDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
					.toString());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(new StringBuilder("Cannot access the constructor")
					.append(GameDatabase.class.getCanonicalName()).toString());
			} catch (InstantiationException e) {
				throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
					.append(GameDatabase.class.getCanonicalName()).toString());
			}
			RoomDatabase roomDatabase = (RoomDatabase) created;
			// The cast lets the GameDatabaseMigration below receive the concrete subclass.
			GameDatabase_Impl impl = (GameDatabase_Impl) roomDatabase;
			i openHelperCallback = new i(configuration, new GameDatabaseMigration(impl, 2), "4f9e724db48016dd6a79bff58aba03ab",
				"bc940a7493a0eef42e4d833ec7cd4915");
			Context configContext = configuration.b;
			String configName = configuration.c;
			if (configContext == null) {
				throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
			}
			b.t.a.c_2.b_2 openHelperConfig = new b.t.a.c_2.b_2(configContext, configName, openHelperCallback);
			b.t.a.c_2 openHelper = configuration.a.a(openHelperConfig);
			roomDatabase.openHelper = openHelper;
			if (openHelper instanceof k) {
				((k) openHelper).f = configuration;
			}
			boolean writeAheadLoggingEnabled;
			// The flag is true only when configuration.g equals WRITE_AHEAD_LOGGING. The same
			// value goes to the open helper and onto the database, so the two agree.
			if (configuration.g == writeAheadLogging) {
				writeAheadLoggingEnabled = true;
			} else {
				writeAheadLoggingEnabled = false;
			}
			roomDatabase.openHelper.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled);
			roomDatabase.callbacks = configuration.e;
			roomDatabase.queryExecutor = configuration.h;
			new ArrayDeque<>();
			roomDatabase.allowMainThreadQueries = configuration.f;
			roomDatabase.writeAheadLoggingEnabled = writeAheadLoggingEnabled;
			if (configuration.j) {
				f invalidationTracker = roomDatabase.invalidationTracker;
				Context trackerContext = configuration.b;
				String trackerName = configuration.c;
				new g(trackerContext, trackerName, invalidationTracker, invalidationTracker.database.queryExecutor);
			}
			instance = (GameDatabase) roomDatabase;
		}
		return instance;
	}

	// Migration from schema version 1 to 2
	public static final b.r.m.a_2 MIGRATION_1_2 = new b.r.m.a_2(1, 2) {};

}
