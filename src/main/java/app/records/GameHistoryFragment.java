/*
 * Shows the saved play results. onCreateView reads up to 1000 PlayResult rows, newest first,
 * through the generated DAO's database, maps each cursor row into a PlayResult and gives the list
 * to a GameHistoryAdapter in a vertical RecyclerView. Tapping an item's delete or continue button
 * opens a yes/no dialog: No closes it through DismissClickListener, and Yes runs
 * HistoryActionListener. HistoryActionListener shares the database, playResults and boxAdapter
 * fields and removes entries by adapter position, so the list and the adapter's rows must stay
 * index for index. The query runs synchronously while the view is built.
 */
package app.records;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.SessionHelper;

import app.db.GameHistoryAdapter;
import app.db.PlayResult;
import app.db.PlayResultDaoImpl;
import app.levels.OnItemClickListener;

import com.selnolin.triplememorygame.R;
import com.selnolin.triplememorygame.db.GameDatabase;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryFragment extends Fragment {

    /**
     * Set in onCreateView; HistoryActionListener reads it to get the DAO for deletes.
     */
    public GameDatabase database;
    /**
     * The same list object backs the adapter, so a removal here followed by a notify call keeps
     * the rows and the positions in step.
     */
    public List<PlayResult> playResults;
    public GameHistoryAdapter boxAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_game_history, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.playResultRv);

        // Vertical and not reversed, so element 0, the newest play, is drawn at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        database = GameDatabase.getInstance(getActivity());
        // The cast exposes the generated DAO's database field. It throws ClassCastException if
        // playResultDao returns another implementation.
        PlayResultDaoImpl dao = (PlayResultDaoImpl) database.playResultDao();
        // Load the latest play results, newest first
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PlayResult ORDER BY PlayTime DESC LIMIT 1000", 0);
        // Throws here on the main thread unless main-thread queries are allowed, the same check its
        // generated query methods make.
        dao.database.assertNotMainThread();
        // false asks Room not to copy the cursor into memory first, and null passes no
        // cancellation signal.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        List<PlayResult> results;
        try {
            // Each lookup throws IllegalArgumentException if the column is missing, so a renamed
            // column fails here before any row is read.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int playTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "PlayTime");
            int pictureSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "PictureSize");
            int foundPictureCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "FoundPictureCount");
            int playTimeoutColumn = CursorUtil.getColumnIndexOrThrow(cursor, "PlayTimeout");
            int elapsedSecondColumn = CursorUtil.getColumnIndexOrThrow(cursor, "ElapsedSecond");
            int tryCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "TryCount");
            int completedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "Completed");
            // Sized from the row count, which the LIMIT caps at 1000.
            results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PlayResult item = new PlayResult();
                item.id = cursor.getLong(idColumn);
                // A NULL PlayTime reaches fromTimestamp as null instead of being read as 0.
                item.playTime = SessionHelper.fromTimestamp(cursor.isNull(playTimeColumn) ? null : Long.valueOf(cursor.getLong(playTimeColumn)));
                // These integer columns are read without a null check, unlike PlayTime and
                // Completed.
                item.pictureSize = cursor.getInt(pictureSizeColumn);
                item.foundPictureCount = cursor.getInt(foundPictureCountColumn);
                item.playTimeout = cursor.getInt(playTimeoutColumn);
                item.elapsedSecond = cursor.getInt(elapsedSecondColumn);
                item.tryCount = cursor.getInt(tryCountColumn);
                Integer completedValue = cursor.isNull(completedColumn) ? null : Integer.valueOf(cursor.getInt(completedColumn));
                // Completed is stored as an integer: NULL stays null, 0 becomes false and any
                // other value, such as 1, becomes true.
                item.completed = completedValue == null ? null : Boolean.valueOf(completedValue.intValue() != 0);
                results.add(item);
            }
        } finally {
            // Release frees the query's bound values, so the query must not be used after this.
            cursor.close();
            query.release();
        }
        // Assigned before the click listener and the adapter capture it, so both see the loaded
        // rows.
        playResults = results;
        final OnItemClickListener itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // view is the clicked button; its id picks the action, and an id that is neither
                // button leaves both flags false.
                final boolean isDelete = view.getId() == R.id.deleteButton;
                boolean isContinue = view.getId() == R.id.continueButton;
                // Read at click time, so a position shifted by earlier deletions still indexes the
                // current list.
                final PlayResult playResult = playResults.get(position);

                // Any click that is not on the continue button gets the delete question.
                String question = isContinue ? getString(R.string.continueGameHistory)
                    : getString(R.string.deleteGameHistory);
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with no parent because the dialog supplies its own window.
                View dialog_layout = inflater.inflate(R.layout.yes_no, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                builder.setView(dialog_layout);
                // The dialog is created before the buttons are wired so both listeners can hold it
                // and dismiss it.
                final AlertDialog d = builder.create();

                TextView questionText = dialog_layout.findViewById(R.id.yesNoQuestion);
                questionText.setText(question);
                Button noButton = dialog_layout.findViewById(R.id.noButton);
                noButton.setOnClickListener(new DismissClickListener(GameHistoryFragment.this, d));
                Button yesButton = dialog_layout.findViewById(R.id.yesButton);

                yesButton.setOnClickListener(new HistoryActionListener(GameHistoryFragment.this, isDelete, playResult, position, d, isContinue));
                // The animation style must be set on the window before show for the dialog's entry
                // to use it.
                d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                d.show();
            }
        };

        // The adapter gets the same list that HistoryActionListener later removes from.
        boxAdapter = new GameHistoryAdapter(playResults, itemClickListener, getActivity());

        recyclerView.setAdapter(boxAdapter);

        return rootView;
    }


}
