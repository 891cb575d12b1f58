/*
 * A callback that receives the clicked view and that row's position in its list.
 */
package app.records;

import android.view.View;

/**
 * Told which view of which list row was clicked.
 */
public interface ResultClickCallback {
    void onItemClick(View view, int position);
}
