/*
 * A top bar view that inflates its own layout in onFinishInflate, routes its buttons to one click
 * handler, and on tablets adds app-switch buttons that send local broadcasts. A click becomes a
 * fragment code, which is put as the "req_frag" extra of a new MainActivityEMAG intent. On tablets
 * it can instead open a popup menu whose items start that activity or log out. loadCharacter,
 * updateUserPoints and getNotificationCount fill the name, coin and bell badge from the shared
 * client, the sub-profile repository or a network request. The view must be created with a
 * MainActivityEMAG context, and its child fields exist only after inflation has finished.
 */
package com.my.tv.emag.views;

import ae.admedia.majid.emag.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.my.tv.emag.MainActivityEMAG;

import app.database.SubProfileRepository;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.prefs.PrefsStore;
import app.home.AppClientHolder;
import app.adapters.PopupAdapter;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.parser.AppUtils;
import app.presenter.LogoutTask;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageTopView extends RelativeLayout implements View.OnClickListener
{
    public static final int defaultRequestCode = 0;

    public FrameLayout topViewContainer;
    public LinearLayout menuButton;
    public ImageView cancelButton, backButton;

    public LinearLayout characterNameLayout;
    public ImageView characterIcon;
    public TextView characterName;

    public LinearLayout coinLayout;
    public TextView totalCoinText;

    public TextView notificationCountText;
    public FrameLayout bellButton;

    /**
     * Holds the menu currently shown, so showPopupMenu can dismiss it before building a new one;
     * null until the first popup.
     */
    public PopupWindow popupWindow;
    public ImageView switchVodButton, switchEmagButton, switchGameButton;

    /**
     * Written on a background thread by loadCharacter and read in onPostExecute on the UI thread;
     * null while no profile has been resolved.
     */
    public ProfileItem character;
    /**
     * Each loadCharacter call overwrites this with the newest task.
     */
    public AsyncTask<Void, Void, Void> characterTask;
    public MainActivityEMAG activity;

    public PageTopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The cast throws ClassCastException when the view is inflated with any context that is
        // not a MainActivityEMAG.
        activity = (MainActivityEMAG) context;
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        // Inflated without attaching, so the fields can be bound first; the tree becomes visible
        // only through the addView call at the end of this method.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_view_emag, this, false);
        topViewContainer = rootView.findViewById(R.id.parent_top_view);
        menuButton = rootView.findViewById(R.id.btn_menu);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        backButton = rootView.findViewById(R.id.btn_back);

        characterNameLayout = rootView.findViewById(R.id.ll_the_name);
        characterIcon = rootView.findViewById(R.id.image_icon);
        characterName = rootView.findViewById(R.id.character_name);

        coinLayout = rootView.findViewById(R.id.ll_coin);
        totalCoinText = rootView.findViewById(R.id.text_total_coin);

        bellButton = rootView.findViewById(R.id.btn_bell);
        notificationCountText = rootView.findViewById(R.id.text_notification_count);

        // These six views share this one listener, so onClick tells them apart by view id.
        characterNameLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bellButton.setOnClickListener(this);

        // The switch buttons are looked up only on tablets; on phones the three fields stay null,
        // which setTopBarBackgroundColor checks before tinting.
        if (AppUtils.isTablet(activity))
        {
            LinearLayout switchAppLayout = rootView.findViewById(R.id.ll_switch_app_tablet);
            switchVodButton = rootView.findViewById(R.id.btn_switch_vod_tablet);
            switchEmagButton = rootView.findViewById(R.id.btn_switch_emag_tablet);
            switchGameButton = rootView.findViewById(R.id.btn_switch_game_tablet);
            // The magazine button starts out selected, and its own click listener sends nothing.
            switchEmagButton.setSelected(true);
            switchVodButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Sent through LocalBroadcastManager, so only receivers registered in this
                    // app's process get the action; the receiver decides what to launch.
                    Intent intent = new Intent("com.example.studio.emag_launch_ott");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            });
            switchEmagButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                }
            });
            switchGameButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent("com.example.studio.emag_launch_game");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            });
        }

        this.addView(rootView);
    }

    /**
     * colorId is a color resource id, not a color value; it is resolved and applied to the bar,
     * the status bar and, on tablets, the selected switch button. The window flag is needed for
     * the status bar color to be drawn.
     */
    public void setTopBarBackgroundColor(int colorId)
    {
        topViewContainer.setBackgroundColor(activity.getResources().getColor(colorId));
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorId));
        if (switchEmagButton != null)
        switchEmagButton.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(colorId)));
    }

    /**
     * The back button takes the coin area's place; nothing in this class makes the coin area
     * visible again.
     */
    public void showBackButton()
    {
        backButton.setVisibility(VISIBLE);
        coinLayout.setVisibility(GONE);
    }

    @SuppressLint("StaticFieldLeak")
    public void loadCharacter()
    {
        characterTask = new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... voids)
            {
                long id = AppClientHolder.getInstance().getClient().getSelectedProfileId();
                UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
                // With no signed-in user, character is not reset and keeps whatever value an
                // earlier run left.
                if (userProfile != null)
                {
                    character = SubProfileRepository.getInstance(activity).getSubProfile(String.valueOf(id), userProfile.id);
                    if (character == null)
                    {
                        // Fall back to the first sub profile of the signed-in user
                        List<ProfileItem> subProfileList = SubProfileRepository.getInstance(activity).getSubProfilesByParent(userProfile.id);
                        // An empty list leaves character null and the selected id unchanged, so
                        // the placeholder icon is shown.
                        if (subProfileList.size() > 0)
                        {
                            character = subProfileList.get(0);
                            AppClientHolder.getInstance().getClient().setSelectedProfileId(Long.parseLong(character.id));
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
                super.onPostExecute(aVoid);
                try
                {
                    if (activity!=null)
                    {
                    if (character!=null)
                    {
                    activity.adController = character;
                    characterName.setVisibility(VISIBLE);
                    // The icon is preferred; the thumbnail is used when the icon is empty or the
                    // literal text "null".
                    String photoUrl = character.characterIcon;
                    if (TextUtils.isEmpty(photoUrl) || photoUrl.equals("null"))
                        photoUrl = character.characterThumbnail;
                    String name = character.name;
                    characterName.setText(name);
                    // A value with no "http" anywhere is treated as a relative path and gets the
                    // CDN prefix, e.g. "img/a.png" becomes the prefix followed by "img/a.png".
                    if (photoUrl!=null && !photoUrl.contains("http"))
                    photoUrl = "https://cdn.mediaplatform.example/analytics/" + photoUrl;
                    if (photoUrl!=null && !photoUrl.contains("https") && photoUrl.contains("http"))
                    photoUrl = photoUrl.replace("http", "https");
                    // Glide loads asynchronously and ties the request to the activity's lifecycle.
                    Glide.with(activity).load(photoUrl).into(characterIcon);
                    }
                    else
                    {
                        // No profile found: the default character image is shown and the name is
                        // hidden.
                        characterIcon.setImageResource(R.drawable.img_character);
                        characterName.setVisibility(GONE);
                    }
                    }
                }
                catch (Exception ignored) {}
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the stored points with "0" as default and maps the literal "null" to "0"; the text is
     * shown as stored, without parsing it as a number.
     */
    public void updateUserPoints()
    {
        String userPoints = AppClientHolder.getInstance().getClient().getSecureString("user_available_points", "0");
        if (userPoints.equals("null"))
            userPoints = "0";
        totalCoinText.setText(userPoints);
    }

    /**
     * Builds a fresh popup for each call: the old one is dismissed, the menu layout is inflated,
     * and a PopupAdapter lists the items. It is shown under the anchor, shifted left by the
     * anchor's width.
     */
    public final void showPopupMenu(View anchor, List<Object> items)
    {
        if (popupWindow != null)
            popupWindow.dismiss();

        LayoutInflater layoutInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_popup_main_menu_emag, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        ImageView triangleView = popupView.findViewById(R.id.img_main_menu_triangle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Moves the pointer triangle toward the anchor's middle: a 120 px wide anchor gives
        // 120/2-10 = 50 px of left padding.
        triangleView.setPadding(anchor.getWidth()/2-10, 0, 0, 0);

        // Focusable, so a tap outside the popup or the back key dismisses it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        PopupAdapter popupAdapter = new PopupAdapter(activity, items, "top_menu", new PopupAdapter.OnPopupItemClickListener()
        {
            @Override
            public void onItemClick(PopupAdapter.TextViewHolder holder, int position)
            {
                // The tapped row is colored before its action runs.
                holder.text.setTextColor(activity.getResources().getColor(R.color.common_selected_color));
                Object item = items.get(position);

                // Items are matched against localized string resources, so callers must pass
                // labels taken from the same resources. A non-String item or an unmatched label
                // only dismisses the popup.
                if (item instanceof String)
                {
                    String selected = (String) item;
                    if (selected.equals(activity.getString(R.string.str_select_profile)))
                    {
                        // Each branch starts a new MainActivityEMAG with a fixed "req_frag" code;
                        // the receiving activity reads that code.
                        Intent intent = new Intent(activity, MainActivityEMAG.class);
                        intent.putExtra("req_frag", 27);
                        activity.startActivity(intent);
                    }
                    else if (selected.equals(activity.getString(R.string.profile_account_emag)))
                    {
                        Intent intent = new Intent(activity, MainActivityEMAG.class);
                        intent.putExtra("req_frag", 28);
                        activity.startActivity(intent);
                    }
                    else if (selected.equals(activity.getString(R.string.profile_account_setting)))
                    {
                        Intent intent = new Intent(activity, MainActivityEMAG.class);
                        intent.putExtra("req_frag", 29);
                        activity.startActivity(intent);
                    }
                    else if (selected.equals(activity.getString(R.string.str_my_favourite)))
                    {
                        Intent intent = new Intent(activity, MainActivityEMAG.class);
                        intent.putExtra("req_frag", 21);
                        activity.startActivity(intent);
                    }
                    else if (selected.equals(activity.getString(R.string.str_create_an_account)))
                    {
                        Intent intent = new Intent(activity, MainActivityEMAG.class);
                        intent.putExtra("req_frag", 20);
                        activity.startActivity(intent);
                    }
                    else if (selected.equals(activity.getString(R.string.str_login)))
                    {
                        Intent intent = new Intent(activity, MainActivityEMAG.class);
                        intent.putExtra("req_frag", 19);
                        activity.startActivity(intent);
                    }
                    else if (selected.equals(activity.getString(R.string.profile_notification)))
                    {
                        Intent intent = new Intent(activity, MainActivityEMAG.class);
                        intent.putExtra("req_frag", 17);
                        activity.startActivity(intent);

                    }
                    else if (selected.equals(activity.getString(R.string.str_logout)))
                    {
                        // Logout first clears the subscription flag and resets the stored points
                        // to "0", committed synchronously, then starts LogoutTask with this view.
                        AppClientHolder.getInstance().getClient().setSubscriptionStatus(false);
                        PrefsStore prefs = AppClientHolder.getInstance().getClient();
                        prefs.putSecureString(prefs.editor, "user_available_points", "0");
                        prefs.editor.commit();
                        new LogoutTask(PageTopView.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        // Remove this device's push token from the server
                        if (AppClientHolder.getInstance().getClient().getUserSession() != null)
                        {
                            // Request id 11111; the form body comes from the shared
                            // requestCallback.
                            new ApiRequestTask(activity, 11111,
                                    "https://admin.mediaplatform.example/analytics/index.php/endpoint/devices_tokens/delete_token?key=YOUR_API_KEY&user_id=173",
                                    null, requestCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }

                // Runs after every item, matched or not.
                popupWindow.dismiss();
            }
        });

        activity.getResources().getDimension(R.dimen.top_view_lr_padding);
        characterIcon.getWidth();
        recyclerView.setAdapter(popupAdapter);

        // popupWindow was just assigned, so this check always passes here.
        if (popupWindow != null)
            popupWindow.showAsDropDown(anchor, -anchor.getWidth(), 0);
    }

    /**
     * Shared callback for the token-removal request. getRequestBody sends whatever onStart last
     * stored, which is empty strings until onStart has run with a signed-in user.
     */
    public ApiRequestTask.TaskCallback requestCallback = new ApiRequestTask.TaskCallback()
    {
        // Because this is one shared instance, these values persist between requests; when onStart
        // finds no session, the previous values remain.
        String api_X_API_KEY = "", token = "";

        @Override
        public void onStart()
        {
            UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
            if (userProfile != null)
            {
                api_X_API_KEY = userProfile.apiToken;
                token = AppClientHolder.getInstance().getClient().getNotificationToken();
            }
        }

        @Override
        public void onResult(String response)
        {
        }

        @Override
        public void onSuccess()
        {
        }

        @Override
        public void onError(String error)
        {
        }

        @Override
        public HashMap<String, String> getHeaders()
        {
            // Only an Accept header is sent; the API token travels in the form body instead.
            HashMap<String, String> map = new HashMap<>();
            map.put("Accept", "application/json");

            return map;
        }

        @Override
        public RequestBody getRequestBody()
        {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("X-API-KEY", api_X_API_KEY);
            builder.addFormDataPart("token", token);
            builder.addFormDataPart("device_type", "android");
            return builder.build();
        }
    };

    /**
     * Builds a request with the user's API token in the query and no headers or body. The count is
     * parsed in onResult and applied to the badge in onSuccess. Without a session, the badge is
     * hidden and no request is made.
     */
    public void getNotificationCount()
    {
        UserProfile userObject = AppClientHolder.getInstance().getClient().getUserSession();
        if (userObject != null)
        {
            String productAPIkeyHidden = "YOUR_API_KEY";
            String requestUrl = "https://admin.mediaplatform.example/analytics/index.php/endpoint/notifications_module"
                    + "/notifications_count?key=" + productAPIkeyHidden
                    + "&" + "user_id=173" + "&X-API-KEY=" +
                    userObject.apiToken + "&need_issue=yes  ";
            new ApiRequestTask(activity, 11011, requestUrl, null, new ApiRequestTask.TaskCallback()
            {
                // One value per request; it stays "" when the response has no "count" field or
                // cannot be parsed, which hides the badge.
                String count = "";

                @Override
                public void onStart()
                {
                }

                @Override
                public void onResult(String response)
                {
                    try
                    {
                        // Invalid JSON is caught and only logged, leaving count empty.
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("count"))
                        {
                            count = jsonObject.getString("count");
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess()
                {
                    // A count of "3" shows the badge with "3"; "0" or "" hides it. Any other text
                    // is shown as received.
                    if (!TextUtils.isEmpty(count) && !count.equals("0"))
                    {
                        notificationCountText.setVisibility(VISIBLE);
                        notificationCountText.setText(count);
                    }
                    else
                    {
                        notificationCountText.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String error)
                {
                }

                @Override
                public HashMap<String, String> getHeaders()
                {

                    return null;
                }

                @Override
                public RequestBody getRequestBody()
                {
                    return null;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
            notificationCountText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view)
    {
        // -1 means there is nothing to open; any other value is sent as "req_frag" after the
        // branches below.
        int fragment = -1;
        int requestedFragment = activity.requestedFragment;
        UserProfile userProfile = AppClientHolder.getInstance().getClient().getUserSession();
        // The name area: on tablets it opens a popup with guest or account options; on phones it
        // always picks code 18.
        if (view.getId() == R.id.ll_the_name)
        {
            AppUtils.hideKeyboard(activity, characterNameLayout);
            if (userProfile == null)
            {
                // Inside the null branch this condition is always false, so the else part decides.
                if (userProfile != null)
                    fragment = -1;
                else
                {
                    if (AppUtils.isTablet(activity))
                    {
                        List<Object> preferences = new ArrayList<>();
                        preferences.add(activity.getString(R.string.str_create_an_account));
                        preferences.add(activity.getString(R.string.str_login));
                        showPopupMenu(characterNameLayout, preferences);
                    }
                    else
                        fragment = 18;
                }
            }
            else
            {
                if (AppUtils.isTablet(activity))
                {
                    List<Object> preferences = new ArrayList<>();
                    preferences.add(activity.getString(R.string.str_select_profile));
                    preferences.add(activity.getString(R.string.profile_account_emag));
                    preferences.add(activity.getString(R.string.str_my_favourite));
                    preferences.add(activity.getString(R.string.profile_account_setting));
                    preferences.add(activity.getString(R.string.str_logout));
                    showPopupMenu(characterNameLayout, preferences);
                }
                else
                    fragment = 18;
            }
        }
        else if (view.getId() == R.id.btn_menu)
        {
            AppUtils.hideKeyboard(activity, menuButton);
            fragment = 4;
        }
        else if (view.getId() == R.id.ll_coin)
            fragment = 33;
        else if (view.getId() == R.id.btn_back)
            activity.onBackPressed();
        else if (view.getId() == R.id.btn_cancel)
            activity.finish();
        else if (view.getId() == R.id.btn_bell)
        {
            // The bell opens notifications only for a signed-in user; otherwise a dialog is shown
            // and fragment stays -1.
            if (userProfile != null)
                fragment = 17;
            else
                AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_no_sign_in));
        }

        if (fragment != -1)
        {
            Intent intent = new Intent(activity, MainActivityEMAG.class);
            intent.putExtra("req_frag", fragment);
            activity.startActivity(intent);
            // If the current activity was opened for the same code, it is finished so the new
            // instance replaces it. For example, tapping the bell while requestedFragment is 17
            // starts a new activity and closes the old one.
            if (requestedFragment == fragment)
                activity.finish();
        }
    }
}
