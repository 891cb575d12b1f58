/*
 * A settings screen that mirrors one static PlayOptions into its controls and writes the control
 * state back into it. onCreate inflates the layout, wires the visibility listeners, then calls
 * loadOptions. loadOptions creates defaults on first use, adds one radio button per level that
 * fits the screen, and checks the controls that match the stored values. saveOptions reads the
 * checked buttons' tags and the check boxes back into the options. It runs before a new game
 * starts, before returning to the main page, and on the back key. Because the options are static,
 * choices last across instances of this activity within the process.
 */
package com.selnolin.triplememorygame.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.levels.LevelTable;
import app.model.Level;
import app.model.PlayOptions;

import androidx.appcompat.app.AppCompatActivity;

import com.selnolin.triplememorygame.R;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class GameOptionsActivity extends AppCompatActivity {

    /**
     * Shared by every instance of this activity. It stays null until the first loadOptions call
     * creates the defaults.
     */
    public static PlayOptions playOptions = null;
    /**
     * Shows minute picker values through a string resource. openTimeOutSetting attaches it.
     */
    public NumberPicker.Formatter minuteFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return getString(R.string.minuteFormat, value);
        }
    };
    public NumberPicker.Formatter secondFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return getString(R.string.secondFormat, value);
        }
    };

    static {
        new ArrayList<>();
    }

    /**
     * Must run after setContentView because it looks up views by id. The checked exceptions come
     * from parsing the color state XML for each level button.
     */
    public final void loadOptions() throws IOException, XmlPullParserException {
        final RadioGroup groupSize, groupTimeOut, groupPreviewTime;
        // Defaults are applied only once. previewTime keeps the int default 0, so a preview button
        // starts checked only if one of them has the tag 0.
        if (playOptions == null) {
            playOptions = new PlayOptions();
            LevelTable.loadLevels(0);
            // findLevel reloads the full list itself, so this finds id 3 whatever the screen size.
            playOptions.level = LevelTable.findLevel(LevelTable.initialLevel);
            playOptions.groupSize = 3;
            playOptions.easyMode = false;
            playOptions.removeMatched = true;
            playOptions.sound = true;
            playOptions.timeLimit = 0;
            playOptions.showPreview = true;
        }

        groupSize = (RadioGroup) findViewById(R.id.sizeOptionRadioGroup);
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // An int divided by a float gives a float, so there is no truncation. Example: 1080 px at
        // 420 dpi is about 2.57 inches.
        double widthInInches = metrics.widthPixels / metrics.xdpi;
        double heightInInches = metrics.heightPixels / metrics.ydpi;
        // Diagonal in inches. Example: 1080 by 1920 px at 420 dpi on both axes gives 2.57 and 4.57
        // inches, a diagonal of about 5.24, which loads levels 1 to 7.
        double screenSize = Math.sqrt(Math.pow(widthInInches, 2) + Math.pow(heightInInches, 2));
        // Replaces the full list with only the levels that fit this screen. If the stored level is
        // not among them, no size button starts checked.
        LevelTable.loadLevels(screenSize);
        ArrayList<Level> levels = LevelTable.levels;
        new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        int i = 0;
        // Each following level button is 10dp taller than the previous one.
        int buttonHeight = 50;
        while (i < levels.size()) {
            Level level = levels.get(i);
            RadioButton room = new RadioButton(this);
            // Compared by id, not by reference, because every loadLevels call creates new Level
            // objects.
            if (level.id == playOptions.level.id)
                room.setChecked(true);
            final RadioButton rb = room;
            // A generated id lets the RadioGroup keep a single checked button, and lets
            // saveOptions find the checked button by id.
            rb.setId(View.generateViewId());
            rb.setText(level.label);
            // saveOptions reads this tag back with parseInt on its text to get the level id.
            rb.setTag(level.id);
            rb.setBackgroundResource(R.drawable.radio_button_background);
            // An empty StateListDrawable replaces the radio circle, so only the background and the
            // text show.
            rb.setButtonDrawable(new StateListDrawable());
            // The color state list is parsed again for each button. The parser is closed once the
            // list has been built.
            XmlResourceParser colorStates = getResources().getXml(R.drawable.button_color_blue);
            ColorStateList colorStateList = ColorStateList.createFromXml(getResources(), colorStates);
            colorStates.close();
            rb.setTextColor(colorStateList);
            rb.setGravity(Gravity.BOTTOM);
            rb.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // Converts dp to pixels. At density 2.625, 50dp is 131.25 and is cast down to 131 px.
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonHeight, getResources().getDisplayMetrics());


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp);
            // Width MATCH_PARENT and weight 1 let the buttons share the group's space.
            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, dp, 1.0f);
            params.weight = 1f;
            params.gravity = Gravity.BOTTOM;
            rb.setLayoutParams(radioParams);

            groupSize.addView(rb);
            buttonHeight += 10;
            i++;
        }


        groupTimeOut = (RadioGroup) findViewById(R.id.timeRadioGroup);
        // Any positive limit checks the limited option. A limit of 0 checks the no-limit option.
        groupTimeOut.check(playOptions.timeLimit > 0 ? R.id.timeLimitRadioButton : R.id.noTimeLimitRadioButton);
        ((LinearLayout) findViewById(R.id.timeSetLayout)).setVisibility(playOptions.timeLimit > 0 ? View.VISIBLE : View.INVISIBLE);
        refreshTimeText();
        ((CheckBox) findViewById(R.id.removeMatchedCheckBox)).setChecked(playOptions.removeMatched);
        ((CheckBox) findViewById(R.id.showPreviewCheckBox)).setChecked(playOptions.showPreview);
        ((RadioGroup) findViewById(R.id.previewTimeRadioGroup)).setVisibility(playOptions.showPreview ? View.VISIBLE : View.INVISIBLE);
        ((CheckBox) findViewById(R.id.soundCheckBox)).setChecked(playOptions.sound);
        ((CheckBox) findViewById(R.id.makeItEasyCheckBox)).setChecked(playOptions.easyMode);

        // Each preview button's tag holds a number of seconds. The button whose tag equals
        // previewTime is checked.
        groupPreviewTime = (RadioGroup) findViewById(R.id.previewTimeRadioGroup);
        for (i = 0; i < groupPreviewTime.getChildCount(); i++) {
            RadioButton button = (RadioButton) groupPreviewTime.getChildAt(i);
            int time = Integer.parseInt(button.getTag().toString());
            if (playOptions.previewTime == time)
                button.setChecked(true);
        }

    }

    /**
     * Saves first so that the bundle carries the current state of the controls under the key
     * "PlayOptions".
     */
    public void StartNewGame(View view) {

        saveOptions();

        Intent i = new Intent(GameOptionsActivity.this, GameScreenActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("PlayOptions", playOptions);
        i.putExtras(bundle);

        startActivity(i);
    }

    /**
     * Saves the controls into the static options, then closes this screen.
     */
    public void goToMainPage(View view) {
        saveOptions();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call below, and before loadOptions.
        setContentView(R.layout.activity_game_options);
        setTitle(R.string.settings);

        final RadioGroup previewTimeRadioGroup = ((RadioGroup) findViewById(R.id.previewTimeRadioGroup));
        CheckBox checkBox = (CheckBox) findViewById(R.id.showPreviewCheckBox);
        // Shows or hides the preview-time choices as soon as the box changes. INVISIBLE keeps
        // their layout space.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                previewTimeRadioGroup.setVisibility(isChecked
                        ? View.VISIBLE
                        : View.INVISIBLE);
            }
        });

        RadioGroup timeRadioGroup = ((RadioGroup) findViewById(R.id.timeRadioGroup));
        timeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when its checks are cleared, so only a real button id is
                // handled.
                if (checkedId > 0) {
                    RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                    // The tag text is parsed as a boolean. Any text other than "true", ignoring
                    // case, counts as false and hides the time setting.
                    boolean value = Boolean.parseBoolean(radioButton.getTag().toString());
                    LinearLayout timeSetLayout = (LinearLayout) findViewById(R.id.timeSetLayout);
                    timeSetLayout.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
                    // When a limit is chosen but none is set yet, the text is refreshed to show
                    // the zero time.
                    if (value && playOptions.timeLimit == 0)
                        refreshTimeText();
                }
            }
        });

        // If parsing fails, the error is only printed and the screen keeps whatever controls were
        // already built.
        try {
            loadOptions();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves before default handling, which normally finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveOptions();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void openTimeOutSetting(View view) {
        final AlertDialog dialog;
        LayoutInflater layoutInflater = getLayoutInflater();
        View drawView = layoutInflater.inflate(R.layout.timeout_setting, null);

        // Splits the stored seconds. For example, 125 becomes 2 minutes and 5 seconds.
        int minute = playOptions.timeLimit / 60;
        int second = playOptions.timeLimit % 60;
        final NumberPicker minutePicker = (NumberPicker) drawView.findViewById(R.id.minute_numberPicker);
        // The pickers allow 0 to 30 minutes and 0 to 59 seconds, which is 1859 seconds at most.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(30);
        minutePicker.setValue(minute);
        final NumberPicker secondPicker = (NumberPicker) drawView.findViewById(R.id.second_numberPicker);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setValue(second);

        minutePicker.setFormatter(minuteFormatter);
        secondPicker.setFormatter(secondFormatter);

        // Nudges each picker through the reflective helper after its value has been set.
        enableSingleStep(minutePicker);
        enableSingleStep(secondPicker);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        alertDialogBuilder.setView(drawView);
        dialog = alertDialogBuilder.create();

        // Closes the dialog and leaves the stored limit unchanged.
        Button noButton = (Button) drawView.findViewById(R.id.noButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });

        Button yesButton = (Button) drawView.findViewById(R.id.yesButton);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Combines the two pickers back into seconds. For example, 2 and 5 give 125. The
                // value is stored right away, before saveOptions runs.
                playOptions.timeLimit = (minutePicker.getValue() * 60) + secondPicker.getValue();
                refreshTimeText();
                dialog.dismiss();
            }
        });
        // The animation style is set before show so that the opening is animated.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

    }

    /**
     * Expects every radio group to have a checked button, because each checked id is looked up and
     * its tag is parsed.
     */
    public final void saveOptions() {
        RadioButton selectedButton;
        final RadioGroup groupSize, groupTimeOut, groupPreviewTime;
        CheckBox checkBox;

        groupSize = (RadioGroup) findViewById(R.id.sizeOptionRadioGroup);
        selectedButton = (RadioButton) findViewById(groupSize.getCheckedRadioButtonId());
        int levelId = Integer.parseInt(selectedButton.getTag().toString());
        // findLevel reloads every level, so after this the shared LevelTable.levels is no longer
        // filtered by screen size.
        playOptions.level = LevelTable.findLevel(levelId);

        groupPreviewTime = (RadioGroup) findViewById(R.id.previewTimeRadioGroup);
        selectedButton = (RadioButton) findViewById(groupPreviewTime.getCheckedRadioButtonId());
        // The preview time in seconds comes from the checked button's tag.
        int previewTime = Integer.parseInt(selectedButton.getTag().toString());
        playOptions.previewTime = previewTime;

        checkBox = (CheckBox) findViewById(R.id.removeMatchedCheckBox);
        playOptions.removeMatched = checkBox.isChecked();
        checkBox = (CheckBox) findViewById(R.id.showPreviewCheckBox);
        playOptions.showPreview = checkBox.isChecked();
        checkBox = (CheckBox) findViewById(R.id.soundCheckBox);
        playOptions.sound = checkBox.isChecked();
        checkBox = (CheckBox) findViewById(R.id.makeItEasyCheckBox);
        playOptions.easyMode = checkBox.isChecked();

        groupTimeOut = (RadioGroup) findViewById(R.id.timeRadioGroup);
        selectedButton = (RadioButton) findViewById(groupTimeOut.getCheckedRadioButtonId());
        // Only the no-limit choice clears the limit. The limited choice keeps the seconds that the
        // dialog stored.
        if (groupTimeOut.getCheckedRadioButtonId() == R.id.noTimeLimitRadioButton)
            playOptions.timeLimit = 0;


    }

    /**
     * Example: a limit of 125 passes 2 and 5 to the recordTime format.
     */
    public final void refreshTimeText() {
        int minute = playOptions.timeLimit / 60;
        int second = playOptions.timeLimit % 60;
        TextView textView = (TextView) findViewById(R.id.timeTextBox);
        textView.setText(getString(R.string.recordTime, minute, second));
    }

    /**
     * Calls NumberPicker's non-public changeValueByOne(true) through reflection. Any reflection
     * failure is only printed, which leaves the picker's value as it was set.
     */
    public final void enableSingleStep(NumberPicker picker) {
        try {
        /* Use reflection to get method changeValueByOne from NumberPicker */
            java.lang.reflect.Method method =
                    picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(picker, true);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.reflect.InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
