/*
 * A click opens the magazine app by trying three routes in turn. It first tries the installed
 * app's launch intent, then the store app's market link, and then the store web page in a browser.
 */
package app.ui.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenPlayStoreListener implements View.OnClickListener
{
    public final MagazineFragment owner;

    public OpenPlayStoreListener(MagazineFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Any exception here moves on to the market link. This includes the case where no launch
        // intent exists because the app is not installed.
        try
        {
            Intent i = owner.activity.getPackageManager().getLaunchIntentForPackage
                    ("ae.admedia.majid.emag");
            owner.startActivity(i);
        }
        catch (Exception e)
        {
            try
            {
                Intent myIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=ae.admedia.majid.emag")
                );

                owner.startActivity(myIntent);
            }
            catch (ActivityNotFoundException anf)
            {
                // This is reached only when no activity handles the market link. The page opens in
                // whatever app handles https links.
                String str = "https://play.google.com/store/apps/details?id=" +
                        "ae.admedia.majid.emag";

                Intent webIntent = new  Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(str)
                );
                owner.startActivity(webIntent);
            }
        }
    }
}
