/*
 * Main menu screen. Its public methods that take a View (the signature used for layout click
 * handlers) open the game options or statistics screens, show HTML dialogs, open the store page or
 * end the app. On creation it posts two delayed tasks to the main thread. One loads an adaptive
 * banner ad. The other reads the newest play result from the Room database, offers to continue it
 * when it is unfinished, and starts a session. A static flag shared by all instances makes that
 * database step run once per process, and the opened database is kept both on the activity and on
 * SessionHelper.
 */
package com.selnolin.triplememorygame.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.db.PlayResult;
import app.db.PlayResultDaoImpl;
import app.db.SessionHelper;
import app.levels.LevelTable;
import app.ui.listener.DialogDismissListener;
import app.ui.listener.ItemOpenListener;
import app.ui.listener.MainActivityCallback;

import com.selnolin.triplememorygame.R;
import com.selnolin.triplememorygame.db.GameDatabase;

import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

	/**
	 * Static, so it outlives the activity: once checkLastGame sets it, later instances skip the
	 * whole database step until the process restarts.
	 */
	public static boolean databaseInitialized = false;
	/**
	 * Assigned by checkLastGame on its first run only.
	 */
	public GameDatabase database;

	public void StartNewGame(View view) {
		Intent intent = new Intent(MainActivity.this, GameOptionsActivity.class);
		startActivity(intent);
	}

	public void howToPlay(View view) {
		showHtmlDialog(R.string.howToPlay, getString(R.string.howToPlayButton));
	}

	/**
	 * Probes the public store page for this package with an HTTP request. Any status except 404
	 * counts as listed. A 404 or any exception (timeout, no network) leaves the flag false and
	 * shows the not-on-store dialog instead.
	 */
	public void openMarket(View view) {
		// The probe can take seconds, so it runs on its own thread and the answer is handled back
		// on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Boolean appInMarket = false;
				try {
					String urlString = "https://play.google.com/store/apps/details?id=" + getPackageName();
					URL newurl = new URL(urlString);
					HttpURLConnection connection = (HttpURLConnection) newurl.openConnection();
					// Each limit is 3000 ms, so the probe waits about three seconds at most to
					// connect and three more to read.
					connection.setReadTimeout(3000);
					connection.setConnectTimeout(3000);
					appInMarket = connection.getResponseCode() != 404;
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The inner Runnable can only capture effectively final locals, and appInMarket is
				// reassigned, so it needs this final copy.
				final Boolean found = appInMarket;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The menu may have been closed while the probe waited.
						if (isFinishing() || isDestroyed()) return;
						if (found) {
							try {
								// The market: scheme needs an app that handles it; without one,
								// ActivityNotFoundException falls through to the same page over
								// https.
								startActivity(createMarketIntent("market://details"));
							} catch (ActivityNotFoundException e) {
								startActivity(createMarketIntent("https://play.google.com/store/apps/details"));
							}
						} else {
							showHtmlDialog(R.string.appNotOnStoreForRate, "");
						}
					}
				});
			}
		}).start();
	}

	// Builds a view intent for the store page of this app
	public final Intent createMarketIntent(String baseUrl) {
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", baseUrl, getPackageName())));
		// The store page opens as a separate document task and is not kept in the history stack
		// once the user leaves it.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		return goToMarket;
	}

	public void viewPlayResults(View view) {
		Intent intent = new Intent(MainActivity.this, GameStatisticsActivity.class);
		startActivity(intent);
	}

	public void about(View view) {
		showHtmlDialog(R.string.about, "NEDİR ?");
	}

	/**
	 * The string resource is a format string: title fills its placeholder before the result is
	 * parsed as HTML.
	 */
	public final void showHtmlDialog(int htmlStringResource, String title) {
		final View dialogLayout = getLayoutInflater().inflate(R.layout.how_to_about, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.CustomAlertDialog);
		builder.setView(dialogLayout);
		final AlertDialog dialog = builder.create();
		// Taps outside the dialog do not close it; the back button in the layout calls dismiss.
		dialog.setCanceledOnTouchOutside(false);
		String htmlString = getString(htmlStringResource, title);
		Spanned html;
		// API 24 (N) added the overload that takes flags; older versions only have the
		// single-argument fromHtml.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			html = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
		} else {
			html = Html.fromHtml(htmlString);
		}
		TextView howToPlayTextView = dialogLayout.findViewById(R.id.howToPlayTextView);
		howToPlayTextView.setText(html);
		Button backButton = dialogLayout.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Set before show, so the dialog appears with the custom animation style.
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();
	}

	public void closeApp(View view) {
		// finishAffinity closes this activity and those below it in the task that share its
		// affinity. System.exit then ends the process, which also resets static state such as
		// databaseInitialized.
		super.finishAffinity();
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setTitle(R.string.app_full_name);

		/////////////// Ad Banner
		final Runnable adBannerRunnable = new Runnable() {
			public void run() {
				setupAdBanner(MainActivity.this);
			}
		};
        // A Handler made here binds to the main looper, so both tasks run on the UI thread about
        // 100 ms after onCreate, after the content view is set.
        new Handler().postDelayed(adBannerRunnable, 100);

		/////////////// Database / Continue Last Game Question / Initiate Session
		final Runnable databaseRunnable = new Runnable() {
			public void run() {
				checkLastGame(MainActivity.this);
			}
		};
        // Posted after the ad task with the same delay, so it is queued behind it.
        new Handler().postDelayed(databaseRunnable, 100);
	}

	/**
	 * Needs an activity whose layout contains the ad_view_container FrameLayout.
	 */
	public static void setupAdBanner(MainActivity activity) {
		MobileAds.initialize(activity, new MainActivityCallback(activity));
		//////////////////// Banner
		FrameLayout adContainerView = activity.findViewById(R.id.ad_view_container);
		AdView adView = new AdView(activity);
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		float adWidthPixels = outMetrics.widthPixels;
		// Adaptive banners take a width in dp. A 1080 px wide screen at density 2.625 gives 411
		// dp, because the cast drops the fraction.
		int adWidth = (int) (adWidthPixels / density);
		adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
		String adUnitId = LevelTable.getBannerAdUnitId();
        adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		adView.setAdUnitId(adUnitId);
		adContainerView.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Returns at once when databaseInitialized is set. Otherwise it runs the query, the optional
	 * dialog and the session start, then sets the flag.
	 */
	public static void checkLastGame(MainActivity activity) {
		if (!databaseInitialized) {
			activity.database = GameDatabase.getInstance(activity);

			PlayResultDaoImpl playResultDao = (PlayResultDaoImpl) activity.database.playResultDao();
			// Load the most recent play result
			RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT  * FROM PlayResult ORDER BY PlayTime DESC LIMIT 1", 0);
			playResultDao.database.assertNotMainThread();
			Cursor cursor = DBUtil.query(playResultDao.database, query, false, null);
			PlayResult lastGame;
			try {
				// Column indexes are resolved before reading. getColumnIndexOrThrow throws if a
				// column is missing, and the finally block still closes the cursor and releases
				// the query.
				int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
				int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PlayTime");
				int pictureSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PictureSize");
				int foundPictureCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FoundPictureCount");
				int playTimeoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PlayTimeout");
				int elapsedSecondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ElapsedSecond");
				int tryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TryCount");
				int completedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Completed");
				// An empty table leaves lastGame null, so no dialog is shown.
				if (cursor.moveToFirst()) {
					lastGame = new PlayResult();
					lastGame.id = cursor.getLong(idIndex);
					// A null PlayTime column is passed on as null rather than read as 0.
					lastGame.playTime = SessionHelper.fromTimestamp(cursor.isNull(playTimeIndex) ? null : Long.valueOf(cursor.getLong(playTimeIndex)));
					lastGame.pictureSize = cursor.getInt(pictureSizeIndex);
					lastGame.foundPictureCount = cursor.getInt(foundPictureCountIndex);
					lastGame.playTimeout = cursor.getInt(playTimeoutIndex);
					lastGame.elapsedSecond = cursor.getInt(elapsedSecondIndex);
					lastGame.tryCount = cursor.getInt(tryCountIndex);
					Integer completedValue;
					// Completed is stored as an integer: null stays null, 0 becomes false and any
					// other value becomes true.
					if (cursor.isNull(completedIndex)) {
						completedValue = null;
					} else {
						completedValue = cursor.getInt(completedIndex);
					}
					lastGame.completed = completedValue == null ? null : Boolean.valueOf(completedValue.intValue() != 0);
				} else {
					lastGame = null;
				}
			} finally {
				cursor.close();
				query.release();
			}

			boolean needToShow = false;
			if (lastGame != null) {
				if (! lastGame.completed) {
					// A timeout of zero or less means no time limit. Example: with timeout 120,
					// elapsed 90 offers to continue and elapsed 120 does not.
					if (lastGame.playTimeout <= 0 || lastGame.elapsedSecond < lastGame.playTimeout) {
						needToShow = true;
					}
				}
			}

			if (needToShow) {

				final String title = activity.getString(R.string.continueLastGame);
				final View dialogLayout = activity.getLayoutInflater().inflate(R.layout.yes_no, null);
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
				builder.setView(dialogLayout);
				final AlertDialog dialog = builder.create();
				TextView yesNoQuestionTextView = dialogLayout.findViewById(R.id.yesNoQuestion);
				yesNoQuestionTextView.setText(title);
				Button noButton = dialogLayout.findViewById(R.id.noButton);
				noButton.setOnClickListener(new DialogDismissListener(activity, dialog));
				Button yesButton = dialogLayout.findViewById(R.id.yesButton);
				// The yes button gets a listener built with the loaded row; the no button gets one
				// built with the dialog.
				yesButton.setOnClickListener(new ItemOpenListener(activity, lastGame));
				dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				dialog.show();

			}
			// Screen diagonal in inches; the result is not used
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			double wi = (double) metrics.widthPixels / (double) metrics.xdpi;
			double hi = (double) metrics.heightPixels / (double) metrics.ydpi;
			double x = Math.pow(wi, 2);
			double y = Math.pow(hi, 2);
			double screenInches = Math.sqrt(x + y);

			// SessionHelper gets the same singleton database before startSession is called. An
			// exception from startSession is printed and does not stop the flag from being set.
			SessionHelper.database = GameDatabase.getInstance(activity);
			try {
				SessionHelper.startSession();
			} catch (Exception e) {
				e.printStackTrace();
			}
			databaseInitialized = true;
		}
	}

}
