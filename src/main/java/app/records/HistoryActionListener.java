/*
 * Runs the Yes choice of the history dialog. For a delete it removes the stored PlayResult inside
 * a Room transaction, then drops the same index from the fragment's list, notifies the adapter,
 * shows a toast and closes the dialog. For a continue it hands the PlayResult to
 * SessionHelper.openSavedGame.
 */
package app.records;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.db.SessionHelper;

import app.db.PlayResult;
import app.db.PlayResultDaoImpl;

import com.selnolin.triplememorygame.R;

public class HistoryActionListener implements View.OnClickListener {
    public final GameHistoryFragment fragment;
    public final boolean isDelete;
    public final PlayResult playResult;
    public final int position;
    public final AlertDialog dialog;
    public final boolean isContinue;

    /**
     * position must be the item's index in fragment.playResults when the dialog opened.
     */
    public HistoryActionListener(GameHistoryFragment gameHistoryFragment, boolean delete, PlayResult p, int finalPosition, AlertDialog d, boolean isContinue) {
        fragment = gameHistoryFragment;
        isDelete = delete;
        playResult = p;
        position = finalPosition;
        dialog = d;
        this.isContinue = isContinue;
    }

    @Override
    public void onClick(View v) {
        if(isDelete) {


            PlayResultDaoImpl dao = (PlayResultDaoImpl) fragment.database.playResultDao();
            // Delete the entry inside a transaction
            dao.database.assertNotMainThread();
            // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls the delete back.
            dao.database.beginTransaction();
            try {
                dao.deletionAdapter.handle(playResult);
                dao.database.setTransactionSuccessful();
            } finally {
                dao.database.endTransaction();
            }
            // The list is changed only after the row is gone, and the removal comes before
            // notifyItemRemoved so the adapter sees the list already shortened.
            fragment.playResults.remove(position);
            fragment.boxAdapter.notifyItemRemoved(position);


            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.deleted), Toast.LENGTH_SHORT).show();

            dialog.dismiss();
        }
        else if(isContinue) {
            // This branch leaves the dialog open; it is not dismissed here.
            continueGame();

        }
    }

    private void continueGame() {
        SessionHelper.openSavedGame(fragment.getActivity(), playResult);
    }
}
