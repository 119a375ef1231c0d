/*
 * A TabletInfoCallback that adds no behaviour and keeps no reference to the fragment it receives.
 */
package app.ui.screens;

import app.home.cards.TabletInfoPagerAdapter;

public class EmptyCallback implements TabletInfoPagerAdapter.TabletInfoCallback
{

    public EmptyCallback(PageFragment subscriptionFragment2)
    {

    }
}
