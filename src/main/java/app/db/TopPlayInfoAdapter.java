/*
 * Shows best-time records as RecyclerView rows. onCreateViewHolder inflates game_top rows.
 * onBindViewHolder fills one from the TopPlayInfo at that position with its picture count, its
 * elapsed time split into minutes and seconds, and the date it was set.
 */
package app.db;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.levels.OnItemClickListener;
import app.records.ResultClickCallback;

import com.selnolin.triplememorygame.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class TopPlayInfoAdapter extends RecyclerView.Adapter {

    public OnItemClickListener listener;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_top,parent,false);
        TopPlayInfoViewHolder pvh = new TopPlayInfoViewHolder(v);
        return pvh;
    }

    public Context context;
    /**
     * Held by reference, and getItemCount and onBindViewHolder read it directly, so a bound
     * position must be within its current size.
     */
    public List<TopPlayInfo> items;
    public TopPlayInfoAdapter(List<TopPlayInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the row's three text views so binding does not look them up again.
     */
    public class TopPlayInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView pictureSizeText;
        public TextView elapsedSecondText;
        public TextView recordTimeText;

        public TopPlayInfoViewHolder(View itemView) {
            super(itemView);
            pictureSizeText = itemView.findViewById(R.id.pictureSizeTextView);
            elapsedSecondText = itemView.findViewById(R.id.elapsedSecondTextView);
            recordTimeText = itemView.findViewById(R.id.recordTimeTextView);
        }

        @Override
        public void onClick(View v) {
            ((ResultClickCallback) listener).onItemClick(v,getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TopPlayInfoViewHolder topPlayInfoViewHolder = (TopPlayInfoViewHolder) holder;
        Resources resources = context.getResources();
        final TopPlayInfo topPlayInfo = items.get(position);

        TextView pictureSizeText = topPlayInfoViewHolder.pictureSizeText,
                elapsedSecondText = topPlayInfoViewHolder.elapsedSecondText,
                recordTimeText = topPlayInfoViewHolder.recordTimeText;

        // recordPictureCount takes the picture count as its one format argument.
        pictureSizeText.setText(resources.getString(R.string.recordPictureCount, topPlayInfo.pictureSize));
        String timeText = "";
        Object[] parameters;
        // Example: 75 seconds gives 1 minute and 15 seconds for recordTime.
        int minutes = topPlayInfo.elapsedSecond / 60;
        int seconds = topPlayInfo.elapsedSecond % 60;
        parameters = new Object[]{ minutes, seconds};
        timeText = resources.getString(R.string.recordTime, parameters);
        elapsedSecondText.setText(timeText);
        // Formatted with the default locale and with no null check, so recordTime must be set.
        timeText = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss").format(topPlayInfo.recordTime);
        recordTimeText.setText(timeText);
    }
}
