/*
 * Click listener that dismisses the dialog given at construction; the MainActivity reference is
 * stored but not read in onClick.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import com.selnolin.triplememorygame.activity.MainActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public DialogDismissListener(MainActivity mainActivity, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
