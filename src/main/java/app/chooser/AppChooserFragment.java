/*
 * Shows a screen where the user picks one of three options and then starts the matching activity.
 * onCreate takes the hosting MainActivity and the "param1" argument. onCreateView binds two copies
 * of each option and sets rememberChoice, and a click on either copy goes to onClick. The video
 * and PDF options store a choice in PrefsStore under "current_selected_app" and call
 * launchSelectedApp, which asks PrefsStore for the selected app, starts the matching activity and
 * finishes the host. updateBackground picks the background image and the visible option row, both
 * at creation and on each configuration change the fragment receives.
 */
package app.chooser;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ae.admedia.majid.emag.R;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.ott.MainActivityOTT;
import com.my.tv.universe.MainActivity;
import com.my.tv.universe.MyApplication;

import app.parser.AppUtils;
import app.prefs.PrefsStore;

import androidx.fragment.app.Fragment;

public class AppChooserFragment extends Fragment implements View.OnClickListener {

    /**
     * Raw "param1" argument; only the exact text "true" turns rememberChoice on.
     */
    public String param1;
    /**
     * Each option exists twice, once per row layout, and both copies of an option share one case
     * in onClick.
     */
    public LinearLayout vodLayout;
    public LinearLayout pdfLayout;
    public LinearLayout gamesLayout;
    public LinearLayout vod1Layout;
    public LinearLayout pdf1Layout;
    public LinearLayout games1Layout;

    public LinearLayout horizontalLayout;
    public LinearLayout verticalLayout;
    public MainActivity activity;
    /**
     * Passed to launchSelectedApp as fromPref, so it decides whether the started activity gets the
     * "req_frag" extra.
     */
    public boolean rememberChoice = false;
    public ImageView backgroundImage;

    public AppChooserFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a MainActivity; every later method uses this field.
        activity = (MainActivity) getActivity();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int logLevel = AppUtils.logLevel;

        // Arguments are optional; without them param1 stays null and rememberChoice ends up false.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_app_chooser, container, false);

        vodLayout = contentView.findViewById(R.id.ll_vod);
        pdfLayout = contentView.findViewById(R.id.ll_pdf);
        gamesLayout = contentView.findViewById(R.id.ll_games);
        horizontalLayout = contentView.findViewById(R.id.ll_horizontal);
        verticalLayout = contentView.findViewById(R.id.ll_vertical);
        vod1Layout = contentView.findViewById(R.id.ll_vod1);
        pdf1Layout = contentView.findViewById(R.id.ll_pdf1);
        games1Layout = contentView.findViewById(R.id.ll_games1);
        backgroundImage = contentView.findViewById(R.id.image_main_background);

        vodLayout.setOnClickListener(this);
        pdfLayout.setOnClickListener(this);
        gamesLayout.setOnClickListener(this);
        vod1Layout.setOnClickListener(this);
        pdf1Layout.setOnClickListener(this);
        games1Layout.setOnClickListener(this);

        // The first layout is applied here, before the view is returned, because
        // onConfigurationChanged only covers later changes.
        updateBackground(activity.getResources().getConfiguration());

        // isEmpty guards against null; "true" gives true, while "TRUE" or "yes" give false because
        // equals is case-sensitive.
        rememberChoice = (!TextUtils.isEmpty(param1)) && param1.equals("true");

        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        PrefsStore prefs;
        switch (v.getId()) {
            case R.id.ll_vod:
            case R.id.ll_vod1:
                prefs = MyApplication.getInstance().getPrefs();
                prefs.putSecureString(prefs.editor, "current_selected_app", "ott");
                // commit writes synchronously, so the new choice is stored before
                // launchSelectedApp queries the store on the next line.
                prefs.editor.commit();

                launchSelectedApp(rememberChoice);
                break;
            case R.id.ll_pdf:
            case R.id.ll_pdf1:
                prefs = MyApplication.getInstance().getPrefs();
                prefs.putSecureString(prefs.editor, "current_selected_app", "emag");
                prefs.editor.commit();

                launchSelectedApp(rememberChoice);
                break;
            case R.id.ll_games:
            case R.id.ll_games1:
                // Unlike the other two options, this stores no choice and does not finish the
                // host, so Back returns to the chooser.
                Intent intent = new Intent(activity, MainActivityOTT.class);
                intent.putExtra("req_frag", 38);
                startActivity(intent);
                break;
        }
    }

    /**
     * fromPref only adds "req_frag" 27 to the intent; without it the activity starts with no
     * extras.
     */
    public final void launchSelectedApp(boolean fromPref) {
        String.valueOf(fromPref);
        int logLevel = AppUtils.logLevel;
        final String selectedApp = MyApplication.getInstance().getPrefs().getSelectedApp();

        Intent intent;
        // Matching ignores case, so a stored "OTT" also selects MainActivityOTT.
        if (selectedApp.equalsIgnoreCase("ott")) {
            if (!fromPref) {
                intent = new Intent(activity, MainActivityOTT.class);
            } else {
                intent = new Intent(activity, MainActivityOTT.class);
                intent.putExtra("req_frag", 27);
            }
        } else if (selectedApp.equalsIgnoreCase("emag")) {
            if (!fromPref) {
                intent = new Intent(activity, MainActivityEMAG.class);
            } else {
                intent = new Intent(activity, MainActivityEMAG.class);
                intent.putExtra("req_frag", 27);
            }
        } else {
            // Any other stored value returns here, starting nothing and leaving the host open.
            return;
        }

        startActivity(intent);
        // Finishing the host keeps the chooser out of the back stack once a section has launched.
        activity.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackground(newConfig);
    }

    /**
     * Tablet in landscape: horizontal row shown, vertical hidden, first image, early return;
     * tablet in portrait: vertical row shown, then the second image below.
     */
    public void updateBackground(Configuration configuration) {
        if (AppUtils.isTablet(activity)) {
            // landscape
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(2131230925);

                horizontalLayout.setVisibility(View.VISIBLE);
                verticalLayout.setVisibility(View.GONE);
                return;
            }
            horizontalLayout.setVisibility(View.GONE);
            verticalLayout.setVisibility(View.VISIBLE);
        }
        // Reached by phones in any orientation and by tablets in portrait; on phones the row
        // visibility is left as inflated.
        backgroundImage.setImageResource(2131230924);
    }
}
