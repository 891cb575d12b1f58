/*
 * Robolectric tests of the main menu activity. They cover its start-up screen and banner, the
 * offer to resume the newest unfinished game, the how-to-play and about dialogs, and the rate-app
 * flow, whose store check must run off the main thread. setUp installs a URL handler once per JVM;
 * its Store connection answers play.google.com with the status held in a system property, so a
 * test picks the probe's answer by setting that property. store() writes games straight into the
 * shared database singleton. New dialogs are detected by comparing Robolectric's latest-dialog
 * reference before and after an action.
 */
package com.selnolin.triplememorygame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.db.PlayResult;
import app.db.PlayResultDaoImpl;

import com.selnolin.triplememorygame.AppState;
import com.selnolin.triplememorygame.R;
import com.selnolin.triplememorygame.db.GameDatabase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.sql.Date;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The store probe's answer: a status code or "fail". JVM-wide, like the URL factory. */
    private static final String PROBE = "triplememorygame.storeProbe";
    /**
     * The path shared by the market link and the web link, so both expected URIs in the rate-app
     * test are built from it.
     */
    private static final String STORE = "details?id=com.selnolin.triplememorygame";
    /**
     * Play-time source for store(): each call adds 1000 ms first, so the first row gets 1_001_000
     * and the next 1_002_000, and the row stored last is always the newest.
     */
    private long clock = 1_000_000L;
    /** The thread that asked the store, so a test can wait for its answer. */
    private static volatile Thread prober;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // URL.setURLStreamHandlerFactory may succeed only once per JVM and throws an Error on a
        // second call, so this JVM-wide property, checked and set under the lock, records that the
        // factory is already in place.
        synchronized (System.class) {
            if (System.getProperty(PROBE) == null) {
                final URL plain = new URL("https://localhost/"); // keeps the default https handler
                // Only https gets the Store handler; returning null leaves every other protocol to
                // the JVM's default handlers.
                URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new Store(plain) : null);
                System.setProperty(PROBE, "fail");
            }
        }
    }

    /** Answers play.google.com here; every other https address goes to the default handler. */
    static final class Store extends URLStreamHandler {
        /**
         * Made before the factory was installed, so it still carries the built-in https handler.
         */
        private final URL plain;

        Store(URL plain) {
            this.plain = plain;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            // Resolving against plain, which has the same protocol, makes the new URL reuse
            // plain's built-in handler instead of coming back to this factory.
            if (!"play.google.com".equals(u.getHost())) return new URL(plain, u.toExternalForm()).openConnection();
            return new HttpURLConnection(u) {
                @Override
                public int getResponseCode() throws IOException {
                    // Recorded before answering, so storeAnswer can check that the probe left the
                    // main thread and then join it.
                    prober = Thread.currentThread();
                    String answer = System.getProperty(PROBE);
                    // "fail" makes the probe see a network error, as an unreachable store would.
                    if ("fail".equals(answer)) throw new IOException("no answer");
                    // Any other value is read as the status, e.g. "404" gives 404; a non-numeric
                    // value would throw NumberFormatException.
                    return Integer.parseInt(answer);
                }

                @Override public void connect() {}
                @Override public void disconnect() {}
                @Override public boolean usingProxy() { return false; }
            };
        }
    }

    /**
     * After setup() creates, starts and resumes the activity, the paused main looper is idled for
     * 150 ms so work posted during start-up has run before the test looks.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return activity;
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals text exactly;
     * returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * When no view shows the string, find returns null and the click throws NullPointerException,
     * failing the test.
     */
    static void click(Activity activity, int text) {
        find(activity.getWindow().getDecorView(), activity.getString(text)).performClick();
    }

    /**
     * Inserts one PlayResult through the DAO's insertion adapter, bypassing the app, and returns
     * what the adapter call yields; the resume test expects that value as the PlayResultId extra.
     */
    private long store(Boolean completed, int timeout, int elapsed) {
        PlayResult result = new PlayResult();
        result.playTime = new Date(clock += 1000);
        result.pictureSize = 10;
        result.playTimeout = timeout;
        result.elapsedSecond = elapsed;
        result.completed = completed;
        // The same singleton the activity opens, so rows stored here are seen by the next start().
        GameDatabase database = GameDatabase.getInstance(RuntimeEnvironment.getApplication());
        PlayResultDaoImpl dao = (PlayResultDaoImpl) database.playResultDao();
        // endTransaction in the finally block rolls the insert back if it throws, because
        // setTransactionSuccessful was never reached.
        database.beginTransaction();
        try {
            long id = dao.insertionAdapter.e(result);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    /** The continue dialog a new start shows, or null. */
    private AlertDialog continueDialog() {
        // Cleared so that each start within one test runs the start-up work again, as the first
        // start did.
        MainActivity.databaseInitialized = false;
        // Robolectric keeps the last dialog shown, so only a reference that changed during start()
        // counts as a new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == before ? null : dialog;
    }

    @Test
    public void startShowsMenuAndBannerAndRunsStartUpWork() {
        MainActivity activity = start();
        for (int text : new int[] {R.string.newGame, R.string.howToPlayButton, R.string.rateApp,
                R.string.playResults, R.string.aboutButton, R.string.exitButton}) {
            assertNotNull(find(activity.getWindow().getDecorView(), activity.getString(text)));
        }
        FrameLayout banner = activity.findViewById(R.id.ad_view_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(MainActivity.databaseInitialized);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // empty table: nothing to continue
    }

    @Test
    public void unfinishedLastGameIsOfferedAndYesResumesIt() {
        // 30 of 60 seconds used leaves 30, so this game is offered.
        long id = store(false, 60, 30);
        AlertDialog dialog = continueDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.continueLastGame),
                ((TextView) dialog.findViewById(R.id.yesNoQuestion)).getText().toString());
        dialog.findViewById(R.id.yesButton).performClick();
        Intent resume = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameScreenActivity.class.getName(), resume.getComponent().getClassName());
        // The Yes click must start the game screen with the stored row's id;
        // getNextStartedActivity takes that intent from the application's queue.
        assertEquals(id, resume.getLongExtra("PlayResultId", -1));
        dialog.findViewById(R.id.noButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void onlyTheNewestGameCountsAndOnlyWhileItHasTimeLeft() {
        store(false, 60, 30);
        // The older unfinished row still has time left, but only the newest row counts.
        store(true, 60, 30);
        assertNull(continueDialog()); // the newest is completed
        // Elapsed equal to the timeout, 60 of 60, already counts as out of time.
        store(false, 60, 60);
        assertNull(continueDialog()); // the newest ran out of time
        store(false, 0, 5000);
        assertNotNull(continueDialog()); // no limit: always resumable
    }

    @Test
    public void howToPlayAndAboutShowTheirTextsAndCloseWithBack() {
        MainActivity activity = start();
        click(activity, R.string.howToPlayButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = ((TextView) dialog.findViewById(R.id.howToPlayTextView)).getText().toString();
        assertTrue(text, text.startsWith("How to Play") && text.contains("Every picture appears on three cards"));
        dialog.findViewById(R.id.backButton).performClick();
        assertFalse(dialog.isShowing());

        click(activity, R.string.aboutButton);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The about text is read from the same view id as the how-to-play text.
        text = ((TextView) dialog.findViewById(R.id.howToPlayTextView)).getText().toString();
        assertTrue(text, text.contains("every picture is hidden three times"));
        dialog.findViewById(R.id.backButton).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Clicks rate-app with the given probe answer and returns the text of a new dialog, or else
     * the data URI of the activity the click started.
     */
    private String storeAnswer(MainActivity activity, String probe) throws InterruptedException {
        System.setProperty(PROBE, probe);
        // Cleared so the wait below sees this click's probe thread, not the previous call's.
        prober = null;
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(activity, R.string.rateApp);
        // Polls for up to 500 × 10 ms = 5 s until the probe has asked the store.
        for (int wait = 0; prober == null && wait < 500; wait++) Thread.sleep(10);
        // The probe may take seconds, so it must not hold up the main thread.
        assertNotSame(Thread.currentThread(), prober);
        // Joined so the probe has finished before idle() runs whatever it queued on the main
        // looper.
        prober.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != before) {
            return ((TextView) dialog.findViewById(R.id.howToPlayTextView)).getText().toString();
        }
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void rateTheAppOpensTheStoreOnlyWhenTheProbeFindsIt() throws InterruptedException {
        MainActivity activity = start();
        assertTrue(storeAnswer(activity, "404").contains("not on the store"));
        assertTrue(storeAnswer(activity, "fail").contains("not on the store"));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + STORE));
        assertEquals(market.getDataString(), storeAnswer(activity, "200"));

        // Without a store app the market link fails and the web page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, an intent nothing resolves fails to start; only the https page
        // is registered below, so the market link fails and the web link opens.
        String web = "https://play.google.com/store/apps/" + STORE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // A 500 still counts as found: only 404 and a failed probe gave the not-on-store message.
        assertEquals(web, storeAnswer(activity, "500"));
    }
}
