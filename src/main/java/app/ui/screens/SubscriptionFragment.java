/*
 * Shows the two subscription plans with fixed feature rows, and sets the register prompts and
 * highlighted plan from the current user session and subscription state. Both prompts share this
 * fragment's onClick, which either opens registration or, for a signed-in user, asks for a
 * password before opening another screen. plansCallback drives the loading, error and retry views
 * for a plans request run through CachedFetchTask, and parses the response into a list of
 * AdvantageModel entries. onPause cancels that task if it is still running. On tablets the
 * background image follows orientation.
 */
package app.ui.screens;

import ae.admedia.majid.emag.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.parser.AppUtils;
import app.home.AppClientHolder;
import app.model.AdvantageModel;
import app.ui.common.CachedFetchTask;
import app.ui.common.DialogHelper;

import com.my.tv.ott.MainActivityOTT;
import com.my.tv.ott.views.TextWithImageSub;

import app.model.UserProfile;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both register prompts itself, so onClick must dispatch by view
 * id.
 */
public class SubscriptionFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in onCreateView. It holds x_api_key with the session's apiToken only when a user is
     * signed in; otherwise it stays empty.
     */
    public Bundle argsBundle;
    public MainActivityOTT activity;
    public LinearLayout parentLayout, paidPlansLayout,freeLayout;
    public ImageView backgroundImage;
    /**
     * Handle to the in-flight plans request, kept so that retry and onPause can cancel it while
     * its status is RUNNING.
     */
    public AsyncTask<Void, Void, Integer> plansTask;
    public TextWithImageSub planOneUsers, planOneDevices, planOneMovies, planOneAds, planOneFormat, planOneLikes,
            planTwoUsers, planTwoDevices, planTwoMovies, planTwoAds, planTwoFormat, planTwoLikes;
    public UserProfile session;
    public TextView registerNowText,registerNowSecondText;
    public String planId = "";
    public String priceId = "";
    /**
     * Static, so the value is shared by every instance and outlives this fragment. onClick sets it
     * to "no" or "yes" just before starting MainActivityOTT for registration.
     */
    public static String sortOrder = "no";

    public SubscriptionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (MainActivityOTT) getActivity();
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        NestedScrollView baseScrollView = view.findViewById(R.id.nested_scroll_view);
        parentLayout = view.findViewById(R.id.ll_parent);
        backgroundImage = view.findViewById(R.id.image_main_background);
        registerNowText = view.findViewById(R.id.text_register_now);
        registerNowSecondText = view.findViewById(R.id.text_register_now_2);
        planOneUsers = view.findViewById(R.id.field_number_of_user_1);
        planOneDevices = view.findViewById(R.id.field_number_of_devices_1);
        planOneMovies = view.findViewById(R.id.field_movie_1);
        planOneAds = view.findViewById(R.id.field_ads_1);
        planOneFormat = view.findViewById(R.id.field_video_format_1);
        planOneLikes = view.findViewById(R.id.field_like_1);

        freeLayout = view.findViewById(R.id.linear_free);
        paidPlansLayout = view.findViewById(R.id.linear_paid);
        planTwoUsers = view.findViewById(R.id.field_number_of_user_2);
        planTwoDevices = view.findViewById(R.id.field_number_of_devices_2);
        planTwoMovies = view.findViewById(R.id.field_movie_2);
        planTwoAds = view.findViewById(R.id.field_ads_2);
        planTwoFormat = view.findViewById(R.id.field_video_format_2);
        planTwoLikes = view.findViewById(R.id.field_like_2);

        // Feature rows are filled with an icon and fixed Arabic text, not loaded from the plans
        // response.
        planOneUsers.setLogoAndText(R.drawable.ic_sub_character_1, "مستخدم واحد");
        planOneDevices.setLogoAndText(R.drawable.ic_sub_screen_1, "عرض متزامن على ثلاث أجهزة");
        planOneMovies.setLogoAndText(R.drawable.ic_sub_movie_svg, "مشاهدة عدد غير محدود من فيديوهات مكتبة نجوم");
        planOneAds.setLogoAndText(R.drawable.ic_series_1, "إمكانية مشاهدة الحلقة الأولى من برامج نجوم المميزة");
        planOneFormat.setLogoAndText(R.drawable.ic_sub_video_format_1, "دقة وضوح عالية (720p)");
        planOneLikes.setLogoAndText(R.drawable.ic_sub_heart_1, "إمكانية إنشاء قائمة برامج مفضلة");

        planTwoUsers.setLogoAndText(R.drawable.ic_sub_user_2, "عدد غير محدود من المستخدمين");
        planTwoDevices.setLogoAndText(R.drawable.ic_sub_devices_2, "عرض متزامن على عدد غير محدود من الأجهزة");
        planTwoMovies.setLogoAndText(R.drawable.ic_sub_movie_2, "الاستمتاع بالمحتوى دون إعلانات");
        planTwoAds.setLogoAndText(R.drawable.ic_sub_series_2, "مشاهدة محتوى نجوم المميز");
        planTwoFormat.setLogoAndText(R.drawable.ic_sub_format_2, "دقة وضوح عالية (1080p)");
        planTwoLikes.setLogoAndText(R.drawable.ic_sub_heart_2, "عرض تلقائي للحلقة التالية");

        // The session comes from the shared client held by AppClientHolder; null means no user is
        // signed in.
        session = AppClientHolder.getInstance().getClient().getUserSession();
        // When signed in, the first prompt is hidden and the layout of the user's current plan is
        // selected; the second prompt shows only for users without an active subscription. When
        // signed out, both prompts show and neither plan layout is marked selected here.
        if(session !=  null){
            registerNowText.setVisibility(View.INVISIBLE);
            if(AppClientHolder.getInstance().getClient().isSubscriptionActive()){
                registerNowSecondText.setVisibility(View.INVISIBLE);
                paidPlansLayout.setSelected(true);
                freeLayout.setSelected(false);
            }else{
                registerNowSecondText.setVisibility(View.VISIBLE);
                freeLayout.setSelected(true);
                paidPlansLayout.setSelected(false);
            }
        }else{
            registerNowText.setVisibility(View.VISIBLE);
            registerNowSecondText.setVisibility(View.VISIBLE);
        }
        registerNowText.setOnClickListener(this);
        registerNowSecondText.setOnClickListener(this);
        // Applies the background for the current configuration once; later changes go through
        // onConfigurationChanged.
        updateBackgroundImage(activity.getResources().getConfiguration());
        activity.pageTopView.showBackButton();

        // Read again before argsBundle is built. onClick also relies on this field to choose
        // between registration and the password dialog.
        session = AppClientHolder.getInstance().getClient().getUserSession();

        argsBundle = new Bundle();
        if (session != null) {
            argsBundle.putString("x_api_key", session.apiToken);

        }
        return view;
    }

    /**
     * Callback handed to CachedFetchTask for the plans request. It toggles the activity's shared
     * progress bar and error view, parses the response, and supplies no extra headers or body.
     */
    public CachedFetchTask.FetchCallback plansCallback = new CachedFetchTask.FetchCallback() {
        // Rebuilt from scratch for each response, so entries from an earlier request never remain.
        List<AdvantageModel> plans;

        @Override
        public void showLoading() {
            activity.progressBar.setVisibility(View.VISIBLE);
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
        }

        @Override
        public void showContent() {

        }

        @Override
        public void showError(String errorMessage) {
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.messageText.setText(errorMessage);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An earlier task that is still running is cancelled first, so repeated
                    // retries do not leave two plans requests running at once.
                    if (plansTask != null && plansTask.getStatus() == AsyncTask.Status.RUNNING) {
                        plansTask.cancel(true);
                    }
                    // The new task reuses this same callback, so another failure shows the error
                    // view again with a fresh retry listener.
                    plansTask = new CachedFetchTask(activity, 11011,
                            "https://admin.ott.example/analytics/index.php/endpoint/subscriptions/list_available_plans?key=YOUR_API_KEY&user_id=YOUR_USER_ID",
                            null,
                            plansCallback).execute();
                }
            });
        }

        @Override
        public void onDataReceived(String responseStr) {
            plans = new ArrayList<>();
            try {
                JSONObject responseObj = new JSONObject(responseStr);
                String data1,name_ar,name_en;
                if (responseObj.has("data") && responseObj.get("data") instanceof JSONArray) {
                    JSONObject componentObj;
                    JSONArray dataArray = responseObj.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        componentObj = dataArray.getJSONObject(i);
                        // One AdvantageModel is created per data entry, and that same instance is
                        // added to plans once for every price under it. An entry with 2 providers
                        // of 3 prices each adds it 6 times, and an entry with no providers or
                        // prices adds nothing.
                        AdvantageModel advantageData = new AdvantageModel();
                        // id, name_ar, name_en, price and currency are read into local strings
                        // only when present, since getString throws JSONException for a missing
                        // key.
                        if (componentObj.has("id")) {
                            data1 = componentObj.getString("id");
                        }
                        if (componentObj.has("name_ar")) {
                            name_ar = componentObj.getString("name_ar");
                        }
                        if (componentObj.has("name_en")) {
                            name_en = componentObj.getString("name_en");
                        }
                        if (componentObj.has("providers") && componentObj.get("providers") instanceof JSONArray) {
                            JSONObject providersObj1;
                            JSONArray providersArray = componentObj.getJSONArray("providers");
                            for (int i2 = 0; i2 < providersArray.length(); i2++) {
                                providersObj1 = providersArray.getJSONObject(i2);
                                if (providersObj1.has("prices") && providersObj1.get("prices") instanceof JSONArray) {
                                    JSONObject pricesObj1;
                                    JSONArray pricesArray= providersObj1.getJSONArray("prices");
                                    for (int i3 = 0; i3 < pricesArray.length(); i3++) {
                                        pricesObj1 = pricesArray.getJSONObject(i3);
                                        if (pricesObj1.has("price")) {
                                            data1 = pricesObj1.getString("price");
                                        }
                                        if (pricesObj1.has("currency")) {
                                            data1 = pricesObj1.getString("currency");
                                        }
                                        plans.add(advantageData);
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                // Malformed JSON stops parsing at that point. plans keeps whatever was added
                // before the exception, and the error is only printed.
                e.printStackTrace();
            }

        }

        // Returns no header map, and the method below returns no request body.
        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cancelling with interruption stops a running plans request once the screen is paused. A
        // finished or pending task is left alone.
        if (plansTask != null && plansTask.getStatus() == AsyncTask.Status.RUNNING) {
            plansTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_video_top_bar);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_video_top_bar);
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackgroundImage(newConfig);
    }

    /**
     * Tablets only: landscape and portrait each get their own drawable, while phones keep the
     * layout's image.
     */
    public void updateBackgroundImage(Configuration config) {
        boolean isTab = AppUtils.isTablet(activity);
        if (isTab) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundImage.setImageResource(2131231888);
            } else {
                backgroundImage.setImageResource(2131231889);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on the clicked view's id; ids other than the two register prompts do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
                case R.id.text_register_now:
                    // The first prompt always opens registration (req_frag 20) with sortOrder set
                    // to "no".
                    sortOrder = "no";
                    Intent registerIntent = new Intent(activity, MainActivityOTT.class);
                    registerIntent.putExtra("req_frag", 20);
                    activity.startActivity(registerIntent);
                    break;
                case R.id.text_register_now_2:
                    // For the second prompt when signed in, the password dialog must be confirmed
                    // before MainActivityOTT is started with req_frag 30.
                    if (session != null) {
                        DialogHelper.showPasswordDialog(activity, new DialogHelper.PasswordConfirmListener() {
                            @Override
                            public void onPasswordEntered(String password) {
                                Intent loginIntent = new Intent(activity, MainActivityOTT.class);
                                loginIntent.putExtra("req_frag", 30);
                                activity.startActivity(loginIntent);
                            }
                        });
                    } else {
                        // For the second prompt when signed out, registration opens again, but
                        // with sortOrder "yes" and data_type 30 added to the intent.
                        sortOrder = "yes";
                        Intent intent = new Intent(activity, MainActivityOTT.class);
                        intent.putExtra("req_frag", 20);
                        intent.putExtra("data_type", 30);
                        activity.startActivity(intent);
                    }
                break;
        }
    }
}
