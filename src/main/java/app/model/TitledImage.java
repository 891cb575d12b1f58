/*
 * Pairs a name with an Android Drawable in a mutable holder.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class TitledImage {
    public String name;
    public Drawable drawable;
}
