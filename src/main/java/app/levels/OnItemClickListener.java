package app.levels;

import app.records.ResultClickCallback;

/**
 * The same listener as ResultClickCallback, under the name the fragments build it by.
 */
public interface OnItemClickListener extends ResultClickCallback {
}
