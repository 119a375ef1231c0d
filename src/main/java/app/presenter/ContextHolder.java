package app.presenter;

import android.content.Context;

/**
 * Context Holder Contains {@link Context} object.
 */
public class ContextHolder {

    /**
     * The Context.
     */
    public final Context context;

    /**
     * Builds a new Context holder.
     *
     * @param context given context to hold.
     */
    public ContextHolder(final Context context) {
        // Set only here and final, so the held context never changes.
        this.context = context;
    }

}
