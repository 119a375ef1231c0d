/*
 * A top bar for the OTT screens with back, cancel and menu buttons, a profile name and icon area,
 * and, on tablets only, three app-switch buttons. onFinishInflate inflates and wires the bar.
 * onClick routes taps by starting MainActivityOTT with a "req_frag" fragment code, or, on tablets,
 * opens a popup whose items depend on whether a user session exists. loadCharacter looks up the
 * selected sub-profile on a background thread and then shows its name and image with Glide. The
 * logout popup item runs LogoutTask and sends a device token delete request through
 * CachedFetchTask, with fetchCallback supplying the headers and the multipart body. The hosting
 * context must be a MainActivityOTT.
 */
package com.my.tv.ott.views;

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
import com.my.tv.ott.MainActivityOTT;

import app.home.AppClientHolder;
import app.home.cards.PopupListAdapter;
import app.ui.common.CachedFetchTask;
import app.view.arc.LogoutTask;
import app.parser.AppUtils;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.database.SubProfileRepository;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageTopView extends RelativeLayout implements View.OnClickListener {

    public ImageView cancelButton;
    public LinearLayout menuButton;
    public FrameLayout parentLayout;
    public MainActivityOTT mainActivity;

    /**
     * Holds at most one open popup. showPopupMenu dismisses the previous popup before it builds
     * the next one.
     */
    public PopupWindow popupWindow;
    /**
     * Assigned only on tablets in onFinishInflate; on other devices all three stay null.
     */
    public ImageView vodTabletButton, emagTabletButton, gameTabletButton;
    public ImageView backButton;

    public LinearLayout nameLayout;
    public ImageView characterIcon;
    public TextView characterName;

    public static final int DEFAULT_REQUEST = 0;

    /**
     * Written by the background step of loadCharacter and read in its onPostExecute. Null means
     * there is no session or no sub-profile was found.
     */
    public ProfileItem selectedProfile;
    /**
     * Each loadCharacter call replaces this reference with a new task; an earlier task is not
     * cancelled.
     */
    public AsyncTask<Void, Void, Void> loadTask;

    @Override
    public void onClick(View v) {
        // Captured before navigation so it can be compared with the chosen fragment below.
        int requestedFragment = this.mainActivity.requestedFragment;
        int nextFragment = -1;
        int id = v.getId();
        if (id == R.id.ll_the_name) {
            AppUtils.hideKeyboard(this.mainActivity, this.nameLayout);
            AppUtils.hideKeyboard(this.mainActivity, nameLayout);
            // Tablets show a popup menu; other devices open fragment 18 directly
            if (AppClientHolder.getInstance().getClient().getUserSession() != null) {
                if (AppUtils.isTablet(this.mainActivity)) {

                    List<Object> items = new ArrayList<>();
                    items.add(this.mainActivity.getString(R.string.str_select_profile));
                    items.add(this.mainActivity.getString(R.string.profile_account));
                    items.add(this.mainActivity.getString(R.string.profile_account_setting));
                    items.add(this.mainActivity.getString(R.string.str_my_favourite));
                    items.add(this.mainActivity.getString(R.string.str_logout));
                    showPopupMenu(nameLayout, items);
                } else {
                    nextFragment = 18;
                }
            } else {
                if (AppUtils.isTablet(this.mainActivity)) {
                    List<Object> items = new ArrayList<>();
                    items.add(this.mainActivity.getString(R.string.str_create_an_account));
                    items.add(this.mainActivity.getString(R.string.str_login));
                    showPopupMenu(nameLayout, items);
                } else {
                    nextFragment = 18;
                }
            }
        } else if (id == R.id.btn_menu) {
            AppUtils.hideKeyboard(this.mainActivity, this.menuButton);
            // Menu goes to fragment 4, the same code as the bottom bar's more button.
            nextFragment = 4;
        } else {
            // Back hands off to the activity's back handling. Cancel closes the activity without
            // starting another one, so nextFragment stays -1.
            if (id == R.id.btn_back) {
                this.mainActivity.onBackPressed();
            } else if (id == R.id.btn_cancel) {
                this.mainActivity.finish();
            }
        }
        if (nextFragment != -1) {

            int logLevel = AppUtils.logLevel;

            Intent intent = new Intent(this.mainActivity, MainActivityOTT.class);
            intent.putExtra("req_frag", nextFragment);
            this.mainActivity.startActivity(intent);
            // Example: on a phone, this activity was opened with fragment 18 and the name area is
            // tapped. A new copy with 18 starts and this one finishes, so no duplicate remains.
            if (requestedFragment == nextFragment) {
                this.mainActivity.finish();
            }
        }
    }

    public PageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mainActivity = (MainActivityOTT) context;
    }

    /**
     * Items are matched by text, so each string item must equal one of the resource strings
     * checked in onItemClick. Items that are not strings, or that match nothing, only dismiss the
     * popup.
     */
    public final void showPopupMenu(View anchorView, final List<Object> items) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) mainActivity
                .getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup_main_menu, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        ImageView imgTriangle = popupView.findViewById(R.id.img_main_menu_triangle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));
        // The pointer's left padding is half the anchor width minus 10 pixels. For example, a 200
        // px anchor gives 90 px, which puts the pointer near the anchor's centre.
        imgTriangle.setPadding(anchorView.getWidth() / 2 - 10, 0, 0, 0);
        // The final true makes the popup focusable, so it takes key events such as Back while it
        // is shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PopupListAdapter adapter = new PopupListAdapter(
                mainActivity,
                items,
                "top_menu",
                new PopupListAdapter.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(PopupListAdapter.TextViewHolder holder, int position) {
                        TextView textView = holder.textView;
                        // The clicked row is tinted with the selected color before navigation
                        // starts.
                        textView.setTextColor(PageTopView.this.mainActivity.getResources().getColor(R.color.common_selected_color));
                        Object item = items.get(position);
                        int nextFragment = -1;
                        if (item instanceof String) {
                            String action = (String) item;
                            if (action.equals(mainActivity.getString(R.string.str_select_profile))) {
                                Intent intent = new Intent(mainActivity, MainActivityOTT.class);
                                nextFragment = 27;
                                intent.putExtra("req_frag", nextFragment);
                                mainActivity.startActivity(intent);
                            } else if (action.equals(mainActivity.getString(R.string.profile_account))) {
                                Intent intent = new Intent(mainActivity, MainActivityOTT.class);
                                nextFragment = 28;
                                intent.putExtra("req_frag", nextFragment);
                                mainActivity.startActivity(intent);
                            } else if (action.equals(mainActivity.getString(R.string.profile_account_setting))) {
                                Intent intent = new Intent(mainActivity, MainActivityOTT.class);
                                nextFragment = 29;
                                intent.putExtra("req_frag", nextFragment);
                                mainActivity.startActivity(intent);
                            } else if (action.equals(mainActivity.getString(R.string.str_my_favourite))) {
                                Intent intent = new Intent(mainActivity, MainActivityOTT.class);
                                nextFragment = 21;
                                intent.putExtra("req_frag", nextFragment);
                                mainActivity.startActivity(intent);
                            } else if (action.equals(mainActivity.getString(R.string.str_create_an_account))) {
                                Intent intent = new Intent(mainActivity, MainActivityOTT.class);
                                nextFragment = 20;
                                intent.putExtra("req_frag", nextFragment);
                                mainActivity.startActivity(intent);

                            } else if (action.equals(mainActivity.getString(R.string.str_login))) {
                                Intent intent = new Intent(mainActivity, MainActivityOTT.class);
                                nextFragment = 19;
                                intent.putExtra("req_frag", nextFragment);
                                mainActivity.startActivity(intent);

                            } else if (action.equals(mainActivity.getString(R.string.str_my_magazine))) {
                                Intent intent = new Intent(mainActivity, MainActivityOTT.class);
                                nextFragment = 9;
                                intent.putExtra("req_frag", nextFragment);
                                mainActivity.startActivity(intent);
                            } else if (action.equals(mainActivity.getString(R.string.str_logout))) {
                                // Logout runs LogoutTask on the shared thread pool and, in
                                // parallel, asks the server to delete this device's token.
                                new LogoutTask(PageTopView.this)
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                deleteToken();

                            }

                        }
                        // Runs for every click, so the popup closes even when the item text
                        // matches no action.
                        popupWindow.dismiss();
                    }
                }
        );
        mainActivity.getResources().getDimension(R.dimen.top_view_lr_padding);
        characterIcon.getWidth();
        recyclerView.setAdapter(adapter);
        if (popupWindow != null) {
            // showAsDropDown places the popup under the anchor, and an x offset of minus the
            // anchor width moves it left. For example, with a 200 px anchor, the popup's left edge
            // is 200 px left of the anchor's left edge.
            popupWindow.showAsDropDown(anchorView, -anchorView.getWidth(), 0);
        }

    }

    @SuppressLint("StaticFieldLeak")
    public void loadCharacter() {
        loadTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                long userId = AppClientHolder.getInstance().getClient().getSelectedProfileId();
                UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
                int logLevel = AppUtils.logLevel;
                if (profile != null) {
                    // The lookup key is the stored selected profile id as a string, together with
                    // the session user's id as the parent.
                    selectedProfile = SubProfileRepository
                            .getInstance(mainActivity)
                            .getSubProfile(String.valueOf(userId), profile.id);
                    // Fall back to the first sub-profile and remember it as the selected one
                    if (selectedProfile == null) {
                        ArrayList<ProfileItem> profileList = (ArrayList<ProfileItem>) SubProfileRepository.getInstance(mainActivity)
                                .getSubProfilesByParent(profile.id);
                        // With no sub-profiles, selectedProfile stays null and the stored
                        // selection is left unchanged.
                        if (profileList.size() > 0) {
                            selectedProfile = profileList.get(0);
                            // The sub-profile's id must be a decimal number string, because
                            // Long.parseLong throws on anything else.
                            AppClientHolder.getInstance().getClient()
                                    .setSelectedProfileId(Long.parseLong(selectedProfile.id));
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void unused) {
                super.onPostExecute(unused);
                String.valueOf(selectedProfile);
                int logLevel = AppUtils.logLevel;
                String.valueOf(mainActivity);
                // Any exception while updating the views is caught, which leaves the icon and name
                // as they were.
                try {
                    if (mainActivity != null) {
                        if (selectedProfile != null) {
                            characterName.setVisibility(VISIBLE);
                            String imageUrl = selectedProfile.characterIcon;
                            // An empty icon value, or the literal text "null", falls back to the
                            // thumbnail field.
                            if (TextUtils.isEmpty(imageUrl) || imageUrl.equals("null")) {
                                imageUrl = selectedProfile.characterThumbnail;
                            }
                            String name = selectedProfile.name;
                            String.valueOf(name);
                            characterName.setText(name);
                            // A value without "http" anywhere in it is treated as a relative path
                            // and prefixed with a fixed base address.
                            if (imageUrl != null && !imageUrl.contains("http")) {
                                imageUrl = "https://cdn.media.example/analytics/" + imageUrl;
                            }
                            if (imageUrl != null && !imageUrl.contains("https") && imageUrl.contains("http")) {
                                imageUrl = imageUrl.replace("http", "https");
                            }
                            String.valueOf(imageUrl);
                            // Glide.with(activity) ties the image request to the activity's
                            // lifecycle.
                            Glide.with(mainActivity).load(imageUrl).into(characterIcon);
                        } else {
                            // Without a profile, the default character drawable is shown and the
                            // name is hidden.
                            characterIcon.setImageResource(R.drawable.img_character);
                            characterName.setVisibility(GONE);
                        }
                    }

                } catch (Exception e) {
                    String.valueOf(e);
                }
            }
        }.execute();
    }

    /**
     * Does nothing without a session. Otherwise it runs a CachedFetchTask on the thread pool with
     * request code 11111 and fetchCallback.
     */
    private void deleteToken() {
        UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
        if (profile != null) {
            String endpointUrl = "https://admin.media.example/analytics/index.php/" +
                    "endpoint/devices_tokens/delete_token?key=YOUR_API_KEY&user_id=173";
            int logLevel = AppUtils.logLevel;
            CachedFetchTask job = new CachedFetchTask(mainActivity, 11111, endpointUrl, null, fetchCallback);
            job.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * apiKey and token start empty and are filled only in showLoading. getRequestBody sends
     * whatever they hold, so they carry real values only if showLoading ran first while a session
     * existed.
     */
    public CachedFetchTask.FetchCallback fetchCallback = new CachedFetchTask.FetchCallback() {
        public String apiKey = "";
        public String token = "";

        @Override
        public void showLoading() {
            UserProfile profile = AppClientHolder.getInstance().getClient().getUserSession();
            if (profile != null) {
                apiKey = profile.apiToken;
                token = AppClientHolder.getInstance().getClient().getNotificationToken();
                String.valueOf(apiKey);
                int logLevel = AppUtils.logLevel;
                String.valueOf(token);
            }
        }

        @Override
        public void showContent() {
        }

        @Override
        public void showError(String error) {
        }

        @Override
        public void onDataReceived(String data) {
            String.valueOf(data);
            int logLevel = AppUtils.logLevel;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {
            return new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("X-API-KEY", apiKey)
                    .addFormDataPart("token", token)
                    .addFormDataPart("device_type", "android")
                    .build();
        }
    };


    /**
     * Swaps the profile area for the back button. No method in this class swaps them back.
     */
    public void showBackButton() {
        backButton.setVisibility(VISIBLE);
        nameLayout.setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_view, this, false);
        this.parentLayout = rootView.findViewById(R.id.parent_top_view);
        this.menuButton = rootView.findViewById(R.id.btn_menu);
        this.cancelButton = rootView.findViewById(R.id.btn_cancel);
        this.backButton = rootView.findViewById(R.id.btn_back);
        this.nameLayout = rootView.findViewById(R.id.ll_the_name);
        this.characterIcon = rootView.findViewById(R.id.image_icon);
        this.characterName = rootView.findViewById(R.id.character_name);
        this.nameLayout.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // The app-switch row exists only on tablets. That is why setTopBarBackgroundColor checks
        // vodTabletButton for null.
        if (AppUtils.isTablet(this.mainActivity)) {
            LinearLayout llSwitch = rootView.findViewById(R.id.ll_switch_app_tablet);
            this.vodTabletButton = (ImageView) rootView.findViewById(R.id.btn_switch_vod_tablet);
            this.emagTabletButton = (ImageView) rootView.findViewById(R.id.btn_switch_emag_tablet);
            this.gameTabletButton = (ImageView) rootView.findViewById(R.id.btn_switch_game_tablet);
            // The VOD button starts selected, and its click listener does nothing.
            this.vodTabletButton.setSelected(true);
            this.vodTabletButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            this.emagTabletButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int defaultRequest = PageTopView.DEFAULT_REQUEST;
                    // The emag and game buttons send local broadcasts with fixed actions. Only
                    // receivers registered through LocalBroadcastManager in this process receive
                    // them.
                    Intent bc = new Intent("com.example.studio.emag_launch_emag");
                    LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(bc);

                }
            });

            this.gameTabletButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int defaultRequest = PageTopView.DEFAULT_REQUEST;
                    Intent bc = new Intent("com.example.studio.emag_launch_game");
                    LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(bc);

                }
            });
        }
        addView(rootView);
    }

    /**
     * Expects a color resource id. The same color goes to the bar, the status bar and, on tablets,
     * the VOD button tint.
     */
    public void setTopBarBackgroundColor(int value) {
        parentLayout.setBackgroundColor(mainActivity.getResources().getColor(value));
        Window window = mainActivity.getWindow();
        // The status bar color set on the next line takes effect only while the window draws the
        // system bar backgrounds, which this flag turns on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mainActivity.getResources().getColor(value));

        if (this.vodTabletButton!=null){
            this.vodTabletButton.setBackgroundTintList(ColorStateList.valueOf(mainActivity.getResources().getColor(value)));
        }

    }
}
