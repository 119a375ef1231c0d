/*
 * Bottom navigation bar for MainActivityEMAG. After inflation it wires six BottomBarSingleView
 * buttons, a bell and a name area to this one click listener and labels the buttons. A click
 * highlights the view, maps it to a fragment code, and starts MainActivityEMAG again with that
 * code in the "req_frag" extra. It finishes the current activity when the code matches the
 * fragment already requested. getNotificationCount fetches the signed-in user's notification count
 * on a thread pool and shows or hides the badge.
 */
package com.my.tv.emag.views;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.tv.emag.MainActivityEMAG;

import app.util.UrlBuilder;
import app.home.AppClientHolder;
import app.model.UserProfile;

import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.parser.AppUtils;

import okhttp3.RequestBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PageBottomView extends RelativeLayout implements View.OnClickListener {

    public MainActivityEMAG activity;
    public BottomBarSingleView homeButton;
    public BottomBarSingleView magazineButton;
    public BottomBarSingleView moviesButton;
    public BottomBarSingleView characterButton;
    public BottomBarSingleView moreButton;
    public BottomBarSingleView searchButton;
    public FrameLayout bottomParentLayout;
    public TextView notificationCountView;
    public FrameLayout bellButton;
    public LinearLayout nameLayout;
    public PageBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a MainActivityEMAG. Any other context throws ClassCastException
        // here, so this view only works inside that activity.
        this.activity = (MainActivityEMAG) context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View root = inflater.inflate(R.layout.layout_bottom_view_emag, this, false);

        bottomParentLayout = (FrameLayout) root.findViewById(R.id.bottom_parent_layout);
        homeButton = (BottomBarSingleView) root.findViewById(R.id.btn_home);
        searchButton = (BottomBarSingleView) root.findViewById(R.id.btn_search);
        magazineButton = (BottomBarSingleView) root.findViewById(R.id.btn_program);
        moviesButton = (BottomBarSingleView) root.findViewById(R.id.btn_movies);
        moreButton = (BottomBarSingleView) root.findViewById(R.id.btn_more);
        characterButton = (BottomBarSingleView) root.findViewById(R.id.btn_character);
        bellButton = (FrameLayout) root.findViewById(R.id.btn_bell);
        nameLayout = (LinearLayout) root.findViewById(R.id.ll_the_name);
        ImageView image_icon = (ImageView) root.findViewById(R.id.image_icon);
        TextView character_name = (TextView) root.findViewById(R.id.character_name);

        notificationCountView = (TextView) root.findViewById(R.id.text_notification_count);
        // All eight clickable views share this listener, and onClick tells them apart by view id.
        homeButton.setOnClickListener(this);
        magazineButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        moviesButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        characterButton.setOnClickListener(this);
        bellButton.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        homeButton.setTextAndIcon(activity.getString(R.string.bottom_bar_home_emag), R.drawable.ic_home_svg);
        magazineButton.setTextAndIcon(activity.getString(R.string.bottom_bar_magazine_emag), R.drawable.ic_magazine_svg_emag);
        searchButton.setTextAndIcon(activity.getString(R.string.bottom_bar_search), R.drawable.ic_search_svg_emag);
        characterButton.setTextAndIcon(activity.getString(R.string.bottom_bar_character), R.drawable.ic_character_svg);
        moviesButton.setTextAndIcon(activity.getString(R.string.bottom_bar_movie), R.drawable.ic_movie_svg);
        moreButton.setTextAndIcon(activity.getString(R.string.bottom_bar_more), R.drawable.ic_menu_svg);
        // Only the search icon has its padding cleared, overriding the padding from the shared
        // button layout.
        searchButton.iconImage.setPadding(0,0,0,0);
        addView(root);
    }

    /**
     * colorId is a color resource id, not a color value; it is resolved through the activity's
     * resources.
     */
    public void setBottomBarBackgroundColor(int colorId){
        bottomParentLayout.setBackgroundColor(activity.getResources().getColor(colorId));
    }

    /**
     * Resets the six buttons and the bell, then selects the given view. A null argument simply
     * leaves all of them unselected.
     */
    public void setSelected(View view) {
        int debugMode = AppUtils.DEBUG_MODE;

        homeButton.setSelected(false);

        magazineButton.setSelected(false);

        searchButton.setSelected(false);

        moviesButton.setSelected(false);

        moreButton.setSelected(false);

        characterButton.setSelected(false);
        bellButton.setSelected(false);

        if (view != null)
            view.setSelected(true);
    }


    @Override
    public void onClick(View v) {
        // The highlight changes before any navigation decision, so a click that ends in a dialog
        // or a finish still leaves that view selected.
        setSelected(v);

        // The fragment requested before this click is captured here so the end of the method can
        // decide whether to replace the current activity.
        int curFragment = activity.requestedFragment;

        UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
        // -1 means no navigation. Branches that show a dialog or finish leave it unchanged.
        int b = -1;
        if (v.getId() == R.id.btn_home) {
            b = 1;
        } else if (v.getId() == R.id.btn_program) {
            b = 3;
        } else if (v.getId() == R.id.btn_search) {
            b = 32;
        } else if (v.getId() == R.id.btn_movies) {
            b = 2;
        } else if (v.getId() == R.id.btn_more) {
            // More toggles. When fragment 4 is already requested, a second tap restores the More
            // label and icon and finishes the activity instead of relaunching it, and b stays -1.
            if (activity.requestedFragment != 4) {
                b = 4;
            } else {
                this.moreButton.setTextAndIcon(activity.getString(R.string.bottom_bar_more), R.drawable.ic_menu_svg);
                activity.finish();
            }

        } else if (v.getId() == R.id.btn_bell) {

            // The bell needs a user session. Without one a sign-in dialog is shown and nothing is
            // launched.
            if (userProfile != null) {
                b = 17;
            } else {
                AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_no_sign_in));
            }
        } else if (v.getId() == R.id.btn_character) {
            b = 7;
        } else if (v.getId() == R.id.ll_the_name) {
            // A signed-in user on a tablet gets no navigation here. A signed-out user or a phone
            // opens fragment 18.
            if(userProfile != null && AppUtils.isTablet( this.activity)) {
                b = -1;
            }else {
                b = 18;
            }
        }

        // Example: while on Home (1), tapping Home starts a new activity with req_frag 1 and
        // finishes the old one, so the screen is replaced. Tapping Movies (2) from Home stacks a
        // new activity and keeps Home beneath it.
        if (b != -1) {
            int debugMode = AppUtils.DEBUG_MODE;

            Intent intentTop = new Intent(activity, MainActivityEMAG.class);
            intentTop.putExtra("req_frag", b);
            activity.startActivity(intentTop);
            if (curFragment == b) {
                activity.finish();
            }
        }
    }

    /**
     * Holds the most recently started count request. Each call replaces it without cancelling an
     * earlier task.
     */
    public AsyncTask<Void, Void, Integer> countTask;

    /**
     * Without a user session the badge is hidden and no request is sent.
     */
    public void getNotificationCount() {
        UserProfile u = AppClientHolder.getInstance().getClient().getUserSession();

        if (u != null) {
            // The user's apiToken is appended straight after the URL's trailing "X-API-KEY="
            // parameter, followed by the need_issue flag.
            String url = UrlBuilder.appendAndBuild(UrlBuilder.builderOf("https://admin.videoplatform.example/analytics/index.php/endpoint/notifications_module/notifications_count?key=YOUR_API_KEY&user_id=173&X-API-KEY="),
                    u.apiToken + "&need_issue=yes  ");

            int debugMode = AppUtils.DEBUG_MODE;

            // THREAD_POOL_EXECUTOR runs this request in parallel with other AsyncTasks instead of
            // queuing it on the default serial executor.
            countTask = new ApiRequestTask(activity, 11011, url, null, new ApiRequestTask.TaskCallback() {
                // countText carries the parsed value from onResult to onSuccess. It stays null
                // when the response lacks "count" or fails to parse.
                public String countText;
                @Override
                public void onStart() {

                }

                @Override
                public void onResult(String result) {
                    String.valueOf(result);
                    int debugMode = AppUtils.DEBUG_MODE;

                    try {
                        // A parse failure only prints the stack trace, leaving countText null,
                        // which onSuccess treats as no count.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("count")) {
                            countText = jsonObject.getString("count");
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onSuccess() {
                    // The count is compared as a string. "5" shows the badge with 5, while "0", an
                    // empty value or a missing value hides it.
                    if(!TextUtils.isEmpty(countText) && !countText.equals("0")){
                        notificationCountView.setVisibility(VISIBLE);
                        notificationCountView.setText(countText);
                    }else{
                        notificationCountView.setVisibility(GONE);
                    }
                }

                @Override
                public void onError(String msg) {
                    // An error changes nothing, so the badge keeps whatever state it already had.
                    int debugMode = AppUtils.DEBUG_MODE;
                }

                @Override
                public HashMap<String, String> getHeaders() {
                    return null;
                }

                @Override
                public RequestBody getRequestBody() {
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            notificationCountView.setVisibility(GONE);
        }
    }
}
