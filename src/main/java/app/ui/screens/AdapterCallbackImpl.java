/*
 * Empty implementation of the info pager adapter's callback; the constructor ignores the fragment
 * it is given.
 */
package app.ui.screens;

import app.home.cards.InfoPagerAdapter;

public class AdapterCallbackImpl implements InfoPagerAdapter.InfoCallback {

    public AdapterCallbackImpl(PageFragment parent) {
    }
}
