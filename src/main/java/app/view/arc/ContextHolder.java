/*
 * Holds a single Context, set once at construction and never reassigned.
 */
package app.view.arc;

import android.content.Context;

public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
