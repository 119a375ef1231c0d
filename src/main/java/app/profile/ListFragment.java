/*
 * Shows the detail screen for one magazine issue, loads the issue over the network and handles
 * reading, buying and bookmarking it. onCreate reads the issue id from the arguments, and
 * onCreateView binds the views and then calls loadIssueDetail, so the view fields exist before any
 * callback touches them. loadCallback parses the response into the shared issue field, and
 * bindIssue and showRelatedItems fill the header and the related-items grid from it. Button clicks
 * read that same field. A download either opens a copy already in the cache directory or runs
 * DownloadTask, and both paths start MainActivityEMAG with the same extras. purchaseCallback
 * handles the purchase request sent from the dialog and, on success, goes on to downloadIssue.
 */
package app.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.tv.emag.MainActivityEMAG;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ae.admedia.majid.emag.R;
import app.home.AppClientHolder;
import app.adapters.ProductAdapter;
import app.database.SubProfileRepository;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.dialog.CollapseToggleListener;
import app.dialog.DialogDismissListener;
import app.dialog.ExpandToggleListener;
import app.dialog.GridSpacingItemDecoration;
import app.dialog.SubscribePlanClickListener;
import app.model.ContentItem;
import app.model.ProfileItem;
import app.model.UserProfile;
import app.model.Gallery;
import app.parser.AppUtils;
import app.parser.CatalogParser;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

/**
 * One onClick handles the gallery, cart, bookmark and download buttons that onCreateView
 * registers, and it dispatches on the view id.
 */
public class ListFragment extends Fragment implements View.OnClickListener {

    /**
     * The issue id from the "show_id" argument, used in the detail URL, the download URL, the
     * purchase body and the reader extras; Bundle.getString gives null when the key is absent.
     */
    public String showId = "";
    /**
     * Read from the "season_id" argument; onCreateView turns a null value into an empty string.
     */
    public String seasonId = "";
    /**
     * channelUserId is copied from the sub-profile id in onCreateView, and apiKey is the signed-in
     * user's apiToken used in the download URL; planId is sent as android_plan_id by
     * purchaseCallback, so it must be set before the purchase request runs.
     */
    public String channelUserId = "", apiKey = "", planId;
    /**
     * When false, a successful load still binds the issue but leaves the spinner, error view and
     * content visibility as they were.
     */
    public boolean shouldShowContent = true;
    public ImageView mediaImage;
    public RecyclerView recyclerView;
    public TextView mediaNameView, downloadButton, firstRowNameView, priceView, dateView;
    public ImageView galleryButton, addToCartButton, bookmarkButton;
    public ImageView mainBackground;
    public MainActivityEMAG activity;
    public ViewGroup parentLayout;
    /**
     * Null until a detail response has been parsed; every click handler and bindIssue check for
     * null before using it.
     */
    public Gallery issue;
    public UserProfile user;
    /**
     * Kept so that a later showRelatedItems call can remove the decoration it added before.
     */
    public GridSpacingItemDecoration itemDecoration = null;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * arrives through the arguments Bundle instead.
     */
    public ListFragment() {
    }


    /**
     * Callbacks for the detail request: onResult stores the parsed issue in the field that
     * onSuccess then binds, and onError offers a retry.
     */
    public ApiRequestTask.TaskCallback loadCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {
            // Hides the content and any earlier error while the spinner shows, so a retry starts
            // from the loading state.
            parentLayout.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResult(String response) {
            // Parsing replaces the shared issue; a null result makes bindIssue return without
            // touching the views.
            issue = CatalogParser.parseIssue(response);
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // The detail request passes all its parameters in the URL query, so it supplies no
            // headers and no body.
            return null;
        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public void onSuccess() {
            // The visibility switch is skipped when shouldShowContent is false, but binding below
            // still happens.
            if (shouldShowContent) {
                activity.progressBar.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.GONE);
                parentLayout.setVisibility(View.VISIBLE);
            }
            bindIssue(issue);

        }

        @Override
        public void onError(String error) {
            // Shows the server or network message; the retry button runs loadIssueDetail again
            // with the same showId, which goes back through onStart.
            parentLayout.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.messageText.setText(error);
            activity.errorView.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadIssueDetail(showId);
                }
            });
        }
    };

    /**
     * Copies the issue's fields into the header views. It returns early on a null issue or
     * activity, and because the whole body sits in one try block, an exception part way through
     * leaves the later views unbound.
     */
    public final void bindIssue(Gallery issue) {
        try {
            if (issue == null || activity == null) {
                return;
            }
            if (!TextUtils.isEmpty(issue.name)) {
                mediaNameView.setVisibility(View.VISIBLE);
                mediaNameView.setText(issue.name.trim());
            } else {
                mediaNameView.setVisibility(View.GONE);
            }

            // issue.date is expected in yyyy-MM-dd form: the day is taken as two digits and the
            // month number is turned into an Arabic month name, shown as "day month".
            if (!TextUtils.isEmpty(issue.date)) {
                String s_date = issue.date;
                String day = AppUtils.reformatDate(s_date, "yyyy-MM-dd", "dd");
                String monthNumber = AppUtils.reformatDate(s_date, "yyyy-MM-dd", "MM");
                String month = app.dialog.AppUtils.getArabicMonthPadded(monthNumber);
                String s = day + " " + month;
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(s);
            } else {
                dateView.setVisibility(View.GONE);
            }

            // The selected bookmark icon is shown only for the exact value "1"; an empty, null or
            // any other value shows the outline icon.
            if (!TextUtils.isEmpty(issue.bookmarked)) {
                if (issue.bookmarked.equals("1")) {
                    bookmarkButton.setImageResource(R.drawable.ic_bookmark_svg_selected);
                } else {
                    bookmarkButton.setImageResource(R.drawable.ic_bookmark_svg);
                }
            } else {
                bookmarkButton.setImageResource(R.drawable.ic_bookmark_svg);
            }
            if (!TextUtils.isEmpty(issue.paid) && issue.paid.equals("yes")) {
                addToCartButton.setVisibility(View.GONE);
                if (!AppClientHolder.getInstance().getClient().isSubscriptionActive() && !TextUtils.isEmpty(issue.purchased)) {
                    issue.purchased.equals("null");
                }
            }

            // The cart icon ends up hidden after every bind whatever the issue's paid state.
            addToCartButton.setVisibility(View.GONE);
            // For a paid issue, a purchased value that is non-empty and not the literal string
            // "null" gets the purchased label and free styling; otherwise a price other than "0"
            // gets premium styling, so a price of "15" reads "15 AED".
            if (!TextUtils.isEmpty(issue.paid) && issue.paid.equals("yes")) {
                if ((!TextUtils.isEmpty(issue.purchased) && !issue.purchased.equals("null"))) {
                    priceView.setText(activity.getString(R.string.str_purchase));
                    priceView.setBackgroundResource(R.drawable.bg_text_price_free);
                    priceView.setTextColor(activity.getResources().getColor(R.color.free_text_color));
                    downloadButton.setBackgroundResource(R.drawable.bg_download);
                    downloadButton.setTextColor(activity.getResources().getColor(R.color.free_text_color));
                } else if (!TextUtils.isEmpty(issue.price) && !issue.price.equals("0")) {
                    priceView.setText(issue.price + " AED");
                    priceView.setBackgroundResource(R.drawable.bg_text_price);
                    priceView.setTextColor(activity.getResources().getColor(R.color.white));
                    downloadButton.setTextColor(activity.getResources().getColor(R.color.white));
                    downloadButton.setBackgroundResource(R.drawable.bg_download_premium);
                } else {
                    priceView.setVisibility(View.GONE);
                }
                priceView.setVisibility(View.GONE);
            } else {
                // Issues not marked paid "yes", including an empty paid value, get the free label
                // and free colours on the price and download views.
                priceView.setVisibility(View.GONE);
                priceView.setText(activity.getString(R.string.str_free));
                priceView.setBackgroundResource(R.drawable.bg_text_price_free);
                priceView.setTextColor(activity.getResources().getColor(R.color.free_text_color));
                downloadButton.setTextColor(activity.getResources().getColor(R.color.free_text_color));
                downloadButton.setBackgroundResource(R.drawable.bg_download);
            }


            if (AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.GONE);
            }

            // Values without "http" anywhere in them are treated as relative paths and prefixed
            // with the CDN base; since contains is used, a path with "http" in the middle is left
            // as it is.
            String image_url = issue.imageUrl;
            if (image_url != null && !image_url.contains("http")) {
                image_url = "https://cdn.media-platform.example/analytics/" + image_url;
            }

            // Glide shows the placeholder until the cover loads and ties the request to the
            // activity's lifecycle.
            Glide.with(activity).load(image_url).apply(AppUtils.buildParams(R.drawable.placeholder))
                    .into(mediaImage);

            List<ContentItem> items = issue.relatedItems;
            // A null or empty list takes the no-data branch of showRelatedItems.
            showRelatedItems(items);
        } catch (Exception e) {
            // binding failures are ignored
        }

    }


    /**
     * Builds the detail GET URL from the issue id and the selected sub-profile. The local apiKey
     * here is the profile token, not the field apiKey, which holds the user's apiToken for
     * downloads; without a sub-profile both the id and the key are sent empty.
     */
    public final void loadIssueDetail(String show_id) {
        String profile_id = "";
        String apiKey = "";
        if (activity.adController != null) {
            apiKey = activity.adController.token;
            profile_id = activity.adController.id;
        }

        String url = "https://admin.media-platform.example/analytics/index.php/endpoint/media_publisher/issue_detail?key=YOUR_API_KEY"
                + "&user_id=YOUR_USER_ID&id=" + show_id +
                "&need_avg_rating=&need_channels=&need_trailer=yes&need_count=yes&channel_user_id=" + profile_id + "&limit_also=12&X-API-KEY=" + apiKey;

        // Results are delivered to loadCallback.
        ApiRequestTask task = new ApiRequestTask(activity, 11011, url, null, loadCallback);
        task.execute();
    }


    /**
     * Fetches the issue file into the cache directory. onPreExecute shows a blocking dialog,
     * doInBackground downloads and reports percentages, and onPostExecute dismisses the dialog and
     * then either opens the reader or maps a server error code to a dialog. As an inner class it
     * holds the fragment and uses its activity, showId and issue.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, Void> {

        public String url = "";
        public String fileName = "";
        /**
         * Filled from the "error" key of a JSON reply; when it is non-empty, onPostExecute shows
         * only the error handling.
         */
        public String errorCode = "";
        /**
         * True when the server answered with JSON instead of file bytes, which keeps onPostExecute
         * from reporting file-not-found.
         */
        public boolean isJsonResponse = false;
        /**
         * Set only by a successful rename of the finished part file.
         */
        public boolean downloaded = false;

        public ProgressDialog progressDialog;

        public FileOutputStream outputStream;
        public File outputFile;

        public DownloadTask(String filename, String URL) {
            this.fileName = filename;
            this.url = URL;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            // Starts at zero percent; onProgressUpdate replaces the message as chunks arrive.
            progressDialog.setMessage(activity.getString(R.string.loading) + " %0 ");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // The stored URL is passed through ServerUrl.of before it is opened.
                URL url = new URL(app.ui.common.ServerUrl.of(this.url));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.connect();
                int responseCode = connection.getResponseCode();
                // Only 200 and 301 go on; any other code returns with no flags set, so
                // onPostExecute shows the file-not-found toast.
                if ((responseCode == HttpURLConnection.HTTP_OK) ||
                        (responseCode == HttpURLConnection.HTTP_MOVED_PERM)) {

                    // getContentLength gives -1 when the server sends no length, which switches
                    // progress to the plain message below.
                    int fileLength = connection.getContentLength();

                    String contentType = connection.getContentType();

                    // A missing content type downloads nothing and ends in the file-not-found
                    // toast.
                    if (contentType != null) {
                        // A JSON body means the server sent an error object instead of the file.
                        // A type carrying parameters such as a charset also takes this branch.
                        if (contentType.startsWith("application/json")) {
                            // Set before the body is read, so a JSON reply without an "error" key,
                            // or one that fails to parse, ends silently with no dialog at all.
                            isJsonResponse = true;
                            InputStream stream = connection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                            StringBuffer buffer = new StringBuffer();
                            String line = "";

                            while ((line = reader.readLine()) != null) {
                                buffer.append(line);
                            }
                            String finalJson = buffer.toString();

                            // Malformed JSON throws JSONException, caught below with
                            // isJsonResponse already true.
                            JSONObject json = new JSONObject(finalJson);
                            if (json.has("error")) {
                                errorCode = json.getString("error");
                            }
                            return null;
                        } else {
                            isJsonResponse = false;
                            int lenghtOfFile = fileLength;

                            // A file name whose canonical path leaves the cache directory, for
                            // example through "..", stops the task and leads to the file-not-found
                            // toast.
                            outputFile = new File(activity.getCacheDir(), fileName);
                            if (!isInCacheDir(outputFile)) {
                                return null;
                            }

                            // The body is read through url.openStream(), a separate connection
                            // from the one whose headers were checked above, with an 8 KB buffer.
                            InputStream input = new BufferedInputStream(url.openStream(), 8192);

                            // Bytes go to a ".part" file and are renamed at the end, so the final
                            // name that downloadIssue checks with exists() never points at a
                            // half-written file.
                            File partFile = new File(activity.getCacheDir(), fileName + ".part");
                            if (!partFile.exists()) {
                                partFile.createNewFile();
                            }

                            outputStream = new FileOutputStream(partFile.getAbsolutePath());
                            byte data[] = new byte[1024];
                            long total = 0;
                            int count = 0;
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                if (lenghtOfFile != -1) {
                                    // total is a long, so total * 100 cannot overflow int; for
                                    // example, 512000 of 1024000 bytes gives 50.
                                    int percent = (int) ((total * 100) / lenghtOfFile);
                                    publishProgress(percent);
                                } else {
                                    // An empty progress call makes onProgressUpdate show the
                                    // loading text without a percentage.
                                    publishProgress();
                                }
                                outputStream.write(data, 0, count);
                            }
                            outputStream.close();
                            // If the rename fails, downloaded stays false and the user sees the
                            // file-not-found toast.
                            downloaded = partFile.renameTo(outputFile);
                        }
                    }
                }
            } catch (MalformedURLException e) {
                // Any of these failures leaves downloaded false; unless the JSON branch was taken,
                // that ends in the file-not-found toast.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread; an empty array or -1 falls back to the bare loading text.
            if ((progress.length > 0) && (progress[0] != -1)) {
                progressDialog.setMessage(activity.getString(R.string.loading) + "  %" + progress[0]);
            } else {
                progressDialog.setMessage(activity.getString(R.string.loading));
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Known codes map to dialogs: FILE_NOT_FOUND and a code equal to the localised
            // not-enough-memory text show toasts, ACCESS_NOT_ALLOWED shows the subscribe dialog,
            // and INVALID_TOKEN or any other code shows nothing.
            if (!TextUtils.isEmpty(errorCode)) {
                if (errorCode.equals("FILE_NOT_FOUND")) {
                    AppDialogs.showToastDialog(activity, getString(R.string.str_file_not_found));
                } else if (errorCode.equals("ACCESS_NOT_ALLOWED")) {
                    AppDialogs.showNotSignInDialog(activity, getString(R.string.str_not_subscribe_emag));
                } else if (errorCode.equals("INVALID_TOKEN")) {

                } else if (errorCode.equals(activity.getString(R.string.str_not_enough_memory))) {
                    AppDialogs.showToastDialog(activity, getString(R.string.str_not_enough_memory));
                }
            } else {
                // Opens the reader with the same extras as the cached path in downloadIssue: the
                // media id, the file name under "is_radio" and the continue-reading page under
                // "theme_color".
                if (!isJsonResponse && downloaded) {
                    Intent i = new Intent(activity, MainActivityEMAG.class);
                    i.putExtra("req_frag", 34);
                    i.putExtra("media_id", showId);
                    i.putExtra("is_radio", fileName);
                    i.putExtra("theme_color", issue.continueReadingPage);
                    activity.startActivity(i);
                } else if (!isJsonResponse) {
                    AppDialogs.showToastDialog(activity, getString(R.string.str_file_not_found));
                }
            }
        }
    }


    /**
     * Fills the related-items grid, with three columns, or four on tablets. A tap opens the item
     * through openContentItem with the activity's requestedFragment. A null or empty list hides
     * the row title and the grid.
     */
    public final void showRelatedItems(List<ContentItem> items) {
        activity.progressBar.setVisibility(View.GONE);

        if (items != null && items.size() > 0) {
            parentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            // Kept as a float for the adapter and cast to int for the layout manager and the
            // decorations.
            float spancount = 3f;
            if (AppUtils.isTablet(activity)) {
                int orientation = activity.getResources().getConfiguration().orientation;
                spancount = 4f;
            }
            ProductAdapter adapter = new ProductAdapter(activity, items, spancount, "", true, new ProductAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem movie) {
                    app.dialog.AppUtils.openContentItem(activity, movie, activity.requestedFragment);
                }
            });

            // getDimension returns pixels, truncated to int for the decoration spacing.
            int bottomMargin = (int) activity.getResources().getDimension(R.dimen.grid_card_bottom_margin);

            if (itemDecoration != null) {
                recyclerView.removeItemDecoration(itemDecoration);
                itemDecoration = new GridSpacingItemDecoration((int) spancount, 0, false);
                recyclerView.addItemDecoration(itemDecoration);
            }

            // The stored decoration is the one a later call removes at the check above.
            itemDecoration = new GridSpacingItemDecoration((int) spancount, bottomMargin, false);
            recyclerView.addItemDecoration(itemDecoration);
            // The layout manager and adapter are replaced on every call, so rebinding after a
            // configuration change rebuilds the grid.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, (int) spancount));
            recyclerView.setAdapter(adapter);
        } else {
            // The no-data message is set on the error view, but that view stays hidden along with
            // its retry button.
            firstRowNameView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.errorView.messageText.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }


    /**
     * Requires a MainActivityEMAG host, since the cast throws for any other activity; the
     * arguments are read here so showId is set before onCreateView starts the load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) getActivity();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            showId = arguments.getString("show_id");
            arguments.getInt("data_type");
            seasonId = arguments.getString("season_id");
            arguments.getString("theme_color");
        }
    }

    /**
     * Binds every view field before loadIssueDetail runs, because its callbacks and bindIssue
     * write to these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_program_detail_emag, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_main);
        parentLayout = (ViewGroup) v.findViewById(R.id.ll_parent);
        mediaNameView = (TextView) v.findViewById(R.id.media_name);
        mediaImage = (ImageView) v.findViewById(R.id.img_media);
        firstRowNameView = (TextView) v.findViewById(R.id.text_first_row_name);
        galleryButton = (ImageView) v.findViewById(R.id.img_gallery);
        addToCartButton = (ImageView) v.findViewById(R.id.img_add_to_cart);
        bookmarkButton = (ImageView) v.findViewById(R.id.img_bookmark);
        downloadButton = (TextView) v.findViewById(R.id.btn_download);
        mainBackground = (ImageView) v.findViewById(R.id.image_main_background);
        priceView = (TextView) v.findViewById(R.id.text_price);
        dateView = (TextView) v.findViewById(R.id.media_date);

        galleryButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        // Shows the animated eye image on the gallery button through Glide.
        Glide.with(activity).load(R.drawable.gif_eye).into(galleryButton);
        activity.pageTopView.showBackButton();
        updateBackgroundImage(activity.getResources().getConfiguration());

        LinkedHashMap<String, String> idsMap = new LinkedHashMap<>();

        if (seasonId == null) {
            seasonId = "";
        }

        // Without a session, user stays null and apiKey stays empty, and the click handlers then
        // show sign-in dialogs.
        user = AppClientHolder.getInstance().getClient().getUserSession();
        long profile_id = AppClientHolder.getInstance().getClient().getSelectedProfileId();

        if (user != null) {
            apiKey = user.apiToken;
            // The sub-profile is looked up once by the selected profile id and user id and cached
            // on the activity, where loadIssueDetail, bookmarking and purchasing read it.
            if (activity.adController == null) {
                activity.adController = SubProfileRepository.getInstance(activity).getSubProfile(String.valueOf(profile_id), user.userId);
            }
        }
        if (activity.adController != null) {
            channelUserId = activity.adController.id;
        }

        // Started after the sub-profile lookup so the request can carry its id and token.
        loadIssueDetail(showId);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so the magazine tab and skin colours come back after another screen
        // changed them.
        activity.pageBottomView.setSelected(activity.pageBottomView.magazineButton);
        activity.pageTopView.setTopBarBackgroundColor(R.color.color_top_skin);
        activity.pageBottomView.setBottomBarBackgroundColor(R.color.color_top_skin);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * All four buttons land here, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_gallery) {
            if (issue != null) {
                List<ContentItem> list = issue.galleryItems;
                // The pager opens only for a non-empty gallery list; choosing a page triggers
                // nothing further here.
                if ((list != null) && list.size() > 0) {
                    AppDialogs.showPagerDialog(activity, issue.galleryItems, new AppDialogs.ItemSelectListener() {
                        @Override
                        public void onItemSelected(ContentItem item) {
                        }
                    });
                }
            }
        } else if (id == R.id.img_add_to_cart) {
            // Purchasing needs a signed-in user; without one, the sign-in dialog below is shown
            // instead.
            if (user != null) {

                if (issue != null) {
                    // The purchase listener reaches this fragment, and through it
                    // purchaseCallback, via the PlanListenerImpl instance.
                    AppDialogs.PlanListener planListener = new PlanListenerImpl();
                    Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
                    dialog.setContentView(R.layout.dialog_show_purchase_emag);
                    TextView titleView = (TextView) dialog.findViewById(R.id.text_title);
                    TextView purchaseButton = (TextView) dialog.findViewById(R.id.btn_purchase);
                    TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
                    ImageView moneyCheck = (ImageView) dialog.findViewById(R.id.img_purchase_with_money);
                    ImageView tokenCheck = (ImageView) dialog.findViewById(R.id.img_purchase_with_token);
                    LinearLayout moneyLayout = (LinearLayout) dialog.findViewById(R.id.ll_purchase_with_money);
                    LinearLayout tokenLayout = (LinearLayout) dialog.findViewById(R.id.ll_purchase_with_token);
                    TextView moneyText = (TextView) dialog.findViewById(R.id.text_money);
                    TextView tokenText = (TextView) dialog.findViewById(R.id.text_token);
                    ImageView cancelImage = (ImageView) dialog.findViewById(R.id.img_cancel);
                    // selected payment option, shared with the click listeners
                    boolean[] moneySelected = {false};
                    // A one-element array, so both toggle listeners and the purchase listener read
                    // and write the same choice; it starts unselected.
                    if (issue != null) {
                        titleView.setText(!TextUtils.isEmpty(issue.name) ? issue.name : "");
                        if (!TextUtils.isEmpty(issue.price)) {
                            tokenText.setText(issue.price);
                            // The token option shows the bare price and the money option adds the
                            // currency, so "15" becomes "15" and "15 AED".
                            moneyText.setText(issue.price + " AED");
                        }
                    }
                    moneyLayout.setOnClickListener(new ExpandToggleListener(moneyCheck, tokenCheck, moneySelected));
                    tokenLayout.setOnClickListener(new CollapseToggleListener(moneyCheck, tokenCheck, moneySelected));
                    purchaseButton.setOnClickListener(new SubscribePlanClickListener(planListener, moneySelected, dialog));
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog));
                    // Set after setContentView so the dialog window fills the screen.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.show();
                }

            } else {
                AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_no_sign_in_download));
            }
        } else if (id == R.id.img_bookmark) {
            if (issue != null) {
                UserProfile user1 = AppClientHolder.getInstance().getClient().getUserSession();
                // Bookmarking needs both a session and a cached sub-profile; otherwise it shows
                // the logged-in-only dialog.
                if (user1 != null && activity.adController != null) {
                    ProfileItem profileItem = activity.adController;
                    String user_id = profileItem.token;
                    String show_id = issue.id;
                    // Flips the local state and icon before the request is sent, so the UI changes
                    // even if the request later fails; an empty value counts as not bookmarked.
                    if (!TextUtils.isEmpty(issue.bookmarked)) {
                        if (issue.bookmarked.equals("1")) {
                            bookmarkButton.setImageResource(R.drawable.ic_bookmark_svg);
                            issue.bookmarked = "0";
                            AppDialogs.showToastDialog(activity, activity.getString(R.string.str_removed_from_bookmark_toast));
                        } else {
                            bookmarkButton.setImageResource(R.drawable.ic_bookmark_svg_selected);
                            issue.bookmarked = "1";
                            AppDialogs.showToastDialog(activity, activity.getString(R.string.str_added_to_bookmark_toast));
                        }
                    } else {
                        bookmarkButton.setImageResource(R.drawable.ic_bookmark_svg_selected);
                        issue.bookmarked = "1";
                        AppDialogs.showToastDialog(activity, activity.getString(R.string.str_added_to_bookmark_toast));
                    }


                    String url = "https://admin.media-platform.example/analytics/index.php/endpoint/media_publisher/bookmarks_issue?key=YOUR_API_KEY&"
                            + "user_id=YOUR_USER_ID";

                    // Sends the bookmark request, passing this fragment, the profile's token and
                    // the issue id to FavoriteRequestCallback.
                    new ApiRequestTask(activity, 11111, url, null, new FavoriteRequestCallback(this, user_id, show_id, "1")).execute();
                } else {
                    AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_service_available_only_logged_in_user));
                }
            }

        } else if (id == R.id.btn_download) {
            // A signed-in user may download a paid issue only with an active subscription; a free
            // issue goes straight to downloadIssue.
            if (user != null) {
                if (issue == null) {
                    return;
                } else if (!TextUtils.isEmpty(issue.paid) && issue.paid.equals("yes")) {
                    if (!AppClientHolder.getInstance().getClient().isSubscriptionActive()) {
                        AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_not_subscribe_emag));
                        return;
                    }
                }
            } else {
                if (issue == null) {
                    return;
                }
                // Guests are blocked from paid issues and from issues that require login.
                if (!TextUtils.isEmpty(issue.paid) && issue.paid.equals("yes") || !TextUtils.isEmpty(issue.requiresLogin) && issue.requiresLogin.equals("yes")) {
                    AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_no_sign_in_download));
                    return;
                }
                // the key holds today's date and ends with the number of free downloads made today
                String key = AppClientHolder.getInstance().getClient().getDailyIssueCount();
                // The limit applies only when the stored key carries today's date; only its last
                // character is read, so a final 3 allows the download and 5 or more blocks it.
                if (key.contains(AppUtils.formatCurrentDate("yyyy_MM_dd"))) {
                    String downloadCount = key.substring(key.length() - 1);
                    int count = Integer.parseInt(downloadCount);
                    if (count >= 5) {
                        AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_free_issue_limit));
                        return;
                    }
                }
            }
            // Reached only after the checks above pass; the daily counter is not changed here.
            downloadIssue();
        }
    }

    /**
     * Turns the issue name into a cache file name by replacing spaces with underscores, so "Issue
     * 12" becomes "Issue_12". An existing file opens the reader at once, and otherwise
     * DownloadTask fetches it. An empty name or a null issue does nothing.
     */
    public final void downloadIssue() {

        if (issue != null) {
            String URL = "https://admin.media-platform.example/analytics/index.php/endpoint/media_publisher/get_issue_pdf?key=YOUR_API_KEY&user_id=YOUR_USER_ID&issue_id=" + showId
                    + "&X-API-KEY=" + apiKey;

            String fileName = issue.name;
            if ((!TextUtils.isEmpty(fileName))) {
                String finalName = fileName.replace(" ", "_");
                File file = new File(activity.getCacheDir(), finalName);
                // Names that resolve outside the cache directory are dropped before any file
                // check.
                if (!isInCacheDir(file)) {
                    return;
                }
                if (file.exists()) {
                    Intent i = new Intent(activity, MainActivityEMAG.class);
                    i.putExtra("req_frag", 34);
                    i.putExtra("media_id", showId);
                    i.putExtra("is_radio", finalName);
                    i.putExtra("theme_color", issue.continueReadingPage);
                    activity.startActivity(i);
                } else {
                    new DownloadTask(finalName, URL).execute();
                }
            }
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The base ends with a
     * separator so that a sibling directory sharing the cache path as a prefix does not match. An
     * IOException counts as outside.
     */
    private boolean isInCacheDir(File file) {
        try {
            String base = activity.getCacheDir().getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only tablets change the background, choosing the landscape or portrait image from the given
     * configuration; on phones the layout's own background stays.
     */
    public final void updateBackgroundImage(Configuration newConfig) {
        if (AppUtils.isTablet(activity)) {
            if (AppUtils.isTablet(activity)) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mainBackground.setImageResource(R.drawable.background_landscape_tab);
                } else {
                    mainBackground.setImageResource(R.drawable.background_potrait_tab);
                }
            } else {
                mainBackground.setImageResource(R.drawable.background_potrait);
            }
        }
    }

    /**
     * On tablets it swaps the background and rebinds the issue, which rebuilds the grid; phones
     * keep the current views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (AppUtils.isTablet(activity)) {
            updateBackgroundImage(newConfig);
            bindIssue(issue);
        }
    }

    /**
     * The purchase dialog's plan target: SubscribePlanClickListener reaches the issue, the plan id
     * and purchaseCallback through it.
     */
    public class PlanListenerImpl implements AppDialogs.PlanListener {
        public final ListFragment fragment = ListFragment.this;
    }

    /**
     * Callbacks for the purchase request. Their fields live across requests, and onStart resets
     * only errorMessage. The apiKey declared here hides the fragment's apiKey field.
     */
    public ApiRequestTask.TaskCallback purchaseCallback = new ApiRequestTask.TaskCallback() {

        ProgressDialog progressDialog;
        String errorMessage = null;
        String availablePoints = "", apiKey = null;

        @Override
        public void onStart() {
            errorMessage = null;
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.str_processing));
            progressDialog.show();
            ProfileItem profile = activity.adController;
            // The token is taken only when the sub-profile has an id; onStart reads
            // activity.adController without a null check.
            if (profile.id != null) {
                apiKey = profile.token;
            }

        }

        @Override
        public void onResult(String response) {
            // An "error" key sets errorMessage; otherwise available_points is stored. A reply that
            // fails to parse leaves errorMessage null, so onSuccess treats it as a success.
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.has("error")) {
                    errorMessage = obj.getString("error");
                } else {
                    if (obj.has("available_points")) {
                        availablePoints = obj.getString("available_points");
                    }
                    if (obj.has("data")) {
                        JSONObject dataObj = obj.getJSONObject("data");
                        dataObj.has("status");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            HashMap<String, String> headers = new HashMap<>();
            // Asks the server for a JSON reply, which onResult parses.
            headers.put("Accept", "application/json");
            return headers;
        }

        @Override
        public RequestBody getRequestBody() {
            // Sends a multipart form with the profile token, the issue id and the plan id.
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("X-API-KEY", apiKey)
                    .addFormDataPart("issue_id", showId)
                    .addFormDataPart("android_plan_id", planId)
                    .build();

            return requestBody;
        }

        @Override
        public void onSuccess() {
            // Stores the new points only when a real value arrived, skipping empty values and the
            // literal "null", and refreshes the top bar.
            if (!TextUtils.isEmpty(availablePoints) && !availablePoints.equals("null")) {
                AppClientHolder.getInstance().getClient().setUserAvailablePoints(availablePoints);
                activity.pageTopView.updateUserPoints();
            }
            if (progressDialog != null) progressDialog.dismiss();
            if (errorMessage == null) {
                // On success, the issue is downloaded at once, and paid is set to "no" so that
                // later download clicks skip the subscription check in onClick.
                downloadIssue();
                if (issue != null) {
                    issue.paid = "no";
                }
                priceView.setText(activity.getString(R.string.str_purchase));
                priceView.setBackgroundResource(R.drawable.bg_text_price_free);
                addToCartButton.setVisibility(View.GONE);

            } else {
                // This one server message is replaced with the localised not-enough-tokens text;
                // any other error is shown as the server sent it.
                String msg = "You don't have enough points to make the purchase!";
                if (msg.equals(errorMessage)) {
                    errorMessage = activity.getString(R.string.str_not_enough_token);
                }
                AppDialogs.showToastDialog(activity, errorMessage);
            }
        }

        @Override
        public void onError(String error) {
            // Network failures only close the progress dialog; no message is shown.
            if (progressDialog != null) progressDialog.dismiss();
        }
    };

}
