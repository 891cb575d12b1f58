/*
 * Each test resets the static state, clicks New Game on a real MainActivity and keeps the intent
 * it started. open then builds a fresh GameOptionsActivity from that same intent each time, so a
 * second open shows whatever the first one saved. The helpers read the size buttons, with the
 * checked one in brackets, read checked states, and drive the time-limit dialog. The tests cover
 * the size list against screen size, the choices passed to the game screen, and saving through
 * Start, Main Page and Back.
 */
package com.selnolin.triplememorygame.activity;

import static com.selnolin.triplememorygame.activity.MainActivityTest.click;
import static com.selnolin.triplememorygame.activity.MainActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.model.PlayOptions;

import com.selnolin.triplememorygame.AppState;
import com.selnolin.triplememorygame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameOptionsActivityTest {
    private Intent fromMenu;

    @Before
    public void setUp() {
        AppState.reset();
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        click(menu, R.string.newGame);
        // getNextStartedActivity consumes the intent, so it is captured once here and reused by
        // every open.
        fromMenu = shadowOf(menu).getNextStartedActivity();
    }

    private GameOptionsActivity open() {
        return Robolectric.buildActivity(GameOptionsActivity.class, fromMenu).setup().get();
    }

    private static String sizes(GameOptionsActivity options) {
        RadioGroup group = options.findViewById(R.id.sizeOptionRadioGroup);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton size = (RadioButton) group.getChildAt(i);
            // For example, with the third button checked the result reads "4 8 [10] 18 32".
            labels.append(size.isChecked() ? "[" + size.getText() + "]" : size.getText()).append(' ');
        }
        return labels.toString().trim();
    }

    private static boolean checked(GameOptionsActivity options, int id) {
        return ((CompoundButton) options.findViewById(id)).isChecked();
    }

    /**
     * Sets both number pickers in the dialog the setTime label opens and confirms with yes. It
     * returns the dialog so the caller can check that it closed.
     */
    private static AlertDialog setTime(GameOptionsActivity options, int minutes, int seconds) {
        click(options, R.string.setTime);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.findViewById(R.id.minute_numberPicker)).setValue(minutes);
        ((NumberPicker) dialog.findViewById(R.id.second_numberPicker)).setValue(seconds);
        dialog.findViewById(R.id.yesButton).performClick();
        return dialog;
    }

    @Test
    public void optionsAreSetSavedByStartAndComeBack() {
        GameOptionsActivity options = open();
        assertEquals(GameOptionsActivity.class.getName(), fromMenu.getComponent().getClassName());
        // The test runs on the default small-screen configuration, so only five sizes are offered
        // and 10 is preselected.
        assertEquals("4 8 [10] 18 32", sizes(options)); // a small phone; level 3 by default
        find(options.findViewById(R.id.sizeOptionRadioGroup), "18").performClick();
        options.findViewById(R.id.timeLimitRadioButton).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.timeSetLayout).getVisibility());
        assertFalse(setTime(options, 2, 5).isShowing());
        // Two minutes and 5 seconds are kept as 2 × 60 + 5 = 125 seconds in the static options.
        assertEquals(125, GameOptionsActivity.playOptions.timeLimit);
        assertEquals("2 min 5 sec", ((TextView) options.findViewById(R.id.timeTextBox)).getText().toString());
        // Each click toggles a box. Remove-matched and sound end false, so they started checked;
        // make-it-easy ends true, so it started unchecked. The click on the 5-second radio selects
        // that preview time.
        for (int id : new int[] {R.id.removeMatchedCheckBox, R.id.soundCheckBox, R.id.makeItEasyCheckBox,
                R.id.previewTime5RadioButton}) {
            options.findViewById(id).performClick();
        }
        click(options, R.string.startGame);

        Intent game = shadowOf(options).getNextStartedActivity();
        assertEquals(GameScreenActivity.class.getName(), game.getComponent().getClassName());
        PlayOptions chosen = (PlayOptions) game.getSerializableExtra("PlayOptions");
        // Picking "18" maps to the level with id 4 and 6 columns.
        assertEquals(4, chosen.level.id);
        assertEquals(6, chosen.level.columnCount);
        assertEquals(125, chosen.timeLimit);
        assertEquals(5, chosen.previewTime);
        assertFalse(chosen.removeMatched || chosen.sound);
        assertTrue(chosen.easyMode && chosen.showPreview);

        // The reopened screen shows every choice made before Start, which proves that starting the
        // game saved them.
        options = open();
        assertEquals("4 8 10 [18] 32", sizes(options));
        assertTrue(checked(options, R.id.timeLimitRadioButton));
        assertEquals("2 min 5 sec", ((TextView) options.findViewById(R.id.timeTextBox)).getText().toString());
        assertFalse(checked(options, R.id.removeMatchedCheckBox) || checked(options, R.id.soundCheckBox));
        assertTrue(checked(options, R.id.makeItEasyCheckBox) && checked(options, R.id.previewTime5RadioButton));
        // The preview times form a single-choice group, so selecting 5 unchecks 3.
        assertFalse(checked(options, R.id.previewTime3RadioButton));
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp-xhdpi")
    public void aSevenInchScreenOffersAllTwelveSizes() {
        assertEquals("4 8 [10] 18 32 36 39 44 52 56 60 70", sizes(open()));
    }

    @Test
    public void mainPageAndBackSaveTooAndNoLimitClearsTheTime() {
        GameOptionsActivity options = open();
        options.findViewById(R.id.showPreviewCheckBox).performClick();
        // INVISIBLE, not GONE, so the hidden group still takes up its space in the layout.
        assertEquals(View.INVISIBLE, options.findViewById(R.id.previewTimeRadioGroup).getVisibility());
        click(options, R.string.mainPage);
        // Main Page finishes the screen, and the reopen that follows shows the unchecked preview
        // box, so Main Page saved it.
        assertTrue(options.isFinishing());
        options = open();
        assertFalse(checked(options, R.id.showPreviewCheckBox));
        assertEquals(View.INVISIBLE, options.findViewById(R.id.previewTimeRadioGroup).getVisibility());

        options.findViewById(R.id.timeLimitRadioButton).performClick();
        setTime(options, 1, 30);
        // Switching back to no limit clears the 90 seconds set just before, as the assertion on
        // timeLimit shows.
        options.findViewById(R.id.noTimeLimitRadioButton).performClick();
        options.findViewById(R.id.soundCheckBox).performClick();
        // A key-down alone is enough here to leave the screen and save.
        options.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, GameOptionsActivity.playOptions.timeLimit);
        assertFalse(checked(open(), R.id.soundCheckBox));
    }
}
