/*
 * Click listener that dismisses the AlertDialog handed to its constructor; the history screen uses
 * it for a yes/no dialog's No button.
 */
package app.records;

import android.app.AlertDialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissClickListener(GameHistoryFragment gameHistoryFragment, AlertDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
