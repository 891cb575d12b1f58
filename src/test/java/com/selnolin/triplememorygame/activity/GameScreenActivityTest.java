/*
 * Starts GameScreenActivity either with serialized PlayOptions for level 1 (12 cards in 4 groups
 * of 3) or with the intent openSavedGame sends for a saved result. Time moves only when idle
 * advances the paused main looper's clock, which drives the preview, the 500 ms flip-back and the
 * countdown. A card's face is its first child: the face's visibility says whether the card is face
 * up, its tag holds the PlayRecord, and the card's own visibility says whether it was removed.
 * Stored state is checked with raw SQL on the same SQLite database Room uses.
 */
package com.selnolin.triplememorygame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.db.PlayResult;
import app.db.SessionHelper;
import app.levels.LevelTable;
import app.model.PlayOptions;
import app.model.PlayRecord;

import com.selnolin.triplememorygame.AppState;
import com.selnolin.triplememorygame.R;
import com.selnolin.triplememorygame.db.GameDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreenActivityTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * The preview is 2 seconds, sound starts on, and a timeLimit of 0 means no countdown.
     */
    private static PlayOptions options(boolean preview, boolean removeMatched, int timeLimit) {
        PlayOptions o = new PlayOptions();
        o.level = LevelTable.findLevel(1);
        o.groupSize = 3;
        o.showPreview = preview;
        o.previewTime = 2;
        o.removeMatched = removeMatched;
        o.sound = true;
        o.timeLimit = timeLimit;
        return o;
    }

    private static GameScreenActivity start(PlayOptions o) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlayOptions", o);
        intent.putExtras(bundle);
        return start(intent);
    }

    private static GameScreenActivity start(Intent intent) {
        // setup runs the create, start and resume steps; idle(0) then runs only the messages
        // already due.
        GameScreenActivity a = Robolectric.buildActivity(GameScreenActivity.class, intent).setup().get();
        idle(0);
        return a;
    }

    /**
     * Runs every message due within the next ms of virtual time and moves the clock forward by
     * that amount.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<CardView> cards(GameScreenActivity a) {
        ViewGroup container = a.findViewById(R.id.gameGridViewContainerLayout);
        // The grid is the container's first child, and its child order is the card order that
        // every helper uses.
        GridLayout grid = (GridLayout) container.getChildAt(0);
        List<CardView> cards = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cards.add((CardView) grid.getChildAt(i));
        }
        return cards;
    }

    private static PlayRecord record(CardView card) {
        return (PlayRecord) card.getChildAt(0).getTag();
    }

    /** The cards by picture name, in grid order. */
    private static List<List<CardView>> groups(GameScreenActivity a) {
        // LinkedHashMap keeps first-appearance order, so groups.get(0) is always the picture seen
        // first in grid order.
        Map<String, List<CardView>> byName = new LinkedHashMap<>();
        for (CardView card : cards(a)) {
            byName.computeIfAbsent(record(card).name, k -> new ArrayList<>()).add(card);
        }
        return new ArrayList<>(byName.values());
    }

    private static void tap(CardView... cards) {
        for (CardView card : cards) {
            // Asserting enabled first makes a tap on a locked or matched card fail the test
            // instead of doing nothing.
            assertTrue(card.isEnabled());
            card.performClick();
        }
    }

    private static void tap(List<CardView> cards) {
        tap(cards.toArray(new CardView[0]));
    }

    private static int countShown(GameScreenActivity a) {
        int shown = 0;
        for (CardView card : cards(a)) {
            shown += card.getChildAt(0).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    private static String text(GameScreenActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static SQLiteDatabase db() {
        // This is the same database GameDatabase.getInstance returns, so raw SQL here sees exactly
        // the rows the activity wrote.
        return GameDatabase.getInstance(RuntimeEnvironment.getApplication()).openHelper.writable().sqlite();
    }

    private static long query(String sql) {
        try (Cursor c = db().rawQuery(sql, null)) {
            // Returns the first column of the first row, or -1 when the query returns no rows.
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }


    @Test
    public void play_previewThenTapsMatchAndMiss() {
        GameScreenActivity a = start(options(true, true, 0));
        List<CardView> cards = cards(a);
        assertEquals(12, cards.size());
        List<List<CardView>> groups = groups(a);
        assertEquals(4, groups.size());
        for (List<CardView> g : groups) {
            assertEquals(3, g.size());
        }
        // preview: faces up, cards locked, until previewTime; then they turn one by one
        assertEquals(12, countShown(a));
        // Cards are locked while the preview shows.
        assertFalse(cards.get(0).isEnabled());
        // The preview lasts previewTime = 2 s. At 1990 ms all 12 faces are still up; at 2300 ms
        // only some have turned; by 2500 ms all are down, so the cards turn one by one over
        // roughly half a second.
        idle(1990);
        assertEquals(12, countShown(a));
        idle(310);
        int shown = countShown(a);
        assertTrue(shown > 0 && shown < 12);
        idle(200);
        assertEquals(0, countShown(a));
        // Nothing has been counted yet, because the preview itself is not a trial.
        assertEquals(a.getString(R.string.trialCount, 0), text(a, R.id.trialCountTextView));

        // three different pictures: shown, then turned back after 500 ms
        CardView x = groups.get(0).get(0), y = groups.get(1).get(0), z = groups.get(2).get(0);
        tap(x, y);
        assertEquals(2, countShown(a));
        tap(z);
        assertEquals(3, countShown(a));
        // The third card up completes one trial.
        assertEquals(a.getString(R.string.trialCount, 1), text(a, R.id.trialCountTextView));
        // The misses stay up for exactly 500 ms: still shown at 499 ms, all down at 500 ms.
        idle(499);
        assertEquals(3, countShown(a));
        idle(1);
        assertEquals(0, countShown(a));
        assertTrue(x.isEnabled());

        // three of one picture: found and removed
        tap(groups.get(3));
        for (CardView card : groups.get(3)) {
            // With removeMatched on, a matched triple is hidden as a whole card, not just turned
            // face down.
            assertEquals(View.INVISIBLE, card.getVisibility());
            assertTrue(record(card).found);
        }
        assertEquals(a.getString(R.string.trialCount, 2), text(a, R.id.trialCountTextView));
        // With one group of 4 found, the remaining count is formatted with 3 and 4.
        assertEquals(a.getString(R.string.remainigPictureCount, 3, 4), text(a, R.id.completeCountTextView));

        // sound toggle
        ImageView sound = a.findViewById(R.id.soundStatusImageView);
        sound.performClick();
        assertFalse(GameScreenActivity.playOptions.sound);
        // getCreatedFromResId names the drawable resource the icon was last set from.
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(GameScreenActivity.playOptions.sound);
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noPreview_startsFaceDown_matchedStayShownButDisabled() {
        // Without a preview, the cards start face down and can be tapped at once.
        GameScreenActivity a = start(options(false, false, 0));
        assertEquals(0, countShown(a));
        List<List<CardView>> groups = groups(a);
        tap(groups.get(0));
        for (CardView card : groups.get(0)) {
            // With removeMatched off, a matched triple stays face up but can no longer be tapped.
            assertEquals(View.VISIBLE, card.getVisibility());
            assertFalse(card.isEnabled());
        }
        // a later miss turns back only its own cards
        tap(groups.get(1).get(0), groups.get(2).get(0), groups.get(3).get(0));
        idle(500);
        // Only the three faces of the match stay up after the miss turns back.
        assertEquals(3, countShown(a));
        assertFalse(groups.get(0).get(0).isEnabled());
        assertTrue(groups.get(1).get(0).isEnabled());
        assertEquals(a.getString(R.string.remainigPictureCount, 3, 4), text(a, R.id.completeCountTextView));
    }

    /**
     * Idling first makes the game's elapsed time ms / 1000 seconds. Tapping each group whole then
     * wins with exactly 4 trials and no misses.
     */
    private static void win(GameScreenActivity a, long ms) {
        idle(ms);
        for (List<CardView> g : groups(a)) {
            tap(g);
        }
    }

    private static View dialogView(int id) {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    @Test
    public void win_showsDialogStoresResultAndRecord_restartKeepsOptions() {
        GameScreenActivity a = start(options(false, true, 0));
        win(a, 5000);
        assertEquals(a.getString(R.string.allOk), ((TextView) dialogView(R.id.resultTextView)).getText().toString());
        // TryCount 4 matches the four groups each taken in one trial.
        assertEquals(1, query("SELECT COUNT(*) FROM PlayResult WHERE Completed = 1 AND FoundPictureCount = 4 AND TryCount = 4"));
        // 5000 ms idle gives a 5-second game, which becomes the first record for 4 pictures.
        assertEquals(5, query("SELECT ElapsedSecond FROM TopPlayInfo WHERE PictureSize = 4"));
        assertEquals(View.VISIBLE, dialogView(R.id.newRecordTextView).getVisibility());

        dialogView(R.id.restartGameButton).performClick();
        // Restart finishes this screen and starts a new one with the same PlayOptions.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameScreenActivity.class.getName(), next.getComponent().getClassName());
        PlayOptions o = (PlayOptions) next.getExtras().getSerializable("PlayOptions");
        assertEquals(1, o.level.id);
        assertTrue(o.removeMatched && !o.showPreview);
    }

    @Test
    public void record_keptWhenSlower_replacedWhenFaster() {
        // Seeds a 3-second record for 4 pictures, so the first win below, at 10 s, is slower than
        // it.
        db().execSQL("INSERT INTO TopPlayInfo (PictureSize, ElapsedSecond, RecordTime) VALUES (4, 3, 0)");
        win(start(options(false, true, 0)), 10000);
        // A slower game shows no record text (GONE) and leaves the 3 s record as it was.
        assertEquals(View.GONE, dialogView(R.id.newRecordTextView).getVisibility());
        assertEquals(3, query("SELECT ElapsedSecond FROM TopPlayInfo WHERE PictureSize = 4"));
        // A 1-second game beats 3 s, so the record takes the newest game's elapsed time.
        win(start(options(false, true, 0)), 1000);
        assertEquals(View.VISIBLE, dialogView(R.id.newRecordTextView).getVisibility());
        // Ordering by Id DESC puts the newest game first, and query reads only that row.
        assertEquals(query("SELECT ElapsedSecond FROM PlayResult ORDER BY Id DESC"),
                query("SELECT ElapsedSecond FROM TopPlayInfo WHERE PictureSize = 4"));
        // Still one row: a faster game replaces the record for its size rather than adding a
        // second one.
        assertEquals(1, query("SELECT COUNT(*) FROM TopPlayInfo"));
    }

    private static int seconds(String mmss) {
        // Parses "mm:ss"; for example, "01:25" gives 1 × 60 + 25 = 85. substring(3) skips the
        // colon.
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }

    /** The countdown's first tick falls a few ms after its start, so it may read a second less. */
    private static int shownSeconds(GameScreenActivity a, int expected) {
        // Accepts either the expected value or one less.
        int left = seconds(text(a, R.id.chronometerUp));
        assertTrue(left + " left", left == expected || left == expected - 1);
        return left;
    }

    @Test
    public void timeLimit_countsDownThenTimeIsOver() {
        // A 30-second limit makes the timer count down from 30.
        GameScreenActivity a = start(options(false, true, 30));
        int left = shownSeconds(a, 30);
        idle(10000);
        // After 10 s, the display shows exactly 10 fewer seconds than at the start.
        assertEquals(left - 10, seconds(text(a, R.id.chronometerUp)));
        idle(21000);
        // After 31 s in all, the time is up. The unfinished game is stored with the full 30
        // seconds as its elapsed time.
        assertEquals("00:00", text(a, R.id.chronometerUp));
        assertEquals(a.getString(R.string.timeIsOver), ((TextView) dialogView(R.id.resultTextView)).getText().toString());
        assertEquals(1, query("SELECT COUNT(*) FROM PlayResult WHERE Completed = 0 AND ElapsedSecond = 30 AND PlayTimeout = 30"));

        // a timed win stops the countdown and stores the seconds counted down
        a = start(options(false, true, 30));
        win(a, 5000);
        left = shownSeconds(a, 25);
        // Idling well past the limit creates no time-over result, so the win stopped the
        // countdown. That leaves 2 rows: the timed-out game and the win.
        idle(40000);
        assertEquals(2, query("SELECT COUNT(*) FROM PlayResult"));
        // The stored elapsed time is the seconds counted down; for example, 25 shown gives 30 - 25
        // = 5.
        assertEquals(30 - left, query("SELECT ElapsedSecond FROM PlayResult WHERE Completed = 1"));
    }

    private static void back(GameScreenActivity a) {
        // Sends a full press, the key-down and then the key-up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void clickDialogButton(int textId) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String label = dialog.getContext().getString(textId);
        List<View> found = new ArrayList<>();
        // Clicks only Buttons, so a title or message with the same text is never clicked.
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
    }

    private static void assertStartedMain(GameScreenActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void back_quitStoresNothing_saveStoresSnapshot() {
        GameScreenActivity a = start(options(false, true, 0));
        back(a);
        clickDialogButton(R.string.quitGame);
        assertStartedMain(a);
        // Quitting through Back leaves no PlayResult row.
        assertEquals(0, query("SELECT COUNT(*) FROM PlayResult"));

        a = start(options(false, true, 0));
        tap(groups(a).get(0));
        idle(3000);
        back(a);
        clickDialogButton(R.string.saveGame);
        assertStartedMain(a);
        // The snapshot records one found group, one trial and the 3 seconds idled.
        assertEquals(1, query("SELECT COUNT(*) FROM PlayResult WHERE Completed = 0 AND FoundPictureCount = 1 AND TryCount = 1 AND ElapsedSecond = 3"));
        assertEquals(1, query("SELECT COUNT(*) FROM PlayResultOption WHERE RemoveMatch = 1 AND ShowPreview = 0"));
        // One PlayPicture row per picture and one PlayPictureLayout row per grid position.
        // SUM(Found) = 3 counts the three cards of the matched group.
        assertEquals(4, query("SELECT COUNT(*) FROM PlayPicture"));
        assertEquals(12, query("SELECT COUNT(*) FROM PlayPictureLayout"));
        assertEquals(3, query("SELECT SUM(Found) FROM PlayPictureLayout"));
    }

    /** Each position's picture file and found flag. */
    private static List<String> board(GameScreenActivity a) {
        List<String> board = new ArrayList<>();
        for (CardView card : cards(a)) {
            // Each entry joins the picture's file name with its found flag; for example, a found
            // card gives its name followed by "true".
            board.add(a.pictures.get(record(card).pictureIndex).name + record(card).found);
        }
        return board;
    }

    @Test
    public void resume_restoresBoardCountsAndTime_saveAgainReplacesRows() {
        // a timed game with a preview: only the countdown's seconds are stored, not the preview
        GameScreenActivity a = start(options(true, true, 60));
        // 2500 ms covers the 2-second preview, so the cards can be tapped.
        idle(2500);
        List<List<CardView>> groups = groups(a);
        tap(groups.get(0));
        tap(groups.get(1).get(0), groups.get(2).get(0), groups.get(3).get(0));
        idle(5000);
        List<String> board = board(a);
        int left = seconds(text(a, R.id.chronometerUp));
        back(a);
        clickDialogButton(R.string.saveGame);
        // The stored time is 60 minus the seconds shown, matching the class's own comment about
        // time.
        assertEquals(60 - left, query("SELECT ElapsedSecond FROM PlayResult"));

        PlayResult saved = new PlayResult();
        saved.id = query("SELECT Id FROM PlayResult");
        // Started from the Application. The shadow application keeps the intent so the next line
        // can build the resumed screen from it.
        SessionHelper.openSavedGame(RuntimeEnvironment.getApplication(), saved);
        GameScreenActivity b = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Every position comes back with the same picture and found flag.
        assertEquals(board, board(b));
        for (CardView card : cards(b)) {
            // Found cards come back hidden, because removeMatched was restored from the option
            // row.
            assertEquals(record(card).found ? View.INVISIBLE : View.VISIBLE, card.getVisibility());
        }
        // Two trials: the match and the miss.
        assertEquals(b.getString(R.string.trialCount, 2), text(b, R.id.trialCountTextView));
        assertEquals(b.getString(R.string.remainigPictureCount, 3, 4), text(b, R.id.completeCountTextView));
        idle(2500);
        // After 2.5 s on the resumed screen, the countdown still reads the saved seconds, or one
        // less.
        shownSeconds(b, left);

        idle(2000);
        left = seconds(text(b, R.id.chronometerUp));
        back(b);
        clickDialogButton(R.string.saveGame);
        // The second save keeps the same row id and stores the new elapsed time. The four counts
        // below stay 1, 1, 4 and 12, so the rows were replaced, not added.
        assertEquals(saved.id, query("SELECT Id FROM PlayResult WHERE ElapsedSecond = " + (60 - left)));
        assertEquals(1, query("SELECT COUNT(*) FROM PlayResult"));
        assertEquals(1, query("SELECT COUNT(*) FROM PlayResultOption"));
        assertEquals(4, query("SELECT COUNT(*) FROM PlayPicture"));
        assertEquals(12, query("SELECT COUNT(*) FROM PlayPictureLayout"));
    }
}
