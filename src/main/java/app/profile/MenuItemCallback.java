/*
 * Keeps a MovieDetailFragment reference while acting as a MediaAdapter result callback; it
 * declares no methods.
 */
package app.profile;

public class MenuItemCallback implements app.adapters.MediaAdapter.ResultCallback {
    public final MovieDetailFragment source;



    public MenuItemCallback(MovieDetailFragment source) { this.source = source;
    }



}
