/*
 * Holds an Android context and builds one PrefsStore from it on the first getClient call, then
 * returns that same store on every later call; getInstance is synchronized and returns whatever
 * the static field currently holds.
 */
package app.home;

import android.content.Context;

import app.prefs.PrefsStore;

public class AppClientHolder {

    public static AppClientHolder instance = null;
    public Context context;
    public PrefsStore client;

    public AppClientHolder(Context context) {
        this.context = context;
    }

    synchronized public static AppClientHolder getInstance() {
        return instance;
    }

    // Created lazily on first use
    public PrefsStore getClient() {
        if (client == null) {
            client = new PrefsStore(context);
        }
        return client;

    }
}
