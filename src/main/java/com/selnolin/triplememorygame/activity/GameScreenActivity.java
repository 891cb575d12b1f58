/*
 * Runs one round of a memory game in which the player must turn up groupSize cards that show the
 * same picture. onCreate either starts a fresh round from the PlayOptions in the launching Intent,
 * using shuffled asset pictures each repeated groupSize times, or rebuilds a saved round from the
 * Room database when a PlayResultId is given. It then lays out a GridLayout of square CardViews,
 * each holding an ImageView tagged with a PlayRecord and, in easy mode, a number label. Taps reach
 * onCardClicked through listener objects; it gathers open cards until groupSize are up, then
 * either records a match or schedules a board reset. A countdown or an up-counting chronometer
 * tracks time, and finishing, timing out or saving all go through saveGameResult, which rewrites
 * the stored state of the round.
 */
package com.selnolin.triplememorygame.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import b.r.l;
import b.t.a.f.f;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import app.db.PlayPicture;
import app.db.PlayPictureDaoImpl;
import app.db.PlayPictureLayout;
import app.db.PlayPictureLayoutDaoImpl;
import app.db.PlayResult;
import app.db.PlayResultDaoImpl;
import app.db.PlayResultOption;
import app.db.PlayResultOptionDaoImpl;
import app.db.SessionHelper;
import app.db.TopPlayInfo;
import app.db.TopPlayInfoDaoImpl;
import app.levels.LevelTable;
import app.model.PlayOptions;
import app.model.PlayRecord;
import app.model.TitledImage;
import app.ui.listener.CardClickListener;
import app.ui.listener.CardRevealRunnable;
import app.ui.listener.CardTapListener;
import app.ui.listener.GameScreenCallback;
import app.ui.listener.GameScreenHelper;
import app.ui.listener.HideCardsRunnable;
import app.ui.listener.ResetBoardRunnable;

import com.selnolin.triplememorygame.R;
import com.selnolin.triplememorygame.db.GameDatabase;

import tyrantgit.explosionfield.ExplosionAnimator;
import tyrantgit.explosionfield.ExplosionEndListener;
import tyrantgit.explosionfield.ExplosionField;
import tyrantgit.explosionfield.ShakeListener;
import tyrantgit.explosionfield.Utils;

import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GameScreenActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance. It is set from the Intent in onCreate, replaced
     * by the stored options when resuming, and handed to the next instance by the restart button.
     */
    public static PlayOptions playOptions;
    public GameDatabase database;
    /**
     * Every card frame in the order it was created, which is also the grid order.
     */
    public List<CardView> cardLayouts = new ArrayList<>();
    public Chronometer elapsedChronometer;
    public CountDownTimer countDownTimer;
    /**
     * These three lists hold the cards turned up in the current attempt. In this class they are
     * cleared only after a match.
     */
    public ArrayList<ImageView> openedImages = new ArrayList<>();
    public ArrayList<TextView> openedLabels = new ArrayList<>();
    public ArrayList<CardView> openedCards = new ArrayList<>();
    /**
     * Holds 1-based picture numbers, one per card, in grid order. It is filled only for a fresh
     * round.
     */
    public ArrayList<Integer> pictureOrder;
    /**
     * The distinct pictures of this round. Index p is the PlayRecord pictureIndex, and p + 1 is
     * the picture number used by createPictureView.
     */
    public ArrayList<TitledImage> pictures;
    /**
     * One PlayRecord per card, appended by createPictureView in grid order. Each record's position
     * is 1-based, so cards.get(position - 1) finds it again.
     */
    public ArrayList<PlayRecord> cards = new ArrayList<>();
    /**
     * Counts completed groups, whatever groupSize is. The round ends when it reaches
     * pictures.size().
     */
    public int matchedPairs = 0;
    /**
     * Incremented once each time groupSize cards are up, whether or not they match.
     */
    public int trialCount = 0;
    public ExplosionField flyEffect;
    public MediaPlayer musicPlayer = null;
    public SoundPool soundPool;
    /**
     * Set by the first sample that finishes loading, so playSound may run before all four samples
     * are ready.
     */
    public boolean soundLoaded = false;
    public int timeoutSoundId = 0;
    /**
     * Stream returned when the ten-second warning plays. It is kept so the warning can be stopped
     * on completion or when sound is toggled.
     */
    public int timeoutStreamId = 0;
    public int completeSoundId = 0;
    public int flipSoundId = 0;
    public int pictureOpenSoundId = 0;
    public int timeLimitSeconds = 0;
    /**
     * The countdown starts from this value. When a timed round is resumed it is the limit minus
     * the seconds already used.
     */
    public int remainingSeconds = 0;
    /**
     * A value above zero means this screen resumes a stored round.
     */
    public long playResultId = 0;
    /**
     * Set once the screen is going away. The delayed interstitial load checks it.
     */
    public boolean leaving = false;
    public PlayResult playResult;
    /**
     * With a time limit, each countdown tick sets this to the seconds passed since this countdown
     * started, not counting time from before a resume. With no limit it is set only from the
     * chronometer when Back is released.
     */
    public long elapsedSeconds = 0;
    public FrameLayout adContainer;
    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen with no title, and the screen kept on while the round runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(R.layout.activity_game_screen);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        this.database = GameDatabase.getInstance(this);
        Intent intent = this.getIntent();
        // When the extra is missing, the default of 0 selects the fresh-round path.
        this.playResultId = intent.getLongExtra("PlayResultId", 0);
        playOptions = (PlayOptions)intent.getExtras().getSerializable("PlayOptions");
        // Up to 7 sounds may play at once. The flip sample loads with priority 2 and the others
        // with 0.
        this.soundPool = new SoundPool.Builder().setMaxStreams(7).build();
        this.flipSoundId = this.soundPool.load(this, R.raw.flip, 2);
        this.pictureOpenSoundId = this.soundPool.load(this, R.raw.picture_open, 0);
        this.completeSoundId = this.soundPool.load(this, R.raw.complete, 0);
        this.timeoutSoundId = this.soundPool.load(this, R.raw.time_runningout, 0);
        // Every completed load sets soundLoaded, whatever its status. The flip sample also plays
        // once as soon as it finishes loading, so the screen opens with a flip sound.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
                if(sampleId == flipSoundId){
                    playSound(flipSoundId);
                }
            }
        });

        try {
            // The window-level ExplosionField is used later to explode matched cards when
            // removeMatched is set.
            this.flyEffect = ExplosionField.attach2Window(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resume path: the stored PlayResult row is read through a cursor and mapped column by
        // column by name. If no row exists, result stays null.
        if(this.playResultId > 0) {
            PlayResultDaoImpl resultDao = (PlayResultDaoImpl) this.database.playResultDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PlayResult where Id =  ?", 1);
            query.bindLong(1, this.playResultId);
            resultDao.database.assertNotMainThread();
            Cursor cursor = DBUtil.query(resultDao.database, query, false, null);
            PlayResult result;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                int playTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PlayTime");
                int pictureSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PictureSize");
                int foundPictureCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "FoundPictureCount");
                int playTimeoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PlayTimeout");
                int elapsedSecondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ElapsedSecond");
                int tryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TryCount");
                int completedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Completed");
                if (cursor.moveToFirst()) {
                    result = new PlayResult();
                    result.id = cursor.getLong(idIndex);
                    // A null PlayTime column is passed through to SessionHelper.fromTimestamp as
                    // null.
                    result.playTime = SessionHelper.fromTimestamp(cursor.isNull(playTimeIndex) ? null : Long.valueOf(cursor.getLong(playTimeIndex)));
                    result.pictureSize = cursor.getInt(pictureSizeIndex);
                    result.foundPictureCount = cursor.getInt(foundPictureCountIndex);
                    result.playTimeout = cursor.getInt(playTimeoutIndex);
                    result.elapsedSecond = cursor.getInt(elapsedSecondIndex);
                    result.tryCount = cursor.getInt(tryCountIndex);
                    // An SQL null stays null, 0 becomes false and any other value becomes true.
                    Integer completed = cursor.isNull(completedIndex) ? null : Integer.valueOf(cursor.getInt(completedIndex));
                    result.completed = completed == null ? null : Boolean.valueOf(completed.intValue() != 0);
                } else {
                    result = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
            this.playResult = result;
            // The stored options replace the ones taken from the Intent.
            playOptions = SessionHelper.loadPlayOptions(this, this.playResult);
            int elapsed = this.playResult.elapsedSecond;
            // Example: a timeout of 120 with 45 seconds used gives timeLimitSeconds 120 and
            // remainingSeconds 75. A timeout of 0 leaves both at 0, which means no limit.
            if(this.playResult.playTimeout > 0) {
                this.timeLimitSeconds = this.playResult.playTimeout;
                this.remainingSeconds = this.playResult.playTimeout - elapsed;
            }
            this.trialCount = playResult.tryCount;
            this.matchedPairs = playResult.foundPictureCount;
        }
        else{
            // Fresh round: the full limit remains, and a value of 0 means the round is untimed.
            this.remainingSeconds = playOptions.timeLimit;
            this.timeLimitSeconds = playOptions.timeLimit;
            this.trialCount = 0;
            this.matchedPairs = 0;
        }

        elapsedChronometer = this.findViewById(R.id.chronometerUp);

        // Cells divided by group size, using integer division. For example, 4 columns by 3 rows
        // with groups of 3 gives 4 pictures. The count is then capped at the number of asset
        // files.
        int pictureCount = ((playOptions.level.columnCount * playOptions.level.rowCount) / playOptions.groupSize);
        ArrayList<TitledImage> temp1 = new ArrayList<>(0);
        try {
            // The asset list is shuffled so a fresh round takes a random choice of pictures from
            // its front.
            List<String> files = Arrays.asList(getAssets().list("GamePictures"));
            Collections.shuffle(files);
            if (pictureCount > files.size()) pictureCount = files.size();
            ArrayList<Integer> pictureIds = new ArrayList<>();
            // A resumed round uses the stored PlayPicture rows in the order the DAO returns them.
            // The saved layout rows refer to these pictures by their ids.
            if (this.playResultId > 0) {
                List<PlayPicture> pictures = ((PlayPictureDaoImpl) this.database.playPictureDao()).findByPlayResultId(this.playResultId);
                for (int i = 0; i < pictures.size(); i++) {
                    TitledImage image = SessionHelper.loadPicture(this, pictures.get(i).pictureName);
                    temp1.add(image);
                }
            } else {
                for (int i = 0; i < pictureCount; i++) {
                    temp1.add(SessionHelper.loadPicture(this, files.get(i)));
                }
            }
        } catch (IOException e) {
            // keep the pictures loaded so far
        }

        this.pictures = temp1;
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int groupSize = playOptions.groupSize;
        // Horizontal pixels reserved: 14 for each gap between columns plus 4. For example, 4
        // columns reserve 3 × 14 + 4 = 46.
        int column = ((playOptions.level.columnCount - 1) * 14) + 4;
        AdSize adSize = this.computeAdSize();
        // Pixels reserved down the height: 14 per row gap, 4, the banner height and 70 more.
        int row = ((playOptions.level.rowCount - 1) * 14) + 4 + adSize.getHeightInPixels(this) + 70;
        // The diagonal in inches comes from the pixel counts divided by dpi. For example, 720 ×
        // 1280 at 320 dpi gives sqrt(2.25² + 4²) ≈ 4.59 inches, which is above 4.5, so no extra 50
        // pixels are reserved.
        double screenInches = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
        if (screenInches <= 4.5) {
            row += 50;
        }
        // The cell side is the smaller of the width per column and the height per row, so the
        // square cells fit both ways. Example: a width of 1080 with 4 columns gives (1080 − 46) /
        // 4 = 258. A height of 1920 with 5 rows and a 150 px banner reserves 4 × 14 + 4 + 150 + 70
        // = 280 and gives (1920 − 280) / 5 = 328. The size is therefore 258.
        int colsize = (metrics.widthPixels - column) / playOptions.level.columnCount;
        int rowsize = (metrics.heightPixels - row) / playOptions.level.rowCount;
        int size = (rowsize < colsize ? rowsize : colsize);
        RelativeLayout linearLayout = this.findViewById(R.id.gameGridViewContainerLayout);
        int columnCount = playOptions.level.columnCount;
        int rowCount = playOptions.level.rowCount;
        final GridLayout gridLayout = new GridLayout(this);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.setMargins(2, 2, 2, 2);
        layoutParams.setGravity(Gravity.CENTER);
        gridLayout.setLayoutParams(layoutParams);
        gridLayout.setColumnCount(columnCount);
        gridLayout.setRowCount(rowCount);
        gridLayout.removeAllViews();

        // Resume path: each stored layout row becomes one card, in the order the cursor returns
        // the rows.
        if (this.playResultId > 0) {
            List<PlayPicture> pictures = ((PlayPictureDaoImpl) this.database.playPictureDao()).findByPlayResultId(this.playResultId);
            PlayPictureLayoutDaoImpl layoutDao = (PlayPictureLayoutDaoImpl) this.database.playPictureLayoutDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PlayPictureLayout where PlayResultId = ?", 1);
            query.bindLong(1, this.playResultId);
            layoutDao.database.assertNotMainThread();
            Cursor cursor = DBUtil.query(layoutDao.database, query, false, null);
            ArrayList<PlayPictureLayout> playlayouts;
            try {
                int layoutIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PlayPictureLayoutId");
                int resultIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PlayResultId");
                int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Order");
                int pictureIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PlayPictureId");
                int foundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Found");
                playlayouts = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    PlayPictureLayout item = new PlayPictureLayout();
                    item.playPictureLayoutId = cursor.getLong(layoutIdIndex);
                    item.playResultId = cursor.getLong(resultIdIndex);
                    item.order = cursor.getInt(orderIndex);
                    item.playPictureId = cursor.getLong(pictureIdIndex);
                    // An SQL null stays null, and a nonzero value means found.
                    Integer found = cursor.isNull(foundIndex) ? null : Integer.valueOf(cursor.getInt(foundIndex));
                    item.found = found == null ? null : Boolean.valueOf(found.intValue() != 0);
                    playlayouts.add(item);
                }
            } finally {
                cursor.close();
                query.release();
            }
            for (int i = 0; i < playlayouts.size(); i++) {
                PlayPictureLayout layout = playlayouts.get(i);
                // The picture is located by matching playPictureId against the stored pictures. If
                // none matches, the index stays 0, which is the first picture.
                int pictureId = 0;
                for (int p = 0; p < pictures.size(); p++) {
                    if (pictures.get(p).playPictureId == layout.playPictureId) {
                        pictureId = p;
                        break;
                    }
                }
                CardView cardFrame = this.createCardFrame(size);
                // Cards already found are added to the grid but hidden, so the grid keeps its
                // shape.
                cardFrame.setVisibility(layout.found ? View.INVISIBLE : View.VISIBLE);

                // createPictureView takes a 1-based picture number and a 1-based card position,
                // hence the + 1 on both.
                ImageView imageView = createPictureView(pictureId + 1, i + 1, layout.found);
                cardFrame.setOnClickListener(new CardClickListener(this));
                cardFrame.addView(imageView);
                cardLayouts.add(cardFrame);
                if (playOptions.easyMode) {
                    // In easy mode the label shows the card's 1-based position. It is visible from
                    // the start only when there is no preview.
                    TextView text = createNumberLabel(i + 1, !playOptions.showPreview);
                    cardFrame.addView(text);
                }

                gridLayout.addView(cardFrame);
            }
        } else {
            // Each picture number from 1 to tt is added groupSize times, then the list is
            // shuffled. For example, 4 pictures in groups of 3 give [1,2,3,4] three times over, 12
            // entries in all.
            int tt = pictures.size();
            ArrayList<Integer> pictureOrder = new ArrayList<>();
            for (int i = 1; i <= groupSize; i++) {
                for (int c = 1; c <= tt; c++) {
                    pictureOrder.add(c);
                }
            }

            Collections.shuffle(pictureOrder);
            this.pictureOrder = pictureOrder;
            // The nested loops only walk pictureOrder once from start to end. Because the counter
            // is incremented as each entry is read, it then equals the card's 1-based position,
            // and that value is used as the tag position and the label.
            int pictureCounter = 0;
            for (int i = 0; i < groupSize; i++) {
                for (int c = 0; c < pictures.size(); c++) {
                    int pictureId = pictureOrder.get(pictureCounter++);
                    CardView cardFrame = this.createCardFrame(size);

                    ImageView imageView = createPictureView(pictureId, pictureCounter, false);
                    cardFrame.setOnClickListener(new CardTapListener(this));
                    cardFrame.addView(imageView);
                    cardLayouts.add(cardFrame);
                    if (playOptions.easyMode) {
                        TextView text = createNumberLabel(pictureCounter, !playOptions.showPreview);
                        cardFrame.addView(text);
                    }

                    gridLayout.addView(cardFrame);
                }
            }
        }
        // The grid must be the container's only child, because getGridLayout reads child 0.
        linearLayout.addView(gridLayout);

        // With showPreview the faces stay up and cards stay disabled for
        // previewTime seconds. Otherwise every card is turned down and the timer starts after the
        // last one; an empty grid never starts it.
        if (playOptions.showPreview) {
            setCardsEnabled(false);
            HideCardsRunnable hider = new HideCardsRunnable(this);
            new Handler().postDelayed(hider, playOptions.previewTime * 1000);
        } else {
            GridLayout grid = this.getGridLayout();
            int count = grid.getChildCount();
            for (int i = 0; i < count; i++) {
                CardView frame = (CardView) grid.getChildAt(i);
                ImageView image = (ImageView) frame.getChildAt(0);
                // Every card is turned face down here. In easy mode its number label is shown in
                // its place.
                setCardRevealed(frame, image, false);
                if (i + 1 == count) {
                    startTimer();
                }
            }
        }
        // The header texts are filled from the counters, which may have been restored from a
        // stored round.
        this.updateTrialCount();
        this.updateSoundIcon();
        this.updateRemainingCount();
        Runnable runnable;
        runnable = new Runnable() {
            @Override
            public void run() {
                GameScreenActivity.setupAds(GameScreenActivity.this);
            }
        };
        // Ads are set up 200 ms later through a Handler on the main thread, after the layout has
        // been built.
        new Handler().postDelayed(runnable, 200);
    }

    /**
     * Builds a rounded, elevated, clickable card with sides of size + 7 pixels. For example, a
     * size of 258 gives a 265 × 265 frame.
     */
    public final CardView createCardFrame(int size) {
        CardView cardView = new CardView(this);
        cardView.setCardElevation(10f);
        cardView.setRadius(7f);
        cardView.setUseCompatPadding(true);
        cardView.setClickable(true);
        cardView.setBackgroundResource(R.drawable.card_button);

        size += 7;
        cardView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return cardView;
    }

    /**
     * pictureId is a 1-based index into pictures. The tag name "Picture" + pictureId is what
     * onCardClicked compares, so two cards match exactly when they carry the same picture number.
     * Each call appends its tag to cards, so the calling order fixes the card indices used by
     * saveGameResult.
     */
    public final ImageView createPictureView(int pictureId, int tagPictureId, boolean found) {
        Drawable pictureDrawable = this.pictures.get(pictureId - 1).drawable;
        ImageView imageDrawable = new ImageView(this);
        imageDrawable.setId(View.generateViewId());
        imageDrawable.setImageDrawable(pictureDrawable);

        PlayRecord tag = new PlayRecord();
        tag.position = tagPictureId;
        tag.name = "Picture" + pictureId;
        tag.pictureIndex = (pictureId - 1);
        tag.found = found;
        imageDrawable.setTag(tag);
        imageDrawable.setPaddingRelative(0, 0, 0, 0);
        this.cards.add(tag);
        return imageDrawable;
    }

    /**
     * The label text is the card's 1-based position, and the boolean chooses VISIBLE or INVISIBLE.
     */
    public final TextView createNumberLabel(int pictureNumber, boolean visibility) {
        TextView statusText = new TextView(this);
        String statusTest = Integer.toString(pictureNumber);
        statusText.setText(statusTest);
        statusText.setId(View.generateViewId());
        statusText.setPaddingRelative(0, 0, 0, 0);
        statusText.setHeight(0);
        statusText.setWidth(0);
        statusText.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        statusText.setTextColor(this.getResources().getColor(R.color.colorDarkBlue));
        return statusText;
    }

    /**
     * Returns the new stream id, or 0 when nothing plays. With sound off it pauses every active
     * stream and returns 0. Before any sample has loaded it also returns 0. Sounds play at full
     * volume on both channels, with priority 0, no loop and normal rate.
     */
    public final int playSound(int soundId) {
        if (!playOptions.sound) {
            this.soundPool.autoPause();
            return 0;
        }
        if(this.soundLoaded) {
            return this.soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
        return 0;
    }

    /**
     * Passes the remaining and total picture counts to the format string. For example, 6 pictures
     * with 2 groups found passes 4 and 6.
     */
    public final void updateRemainingCount() {
        Integer remainingPictures = this.pictures.size() - this.matchedPairs;
        TextView remCount = this.findViewById(R.id.completeCountTextView);
        remCount.setText(getString(R.string.remainigPictureCount, remainingPictures, this.pictures.size()));
    }

    public final void updateTrialCount() {
        TextView trgCount = this.findViewById(R.id.trialCountTextView);
        trgCount.setText(getString(R.string.trialCount, this.trialCount));
    }

    public final void updateSoundIcon() {
        ImageView imageView = this.findViewById(R.id.soundStatusImageView);
        // Picks the icon from the current sound flag, so it is called again after every toggle.
        Drawable drawable = this.getDrawable(playOptions.sound == true ? R.drawable.sound_on : R.drawable.sound_off);
        imageView.setImageDrawable(drawable);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Converts the screen width from pixels to dp for an adaptive anchored banner. For example,
     * 1080 px at density 2.625 gives 411 dp. onCreate and setupAds both call this, so the height
     * reserved for the grid matches the banner that is actually created.
     */
    public final AdSize computeAdSize() {
        // ad width in dp, taken from the screen width in pixels
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                adWidth);
    }

    /**
     * Stores the round. finished with complete means it was won, finished without complete means
     * it timed out, and not finished means it is being saved to resume later. Example of the
     * elapsed rule for a timed round saved mid-game: 45 seconds were stored earlier, 20 ticks
     * passed since the resume, so 20 is added and 65 is stored. A timeout stores the full limit.
     * Every other case stores the value passed in.
     */
    public final void saveGameResult(boolean finished, boolean complete, long elapsedSeconds) {
        PlayResult game = null;
        long playResultId = this.playResultId;
        PlayResult playResult = this.playResult;
        ArrayList<TitledImage> pictures = this.pictures;
        ArrayList<PlayRecord> cards = this.cards;
        int timeLimitSeconds = this.timeLimitSeconds;
        int trialCount = this.trialCount;
        int matchedPairs = this.matchedPairs;
        PlayOptions playOptions = this.playOptions;

        GameDatabase database = GameDatabase.getInstance(this);


        // When resuming, the loaded PlayResult object is reused, so its fields, including id, go
        // into the insert after its old row has been deleted.
        game = playResultId > 0 ? playResult : new PlayResult();
        game.completed = complete;
        game.playTimeout = timeLimitSeconds;
        if (timeLimitSeconds > 0 && finished && !complete) {
            game.elapsedSecond = timeLimitSeconds;
        }
        else if (timeLimitSeconds > 0 && !finished) {
            game.elapsedSecond += (int)elapsedSeconds;
        } else {
            game.elapsedSecond = (int)elapsedSeconds;
        }
        game.playTime = new Date(System.currentTimeMillis());
        game.tryCount = trialCount;
        game.pictureSize = pictures.size();
        game.foundPictureCount = matchedPairs;
        if (playResultId > 0) {
            // remove the previously saved state of this game
            PlayResultDaoImpl resultDao = (PlayResultDaoImpl) database.playResultDao();
            resultDao.database.assertNotMainThread();
            f deleteResult = resultDao.deleteStatement.a();
            deleteResult.b.bindLong(1, playResultId);
            resultDao.database.beginTransaction();
            try {
                deleteResult.a();
                resultDao.database.setTransactionSuccessful();
            } finally {
                resultDao.database.endTransaction();
                l statement = resultDao.deleteStatement;
                if (deleteResult == statement.c_4) {
                    statement.a.set(false);
                }
            }
            // The options, picture and layout rows of the old id are removed the same way. Each
            // delete runs in its own transaction, so a failure partway leaves the earlier deletes
            // committed.
            PlayResultOptionDaoImpl optionsDao = (PlayResultOptionDaoImpl) database.playResultOptionDao();
            optionsDao.database.assertNotMainThread();
            f deleteOptions = optionsDao.deleteStatement.a();
            deleteOptions.b.bindLong(1, playResultId);
            optionsDao.database.beginTransaction();
            try {
                deleteOptions.a();
                optionsDao.database.setTransactionSuccessful();
            } finally {
                optionsDao.database.endTransaction();
                l statement = optionsDao.deleteStatement;
                if (deleteOptions == statement.c_4) {
                    statement.a.set(false);
                }
            }
            PlayPictureDaoImpl picturesDao = (PlayPictureDaoImpl) database.playPictureDao();
            picturesDao.database.assertNotMainThread();
            f deletePictures = picturesDao.deleteStatement.a();
            deletePictures.b.bindLong(1, playResultId);
            picturesDao.database.beginTransaction();
            try {
                deletePictures.a();
                picturesDao.database.setTransactionSuccessful();
            } finally {
                picturesDao.database.endTransaction();
                l statement = picturesDao.deleteStatement;
                if (deletePictures == statement.c_4) {
                    statement.a.set(false);
                }
            }
            PlayPictureLayoutDaoImpl layoutDao = (PlayPictureLayoutDaoImpl) database.playPictureLayoutDao();
            layoutDao.database.assertNotMainThread();
            f deleteLayouts = layoutDao.deleteStatement.a();
            deleteLayouts.b.bindLong(1, playResultId);
            layoutDao.database.beginTransaction();
            try {
                deleteLayouts.a();
                layoutDao.database.setTransactionSuccessful();
            } finally {
                layoutDao.database.endTransaction();
                l statement = layoutDao.deleteStatement;
                if (deleteLayouts == statement.c_4) {
                    statement.a.set(false);
                }
            }
        }

        // The new row id, gameId, becomes the PlayResultId of every row written below.
        PlayResultDaoImpl resultDao = (PlayResultDaoImpl) database.playResultDao();
        resultDao.database.assertNotMainThread();
        resultDao.database.beginTransaction();
        long gameId;
        try {
            gameId = resultDao.insertionAdapter.e(game);
            resultDao.database.setTransactionSuccessful();
        } finally {
            resultDao.database.endTransaction();
        }

        // Only a round saved to resume gets options, pictures and a layout stored. A finished
        // round writes just its PlayResult row.
        if (!finished) {
            PlayResultOption options = new PlayResultOption();
            options.playResultId = gameId;
            options.removeMatch = playOptions.removeMatched;
            options.showPreview = playOptions.showPreview;
            options.previewSecond = playOptions.previewTime;
            options.soundOn = playOptions.sound;
            options.makeItEasy = playOptions.easyMode;
            PlayResultOptionDaoImpl optionDao = (PlayResultOptionDaoImpl) database.playResultOptionDao();
            optionDao.database.assertNotMainThread();
            optionDao.database.beginTransaction();
            try {
                optionDao.insertionAdapter.e(options);
                optionDao.database.setTransactionSuccessful();
            } finally {
                optionDao.database.endTransaction();
            }


            ArrayList<PlayPicture> pictureSlots = new ArrayList<>();
            ArrayList<PlayPicture> pictureSlots2 = new ArrayList<>();
            // Each picture is inserted in its own transaction. Its new id is stored in
            // pictureSlots at the same index as in pictures, which is the index that
            // card.pictureIndex refers to.
            for (int p = 0; p < pictures.size(); p++) {
                TitledImage gamePicture = pictures.get(p);
                PlayPicture picture = new PlayPicture();
                picture.pictureName = gamePicture.name;
                picture.playResultId = gameId;
                PlayPictureDaoImpl pictureDao = (PlayPictureDaoImpl) database.playPictureDao();
                pictureDao.database.assertNotMainThread();
                pictureDao.database.beginTransaction();
                long pictureId;
                try {
                    pictureId = pictureDao.insertionAdapter.e(picture);
                    pictureDao.database.setTransactionSuccessful();
                } finally {
                    pictureDao.database.endTransaction();
                }
                picture.playPictureId = pictureId;
                pictureSlots.add(picture);
            }

            ArrayList<PlayPictureLayout> layouts = new ArrayList<>();
            // One layout row per card, with order set to the card's grid index and found copied
            // from its record, so a resume can hide the cards already found.
            for (int i = 0; i < cards.size(); i++) {
                PlayRecord card = cards.get(i);
                PlayPicture picture = pictureSlots.get(card.pictureIndex);
                PlayPictureLayout q = new PlayPictureLayout();
                q.order = i;
                q.found = card.found;
                q.playPictureId = picture.playPictureId;
                q.playResultId = gameId;
                layouts.add(q);
            }

            PlayPictureLayoutDaoImpl layoutDao = (PlayPictureLayoutDaoImpl) database.playPictureLayoutDao();
            layoutDao.database.assertNotMainThread();
            layoutDao.database.beginTransaction();
            try {
                // All layout rows are written inside one transaction, in grid order.
                b.r.c_2 adapter = layoutDao.insertionAdapter;
                f statement = adapter.a();
                try {
                    for (PlayPictureLayout layout : layouts) {
                        adapter.d(statement, layout);
                        statement.c.executeInsert();
                    }
                } finally {
                    adapter.c(statement);
                }
                layoutDao.database.setTransactionSuccessful();
            } finally {
                layoutDao.database.endTransaction();
            }
        }
        // The toast appears after every save, including the automatic save at the end of a round.
        Toast.makeText(GameScreenActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves as unfinished using elapsedSeconds as last set by a countdown tick or by releasing
     * Back, then returns to the main screen.
     */
    public void saveGame(View view) {
        this.saveGameResult(false, false, this.elapsedSeconds);
        this.goToHome(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Toggling also stops the ten-second warning if it is playing.
     */
    public void soundStatusChange(View view) {
        playOptions.sound = !playOptions.sound;
        this.soundPool.stop(this.timeoutStreamId);
        this.updateSoundIcon();
    }

    /**
     * All cards are disabled while a tap is handled. A tap on a card already in openedImages,
     * compared by view id, only re-enables the cards. In easy mode the label of the tapped card is
     * hidden and kept in openedLabels.
     */
    void onCardClicked(CardView cardLayout) {
        this.setCardsEnabled(false);
        Boolean isOpen = false;
        ImageView selectedImage = (ImageView) cardLayout.getChildAt(0);
        selectedImage.setVisibility(View.VISIBLE);
        if (playOptions.easyMode) {
            TextView selectedLabel = (TextView) cardLayout.getChildAt(1);
            selectedLabel.setVisibility(View.INVISIBLE);
            this.openedLabels.add(selectedLabel);
        }
        int idx = selectedImage.getId();
        if (this.openedImages.size() != 0) {
            for (int i = 0; i < this.openedImages.size(); i++) {
                if (this.openedImages.get(i).getId() == idx) {
                    isOpen = true;
                    break;
                }
            }
        }

        if (!isOpen) {
            this.playSound(this.pictureOpenSoundId);
            this.openedImages.add(selectedImage);
            this.openedCards.add(cardLayout);
            // Once groupSize cards are up, every tag name is compared with the first one. If all
            // match, each card's record is marked found through its 1-based position.
            if (this.openedImages.size() == playOptions.groupSize) {
                Boolean isAllOk = false;
                if (this.openedImages.size() != 0) {
                    PlayRecord firstCard = (PlayRecord)this.openedImages.get(0).getTag();
                    String name = firstCard.name;
                    isAllOk = true;
                    for (int i = 1; i < this.openedImages.size(); i++) {
                        PlayRecord card = (PlayRecord) this.openedImages.get(i).getTag();
                        if (!card.name.equals(name)) {
                            isAllOk = false;
                            break;
                        }
                    }
                    if (isAllOk) {
                        for (int i = 0; i < this.openedImages.size(); i++) {
                            PlayRecord card = (PlayRecord) this.openedImages.get(i).getTag();
                            this.cards.get(card.position - 1).found = true;
                        }
                    }
                }
                if (!isAllOk) {
                    // On a mismatch the reset runs 500 ms later. The cards stay disabled on this
                    // path, because the final setCardsEnabled(true) is skipped by the return.
                    cardLayout.postDelayed(new ResetBoardRunnable(this), 500);
                } else {
                    // On a match, the found count rises, the flip sound plays and face-down cards
                    // are enabled again. With removeMatched the open cards explode and are hidden.
                    // Otherwise they are disabled and stay face up.
                    this.matchedPairs += 1;
                    this.playSound(this.flipSoundId);
                    this.setCardsEnabled(true);
                    if (playOptions.removeMatched) {
                        for (int i = 0; i < this.openedCards.size(); i++) {
                            // explode the matched picture
                            View image = this.openedImages.get(i);
                            Rect rect = new Rect();
                            image.getGlobalVisibleRect(rect);
                            int[] location = new int[2];
                            this.flyEffect.getLocationOnScreen(location);
                            // The rect is moved into flyEffect's own coordinates, then grown by
                            // flyEffect.expandInset on each side.
                            rect.offset(-location[0], -location[1]);
                            int[] expand = this.flyEffect.expandInset;
                            rect.inset(-expand[0], -expand[1]);
                            // A 150 ms shake runs while the view shrinks and fades out over 150 ms
                            // after a 100 ms delay. The bitmap is taken right away, before that
                            // delay ends, so the explosion of 1024 ms, also starting after 100 ms,
                            // uses the full picture.
                            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(150);
                            animator.addUpdateListener(new ShakeListener(this.flyEffect, image));
                            animator.start();
                            image.animate().setDuration(150).setStartDelay(100).scaleX(0.0f).scaleY(0.0f).alpha(0.0f).start();
                            Bitmap bitmap = Utils.createBitmapFromView(image);
                            ExplosionAnimator explosion = new ExplosionAnimator(this.flyEffect, bitmap, rect);
                            explosion.addListener(new ExplosionEndListener(this.flyEffect));
                            explosion.setStartDelay(100);
                            explosion.setDuration(1024);
                            // The explosion is registered in flyEffect's list before it starts.
                            this.flyEffect.explosions.add(explosion);
                            explosion.start();
                            this.openedCards.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                    else {
                        for (int i = 0; i < this.openedCards.size(); i++) {
                            this.openedCards.get(i).setEnabled(false);
                        }
                    }
                    this.openedImages.clear();
                    this.openedLabels.clear();
                    this.openedCards.clear();
                    this.updateRemainingCount();
                }
                // A trial is counted for every full group, matched or not.
                this.trialCount += 1;
                this.updateTrialCount();

                int elapsedSeconds = 0;
                // The round is won. Without a limit, the time comes from the chronometer, whose
                // base a resume moved back by the stored seconds. For example, 45 stored seconds
                // plus 30 seconds played gives 75. With a limit, it is the tick count plus the
                // stored elapsedSecond when resuming.
                if (this.matchedPairs == this.pictures.size()) {
                    this.elapsedChronometer.stop();
                    if (this.countDownTimer != null) {
                        this.countDownTimer.cancel();
                    }
                    elapsedSeconds = (int)(SystemClock.elapsedRealtime() - this.elapsedChronometer.getBase()) / 1000;
                    if (this.timeLimitSeconds > 0) {
                        elapsedSeconds = (int)this.elapsedSeconds;
                        if (this.playResultId > 0) {
                            elapsedSeconds += this.playResult.elapsedSecond;
                        }
                    }
                    this.soundPool.stop(timeoutStreamId);
                    // The result dialog runs first and also updates the record table. The finished
                    // round is then saved as complete.
                    this.showResultDialog(true, elapsedSeconds);
                    this.playSound(this.completeSoundId);
                    this.saveGameResult(true, true, elapsedSeconds);
                }
                // Returning here leaves the cards as the match or mismatch branch set them.
                return;
            }
        }
        this.setCardsEnabled(true);
    }

    /**
     * Disabling applies to every card. Enabling skips any card whose image is visible, so open
     * cards and matched cards left face up stay disabled. For example, enabled=true on a face-down
     * card enables it, but on a face-up card it changes nothing.
     */
    public final void setCardsEnabled(Boolean enabled) {
        GridLayout grid = this.getGridLayout();
        int count = grid.getChildCount();
        for (int i = 0; i < count; i++) {
            CardView frame = (CardView)grid.getChildAt(i);
            ImageView image = (ImageView)frame.getChildAt(0);
            if (image.getVisibility() != View.VISIBLE || !enabled) {
                frame.setEnabled(enabled);
            }
        }
    }

    /**
     * The flag is set before finish so the delayed interstitial load is skipped, and the main
     * screen is then started.
     */
    public void goToHome(View view) {
        this.leaving = true;
        this.finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void quitGame(View view) {
        this.goToHome(view);
    }

    /**
     * Relies on the grid being the container's first child, as onCreate adds it.
     */
    public final GridLayout getGridLayout() {
        RelativeLayout contentLayout = this.findViewById(R.id.gameGridViewContainerLayout);
        GridLayout grid = (GridLayout)contentLayout.getChildAt(0);
        return grid;
    }

    /**
     * A static entry point for the listener classes.
     */
    public static void revealCard(GameScreenActivity activity, CardView frame, ImageView image, boolean visible) {
        activity.setCardRevealed(frame, image, visible);
    }

    /**
     * In easy mode the number label is made visible whether the image is being shown or hidden.
     */
    public final void setCardRevealed(CardView frame, ImageView image, boolean visible) {
        image.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (playOptions.easyMode) {
            TextView label = (TextView) frame.getChildAt(1);
            label.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the end-of-round dialog. Times are split into minutes and seconds; for example, a
     * limit of 150 becomes 2 and 30. Records are checked only on success: the best time for this
     * picture count is replaced only by a strictly smaller one. If no row exists yet, one is
     * inserted and the result counts as a record.
     */
    public final void showResultDialog(boolean success, int elapsedSeconds) {
        View view = this.getLayoutInflater().inflate(R.layout.game_end, null);
        TextView resultTextView = view.findViewById(R.id.resultTextView);
        resultTextView.setCompoundDrawablesWithIntrinsicBounds(success ? R.drawable.tick : R.drawable.time_up2, 0, 0, 0);
        resultTextView.setText(getString(success ? R.string.allOk : R.string.timeIsOver));

        int targetTime = playOptions.timeLimit;
        int targetTimeSecond = targetTime % 60;
        int targetTimeMinute = targetTime / 60;

        TextView targetTimeTextView = view.findViewById(R.id.targetTimeTextView);
        String targetTimeCaptionTemplate = playOptions.timeLimit > 0 ? this.getString(R.string.recordTime, targetTimeMinute, targetTimeSecond) : getString(R.string.noTimeLimit);
        targetTimeTextView.setText(targetTimeCaptionTemplate);

        int elapsedTimeSecond = elapsedSeconds % 60;
        int elapsedTimeMinute = elapsedSeconds / 60;

        TextView elapsedTimeTextView = view.findViewById(R.id.elapsedTimeTextView);
        String elapsedTimeCaptionTemplate = this.getString(R.string.recordTime, elapsedTimeMinute, elapsedTimeSecond);
        elapsedTimeTextView.setText(elapsedTimeCaptionTemplate);

        TextView trialCountTextView = view.findViewById(R.id.trialCountTextView);
        trialCountTextView.setText(String.format("%d", this.trialCount));
        TextView newRecordTextView = view.findViewById(R.id.newRecordTextView);
        Boolean newRecord = false;
        if (success) {
            int pictureSize = this.pictures.size();
            GameDatabase database = GameDatabase.getInstance(this);
            TopPlayInfoDaoImpl topPlayInfoDao = (TopPlayInfoDaoImpl) database.topPlayInfoDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TopPlayInfo where PictureSize =  ?", 1);
            query.bindLong(1, pictureSize);
            topPlayInfoDao.database.assertNotMainThread();
            Cursor cursor = DBUtil.query(topPlayInfoDao.database, query, false, null);
            TopPlayInfo topPlayInfo;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "TopPlayInfoId");
                int pictureSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PictureSize");
                int elapsedSecondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ElapsedSecond");
                int recordTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "RecordTime");
                if (cursor.moveToFirst()) {
                    topPlayInfo = new TopPlayInfo();
                    topPlayInfo.id = cursor.getLong(idIndex);
                    topPlayInfo.pictureSize = cursor.getInt(pictureSizeIndex);
                    topPlayInfo.elapsedSecond = cursor.getInt(elapsedSecondIndex);
                    topPlayInfo.recordTime = SessionHelper.fromTimestamp(cursor.isNull(recordTimeIndex) ? null : Long.valueOf(cursor.getLong(recordTimeIndex)));
                } else {
                    topPlayInfo = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
            if (topPlayInfo != null) {
                if (topPlayInfo.elapsedSecond > elapsedSeconds) {
                    topPlayInfo.elapsedSecond = elapsedSeconds;
                    topPlayInfo.recordTime = new Date(System.currentTimeMillis());
                    TopPlayInfoDaoImpl updateDao = (TopPlayInfoDaoImpl) database.topPlayInfoDao();
                    updateDao.database.assertNotMainThread();
                    updateDao.database.beginTransaction();
                    try {
                        updateDao.updateAdapter.handle(topPlayInfo);
                        updateDao.database.setTransactionSuccessful();
                    } finally {
                        updateDao.database.endTransaction();
                    }
                    newRecord = true;
                }
            }
            else {
                TopPlayInfo info = new TopPlayInfo();
                info.pictureSize = pictureSize;
                info.elapsedSecond = elapsedSeconds;
                info.recordTime = new Date(System.currentTimeMillis());
                ((TopPlayInfoDaoImpl) database.topPlayInfoDao()).insertAndReturnId(info);
                newRecord = true;
            }
        }
        if (!newRecord) {
            // Without a new record the text is removed from the layout. With one, it fades in over
            // one second and the fade repeats forever.
            newRecordTextView.setVisibility(View.GONE);
        }
        else {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.RESTART);
            newRecordTextView.startAnimation(anim);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        dialogBuilder.setView(view);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog can only be left through its button. That button starts a new instance with
        // the same options and no PlayResultId, which means a fresh round, then finishes this one.
        dialog.setCancelable(false);
        Button startGameButton = view.findViewById(R.id.restartGameButton);
        startGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                leaving = true;
                Intent intent = new Intent(GameScreenActivity.this, GameScreenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PlayOptions", playOptions);
                intent.putExtras(bundle);
                GameScreenActivity.this.startActivity(intent);
                GameScreenActivity.this.finish();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The window animation is set on the attributes before show.
        wlp.windowAnimations = R.style.DialogAnimation;
        dialog.show();

        Runnable runnable;
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!leaving) {
                    interstitialAd = new InterstitialAd(GameScreenActivity.this);
                    LevelTable.getInterstitialAdUnitId();
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(adRequest);
                    interstitialAd.setAdListener(new GameScreenHelper(GameScreenActivity.this));
                }
            }
        };
        // The interstitial load starts 4.3 seconds after the dialog appears, and only if the
        // screen is not being left by then.
        new Handler().postDelayed(runnable, 4300);
    }

    /**
     * With a limit, the countdown runs from remainingSeconds and ticks every second. Otherwise the
     * chronometer counts up.
     */
    public final void startTimer() {
        if (playOptions.timeLimit > 0) {
            this.countDownTimer = new CountDownTimer(this.remainingSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Example: with remainingSeconds 75 and 60000 ms left, elapsed is 15. With
                    // 65000 ms left the display shows 01:05.
                    long lastElapsedSeconds = remainingSeconds - TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                    elapsedSeconds = lastElapsedSeconds;
                    long cMinutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                    long cSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
                    elapsedChronometer.setText("" +
                            String.format("%02d:%02d", cMinutes, cSeconds));
                    // The warning plays on the tick that shows 00:10, and its stream id is kept
                    // for stopping it later.
                    if (cMinutes == 0 && cSeconds == 10) {
                        timeoutStreamId = playSound(timeoutSoundId);
                    }
                }

                @Override
                public void onFinish() {
                    // Running out of time shows the failure dialog with the full limit and saves
                    // the round as finished but not complete.
                    elapsedChronometer.setText("" + String.format("%02d:%02d", 0, 0));
                    showResultDialog(false, timeLimitSeconds);
                    saveGameResult(true, false, timeLimitSeconds);
                }
            }.start();
        } else {
            if (this.playResultId > 0) {
                // A resumed untimed round moves the base back by the stored seconds. For example,
                // 125 seconds gives 2 × 60000 + 5 × 1000 = 125000 ms.
                int minutes = this.playResult.elapsedSecond / 60;
                int seconds = (int)this.playResult.elapsedSecond % 60;
                minutes *= 60000;
                seconds *= 1000;
                this.elapsedChronometer.setBase(SystemClock.elapsedRealtime() - (minutes + seconds));
            }
            else {
                this.elapsedChronometer.setBase(SystemClock.elapsedRealtime());
            }
            this.elapsedChronometer.start();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // This only acts when a tracked, uncanceled Back key is released. The sound pool is
        // released here, so no sound plays after this point, and both timers are stopped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
            this.leaving = true;
            soundPool.autoPause();
            soundPool.release();
            if(this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            if (this.elapsedChronometer != null) {
                this.elapsedChronometer.stop();
                if (playOptions.timeLimit <= 0) {
                    // Only an untimed round takes its elapsed time from the chronometer. A timed
                    // one keeps the value from the last tick.
                    this.elapsedSeconds = (int)(SystemClock.elapsedRealtime() - elapsedChronometer.getBase()) / 1000;
                }
            }
            if (playOptions.timeLimit > 0) {
                try {
                    if (this.musicPlayer != null) {
                        if (this.musicPlayer.isPlaying()) {
                            this.musicPlayer.stop();
                        }
                        this.musicPlayer.release();
                    }
                }
                catch (IllegalStateException e) {
                    if (this.musicPlayer != null) {
                        this.musicPlayer.release();
                    }
                    e.printStackTrace();
                }
            }

            View view = this.getLayoutInflater().inflate(R.layout.game_save, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
            dialogBuilder.setView(view);
            dialogBuilder.setCancelable(false);
            final AlertDialog dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);

            String htmlTemplate = getString(R.string.saveGameinfo);
            // The flags argument of Html.fromHtml exists only from Android N, so older versions
            // use the one-argument form.
            Spanned spannedHtml = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlTemplate, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlTemplate);
            TextView saveTextView = view.findViewById(R.id.resultTextView);
            saveTextView.setText(spannedHtml);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
            dialog.show();

            // Back is handled here without calling super, so the activity's default Back handling
            // does not run and the save dialog stays up.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Initializes mobile ads and puts a banner, sized by computeAdSize, into the ad container. The
     * activity's adContainer and adView fields are assigned along the way.
     */
    public static void setupAds(GameScreenActivity activity) {
        MobileAds.initialize(activity, new GameScreenCallback(activity));
        FrameLayout localView = activity.adContainer = activity.findViewById(R.id.ad_view_container);
        AdView adView = activity.adView = new AdView(activity);
        AdSize adSize = activity.computeAdSize();
        adView.setAdSize(adSize);
        LevelTable.getBannerAdUnitId();
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        localView.addView(activity.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


    }

    /**
     * A static entry point used by the card listeners.
     */
    public static void onCardClicked(GameScreenActivity activity, CardView cardLayout) {
        activity.onCardClicked(cardLayout);
    }

    /**
     * Only cards that are still visible are collected, so removed matches are skipped. They are
     * shuffled, and one CardRevealRunnable is posted for each at 200, 220, 240 ms and so on. Each
     * gets its 1-based place ct and the total l. For example, 12 cards put the last one at 200 +
     * 11 × 20 = 420 ms.
     */
    public static void flipCardsStaggered(GameScreenActivity activity) {
        GridLayout grid = activity.getGridLayout();
        int count = grid.getChildCount();

        ArrayList<CardView> cards = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CardView frame = (CardView)grid.getChildAt(i);
            if (frame.getVisibility() != View.VISIBLE)
            {
                continue;
            }
            cards.add(frame);
        }

        Collections.shuffle(cards);
        int l = cards.size();
        int defer = 200;
        for (int ct = 0; ct < cards.size();) {
            CardView card = cards.get(ct);
            ImageView image = (ImageView)card.getChildAt(0);
            ++ct;
            CardRevealRunnable revealer = new CardRevealRunnable(activity, card, image, ct, l);
            new Handler().postDelayed(revealer, defer);
            defer += 20;
        }
    }
}
