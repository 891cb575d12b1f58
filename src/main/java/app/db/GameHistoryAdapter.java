/*
 * Shows saved game results as RecyclerView rows. Each row gives a 1-based row number, the start
 * time, found-of-total pictures with a colored status, the time limit and the elapsed time.
 * onCreateViewHolder inflates game_history rows, and onBindViewHolder fills one from the
 * PlayResult at that list position. Delete and continue presses both go to the shared listener
 * with the row position. A game is continuable when it is not completed and still has time left;
 * only then is its continue button shown and made to blink.
 */
package app.db;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.levels.OnItemClickListener;
import app.records.ResultClickCallback;

import com.selnolin.triplememorygame.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class GameHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every view holder. Clicks cast it to ResultClickCallback, so the object given here
     * must implement that interface.
     */
    public OnItemClickListener listener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_history,parent,false);
        GameHistoryViewHolder pvh = new GameHistoryViewHolder(v, listener);
        return pvh;
    }

    public Context context;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so a
     * bound position must be within its current size.
     */
    public List<PlayResult> items;
    public GameHistoryAdapter(List<PlayResult> items, OnItemClickListener listener, Context context) {
        this.listener = listener;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GameHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView playTimeText;
        public TextView pictureSizeText;
        public TextView playSecondText;
        public TextView elapsedSecondText;
        public TextView rowNumText;
        public Button continueButton;
        public Button deleteButton;
        public GameHistoryViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            playTimeText = itemView.findViewById(R.id.playTimeTextView);
            pictureSizeText = itemView.findViewById(R.id.pictureSizeTextView);
            playSecondText = itemView.findViewById(R.id.playSecondTextView);
            elapsedSecondText = itemView.findViewById(R.id.elapsedSecondTextView);
            rowNumText = itemView.findViewById(R.id.rowNumTextView);
            continueButton = itemView.findViewById(R.id.continueButton);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            GameHistoryAdapter.this.listener = listener;
            // Both buttons share one handler, and the callback tells them apart by the view it
            // receives.
            deleteButton.setOnClickListener(this);
            continueButton.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is not bound at the
         * moment of the click.
         */
        @Override
        public void onClick(View v) {
            ((ResultClickCallback) listener).onItemClick(v,getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GameHistoryViewHolder gameHistoryViewHolder = (GameHistoryViewHolder) holder;
        final PlayResult result = items.get(position);

        // completed is unboxed here, so it must not be null, and a timeout of 0 or less means no
        // limit. Example: not completed, timeout 120, elapsed 90 gives 90 >= 120 false, so the
        // game can continue; at elapsed 120 it cannot.
        boolean isContinue = !result.completed && (result.playTimeout <= 0 || !(result.elapsedSecond >= result.playTimeout));

        TextView playTimeText = gameHistoryViewHolder.playTimeText,
                pictureSizeText = gameHistoryViewHolder.pictureSizeText,
                playSecondText = gameHistoryViewHolder.playSecondText,
                elapsedSecondText = gameHistoryViewHolder.elapsedSecondText,
                rowNumText = gameHistoryViewHolder.rowNumText;

        Button continueButton = gameHistoryViewHolder.continueButton;


        // Shown 1-based, so position 0 is row 1.
        rowNumText.setText (String.format("%d", position + 1));
        playTimeText.setText (new SimpleDateFormat("dd MMMM yyyy HH:mm:ss").format(result.playTime));
        // Success needs the game completed with every picture found, e.g. 12 of 12. isContinue
        // needs it not completed, so at most one of the two holds.
        Boolean success = result.completed && result.pictureSize == result.foundPictureCount;
        Resources resources = context.getResources();
        String statusString;
        if (isContinue) statusString = resources.getString(R.string.statusContinue);
        else statusString = success ? resources.getString(R.string.statusSuccess) : resources.getString(R.string.statusFail);
        pictureSizeText.setText( resources.getString(R.string.statusInfo, result.foundPictureCount, result.pictureSize, statusString));
        // Green for success, orange for a game that can continue, light red for the rest.
        pictureSizeText.setTextColor((success? context.getResources().getColor(R.color.colorGreen) : (isContinue ? context.getResources().getColor(R.color.colorOrange) : context.getResources().getColor(R.color.colorLightRed))));
        String timeText = "";
        Object[] parameters;
        // Example: a limit of 150 seconds gives 2 minutes and 30 seconds for recordTime.
        int minutes = result.playTimeout / 60;
        int seconds = result.playTimeout % 60;
        parameters = new Object[]{ minutes, seconds};
        // Only a limit of exactly 0 shows the no-limit text.
        timeText = result.playTimeout == 0 ? resources.getString(R.string.noTimeLimit) : resources.getString(R.string.recordTime, parameters);
        playSecondText.setText(timeText);
        minutes = result.elapsedSecond / 60;
        seconds = result.elapsedSecond % 60;
        parameters = new Object[]{ minutes, seconds};
        timeText = resources.getString(R.string.recordTime, parameters);
        elapsedSecondText.setText(timeText);


        // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not it
        // shows.
        continueButton.setVisibility(isContinue ? View.VISIBLE : View.INVISIBLE);

        if (isContinue) {
            // Fades from full to zero alpha and back, repeating without end, so the button blinks
            // until the row is rebound to a finished game.
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500); //You can manage the time of the blink with this parameter
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            continueButton.startAnimation(anim);
        } else {
            // A recycled row may still blink from a game that could continue.
            continueButton.clearAnimation();
        }
    }
}
