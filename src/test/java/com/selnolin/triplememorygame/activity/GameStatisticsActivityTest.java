/*
 * Seeds PlayResult rows through the PlayResultDaoImpl insertion adapter and TopPlayInfo rows
 * through insertAndReturnId, then opens GameStatisticsActivity. Before reading rows, each tab's
 * RecyclerView is measured and laid out by hand so its view holders exist. The tests check each
 * history row's status text, colour and buttons, the continue and delete confirmations, and the
 * best-times list. They also check that sharing writes Records.jpg to external storage and sends
 * it through the app's FileProvider, and cover granted, refused and rationale permission paths.
 */
package com.selnolin.triplememorygame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.db.PlayResult;
import app.db.PlayResultDaoImpl;
import app.db.TopPlayInfo;
import app.db.TopPlayInfoDaoImpl;
import app.records.GameHistoryFragment;
import app.records.TopRecordsFragment;

import com.selnolin.triplememorygame.AppState;
import com.selnolin.triplememorygame.R;
import com.selnolin.triplememorygame.db.GameDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStatisticsActivityTest {
    /**
     * Sharing the records needs this permission; the tests grant it or answer its request.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Application app;
    private GameDatabase db;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // FileProvider keeps the external storage root of the first test that shared.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField throws NoSuchFieldException if the library no longer has this field,
        // which fails every test in setUp.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        db = GameDatabase.getInstance(app);
    }

    /**
     * The insert runs in a transaction. The value e returns is kept as r.id, which the continue
     * test compares with the started intent's extra.
     */
    private PlayResult store(long time, int size, int found, int timeout, int elapsed, boolean completed) {
        PlayResult r = new PlayResult();
        r.playTime = new Date(time);
        r.pictureSize = size;
        r.foundPictureCount = found;
        r.playTimeout = timeout;
        r.elapsedSecond = elapsed;
        r.completed = completed;
        PlayResultDaoImpl dao = (PlayResultDaoImpl) db.playResultDao();
        dao.database.beginTransaction();
        try {
            r.id = dao.insertionAdapter.e(r);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        return r;
    }

    private void storeTop(int size, int elapsed, long time) {
        TopPlayInfo t = new TopPlayInfo();
        t.pictureSize = size;
        t.elapsedSecond = elapsed;
        t.recordTime = new Date(time);
        ((TopPlayInfoDaoImpl) db.topPlayInfoDao()).insertAndReturnId(t);
    }

    /** Starts the screen as MainActivity.viewPlayResults does and lets its lists lay out. */
    private GameStatisticsActivity start() {
        GameStatisticsActivity a = Robolectric.buildActivity(GameStatisticsActivity.class,
            new Intent(app, GameStatisticsActivity.class)).setup().get();
        // Runs the posted work, such as fragment setup, before any list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static RecyclerView list(GameStatisticsActivity a, int page, int id) {
        // Without an exact measure and layout the list holds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        RecyclerView rv = a.pagerAdapter.getItem(page).getView().findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static TextView text(RecyclerView rv, int row, int id) {
        // A row outside the 2000-pixel layout has no holder, and this throws a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private AlertDialog dialog(int question) {
        // Fails unless the latest dialog is still showing and asks the given question.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(app.getString(question), ((TextView) d.findViewById(R.id.yesNoQuestion)).getText().toString());
        return d;
    }

    private long playResultCount() {
        PlayResultDaoImpl dao = (PlayResultDaoImpl) db.playResultDao();
        // The cursor is closed by try-with-resources.
        try (Cursor c = DBUtil.query(dao.database, RoomSQLiteQuery.acquire("SELECT COUNT(Id) FROM PlayResult", 0), false, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    private String status(int found, int size, int statusId) {
        return app.getString(R.string.statusInfo, found, size, app.getString(statusId));
    }

    @Test
    public void historyListsGamesNewestFirstAndContinuesOrDeletesThem() {
        // Play times 1000, 2000 and 3000 ms give the newest-first order 12 pictures, then 8, then
        // 4.
        PlayResult unfinished = store(2_000, 8, 3, 120, 90, false);
        store(1_000, 4, 4, 0, 50, true);
        store(3_000, 12, 5, 60, 60, false);
        GameStatisticsActivity a = start();
        assertEquals(app.getString(R.string.historyHeader, 3), a.tabLayout.getTabAt(0).getText().toString());
        RecyclerView rv = list(a, 0, R.id.playResultRv);
        int[] sizes = {12, 8, 4};
        int[] found = {5, 3, 4};
        // Row 0 is unfinished with its 60 s limit used up, so it fails. Row 1 has 90 of 120 s
        // used, so it can continue. Row 2 is complete with 4 of 4 found, so it succeeds.
        int[] statuses = {R.string.statusFail, R.string.statusContinue, R.string.statusSuccess};
        int[] colours = {R.color.colorLightRed, R.color.colorOrange, R.color.colorGreen};
        for (int row = 0; row < 3; row++) {
            TextView info = text(rv, row, R.id.pictureSizeTextView);
            assertEquals(status(found[row], sizes[row], statuses[row]), info.getText().toString());
            assertEquals(app.getColor(colours[row]), info.getCurrentTextColor());
            // Only the game that can continue shows its continue button.
            assertEquals(row == 1 ? View.VISIBLE : View.INVISIBLE, text(rv, row, R.id.continueButton).getVisibility());
        }
        // 90 seconds shows as 1 minute 30.
        assertEquals(app.getString(R.string.recordTime, 1, 30), text(rv, 1, R.id.elapsedSecondTextView).getText().toString());

        text(rv, 1, R.id.continueButton).performClick();
        dialog(R.string.continueGameHistory).findViewById(R.id.yesButton).performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(GameScreenActivity.class.getName(), game.getComponent().getClassName());
        // Yes starts the game screen with the unfinished game's id under PlayResultId.
        assertEquals(unfinished.id, game.getLongExtra("PlayResultId", -1));

        text(rv, 0, R.id.deleteButton).performClick();
        AlertDialog d = dialog(R.string.deleteGameHistory);
        d.findViewById(R.id.yesButton).performClick();
        // Deleting the newest row leaves 2 rows in the table and in the adapter. After a fresh
        // layout, row 0 is the 8-picture game.
        assertEquals(2, playResultCount());
        GameHistoryFragment history = (GameHistoryFragment) a.pagerAdapter.getItem(0);
        assertEquals(2, history.boxAdapter.getItemCount());
        assertEquals(app.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        rv = list(a, 0, R.id.playResultRv);
        assertEquals(status(3, 8, R.string.statusContinue), text(rv, 0, R.id.pictureSizeTextView).getText().toString());
    }

    @Test
    public void historyStatusRulesAndNoKeepsTheGame() {
        // Completed is true but only 6 of 8 were found.
        store(2_000, 8, 6, 60, 40, true);
        store(1_000, 4, 1, 0, 500, false);
        GameStatisticsActivity a = start();
        RecyclerView rv = list(a, 0, R.id.playResultRv);
        // Completed without every picture found is a fail, not a success.
        assertEquals(status(6, 8, R.string.statusFail), text(rv, 0, R.id.pictureSizeTextView).getText().toString());
        assertEquals(app.getColor(R.color.colorLightRed), text(rv, 0, R.id.pictureSizeTextView).getCurrentTextColor());
        assertEquals(View.INVISIBLE, text(rv, 0, R.id.continueButton).getVisibility());
        // No time limit: an unfinished game can always continue.
        assertEquals(status(1, 4, R.string.statusContinue), text(rv, 1, R.id.pictureSizeTextView).getText().toString());
        assertEquals(app.getString(R.string.noTimeLimit), text(rv, 1, R.id.playSecondTextView).getText().toString());
        assertEquals(View.VISIBLE, text(rv, 1, R.id.continueButton).getVisibility());
        // A row that blinked for a game to continue stops blinking when recycled for a finished one.
        RecyclerView.ViewHolder recycled = rv.findViewHolderForAdapterPosition(1);
        // Binds the holder of the continue row to row 0, a failed game, as recycling would.
        rv.getAdapter().bindViewHolder(recycled, 0);
        assertNull(recycled.itemView.findViewById(R.id.continueButton).getAnimation());

        text(rv, 0, R.id.deleteButton).performClick();
        AlertDialog d = dialog(R.string.deleteGameHistory);
        // No closes the dialog, keeps both rows and shows no toast.
        d.findViewById(R.id.noButton).performClick();
        assertFalse(d.isShowing());
        assertEquals(2, playResultCount());
        assertEquals(2, ((GameHistoryFragment) a.pagerAdapter.getItem(0)).boxAdapter.getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }

    private void assertShared(GameStatisticsActivity a) {
        // Sharing writes a non-empty Records.jpg at the external storage root.
        File jpeg = new File(Environment.getExternalStorageDirectory(), "Records.jpg");
        assertTrue(jpeg.length() > 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose stream is a content URI from the app's provider,
        // ending in the file name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.selnolin.triplememorygame.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Records.jpg"));
    }

    @Test
    public void recordsListBestTimesAndShareWithPermission() {
        // The 12-picture record is stored first, yet row 0 below is the 4-picture one.
        storeTop(12, 75, 5_000);
        storeTop(4, 30, 6_000);
        GameStatisticsActivity a = start();
        // Selecting the tab and idling lets the records fragment build and fill its list.
        a.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list(a, 1, R.id.topPlayResultRv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.recordPictureCount, 4), text(rv, 0, R.id.pictureSizeTextView).getText().toString());
        assertEquals(app.getString(R.string.recordTime, 0, 30), text(rv, 0, R.id.elapsedSecondTextView).getText().toString());
        assertEquals(app.getString(R.string.recordPictureCount, 12), text(rv, 1, R.id.pictureSizeTextView).getText().toString());
        // 75 seconds shows as 1 minute 15.
        assertEquals(app.getString(R.string.recordTime, 1, 15), text(rv, 1, R.id.elapsedSecondTextView).getText().toString());
        // The pattern is formatted in the default locale and time zone, so it matches only when
        // the app does the same.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy HH:mm:ss").format(new Date(5_000)),
            text(rv, 1, R.id.recordTimeTextView).getText().toString());

        // With the permission granted beforehand, the button shares at once without asking.
        shadowOf(app).grantPermissions(WRITE);
        a.pagerAdapter.getItem(1).getView().findViewById(R.id.fab).performClick();
        assertShared(a);
    }

    /** The system's answer to the pending storage permission request. */
    private static void answer(GameStatisticsActivity a, int result) {
        // Robolectric records a permission request as a started activity with this action.
        // receiveResult then replies as the system would, which routes the answer to
        // onRequestPermissionsResult.
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        Intent answer = new Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {WRITE})
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result});
        shadowOf(a).receiveResult(asked, android.app.Activity.RESULT_OK, answer);
    }

    @Test
    public void shareAsksForPermissionFirst() {
        GameStatisticsActivity a = start();
        TopRecordsFragment records = (TopRecordsFragment) a.pagerAdapter.getItem(1);
        View fab = records.getView().findViewById(R.id.fab);
        fab.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Only the low 16 bits are compared, because the bits above them can hold more than the
        // code 200.
        assertEquals(200, request.requestCode & 0xffff);
        assertEquals(WRITE, request.requestedPermissions[0]);
        // Refused: nothing is shared.
        answer(a, PackageManager.PERMISSION_DENIED);
        // A refusal starts nothing and writes no file.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Records.jpg").exists());

        // After an earlier refusal an explanation comes first; its yes asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        fab.performClick();
        // With the rationale flag set, the click shows the explanation instead of requesting, so
        // the last request is unchanged.
        assertSame(request, shadowOf(a).getLastRequestedPermission());
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.requireStoragePermission), shadowOf(explain).getTitle().toString());
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The old request is read before the assignment, so this proves a new request was made.
        assertNotSame(request, request = shadowOf(a).getLastRequestedPermission());
        // This also consumes the new request's started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(200, request.requestCode & 0xffff);

        shadowOf(app).grantPermissions(WRITE);
        // The full request code is passed, including any bits above the low 16.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            new int[] {PackageManager.PERMISSION_GRANTED});
        assertShared(a);
    }

    @Test
    public void testActivityShowsItsLayout() {
        TestActivity a = Robolectric.setupActivity(TestActivity.class);
        // The label is the first child of the layout set as the content view.
        View content = ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        TextView label = (TextView) ((android.view.ViewGroup) content).getChildAt(0);
        assertEquals(app.getString(R.string.testScreen), label.getText().toString());
        assertTrue(label.isShown());
    }
}
