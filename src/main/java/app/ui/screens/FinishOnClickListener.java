/*
 * A click closes the screen by calling finish on the held fragment's host. Nothing else is done
 * before closing.
 */
package app.ui.screens;

import android.view.View;

public class FinishOnClickListener implements View.OnClickListener
{
    public final UserRegisterFragment fragment;

    public FinishOnClickListener(UserRegisterFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.host.finish();
    }
}
