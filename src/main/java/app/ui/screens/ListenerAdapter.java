package app.ui.screens;

import app.home.cards.MoviePagerAdapter;

/** Movie pager listener bound to a list fragment. */
public class ListenerAdapter implements MoviePagerAdapter.MoviePagerListener {
    /**
     * Overrides nothing; it only keeps a reference to the owner.
     */
    public final ListFragment owner;

    public ListenerAdapter(ListFragment owner) {
        this.owner = owner;
    }
}
