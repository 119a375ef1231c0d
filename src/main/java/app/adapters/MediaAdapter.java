package app.adapters;

/**
 * Callbacks of the magazine's media pagers.
 */
public class MediaAdapter {

    /**
     * Receiver of taps on a media pager page (see MoviePagerAdapter); the implementer carries the
     * screen the page belongs to.
     */
    public interface ResultCallback {
    }
}
