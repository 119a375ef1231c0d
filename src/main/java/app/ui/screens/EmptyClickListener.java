/*
 * A click listener whose click does nothing. It also ignores the fragment passed to its
 * constructor.
 */
package app.ui.screens;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener
{
    public EmptyClickListener(PageFragment subscriptionFragment2)
    {
    }

    @Override
    public void onClick(View v)
    {
    }
}
