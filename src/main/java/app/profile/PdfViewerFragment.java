/*
 * Displays a PDF cached in the app's cache directory as a page-curl reader with a horizontal
 * thumbnail strip, and reports reading activity over HTTP. onCreateView wires the views, applies
 * the daily guest limit and calls loadCachedFile, which opens the document through Pdfium in
 * openPdf and starts PagePreloadTask. That task renders pages near initialPage into the shared
 * pageBitmaps array while holding the fragment's lock. Its first completion hands CurlView a
 * PageBitmapProvider, builds the thumbnail adapter and starts the periodic view reports.
 * currentPage is the shared cursor: curl page changes, thumbnail taps and strip scrolls write it,
 * and the tracking requests and onPause read it. onDestroy sets released and closes the document
 * under the same lock, and DownloadTask fetches the file into the cache before following the same
 * open-and-preload path.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ae.admedia.majid.emag.R;

import app.home.AppClientHolder;
import app.adapters.PdfPagerAdapter;
import app.dialog.ApiRequestTask;
import app.dialog.AppDialogs;
import app.dialog.FinishActivityClickListener;
import app.dialog.PdfDownloadClickListener;
import app.model.MediaItem;
import app.parser.AppUtils;

import com.my.tv.emag.MainActivityEMAG;
import com.my.tv.emag.curlpage.CurlView;
import com.my.tv.emag.views.ZoomLayout;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import app.model.ProfileItem;
import app.model.UserProfile;
import app.prefs.PrefsStore;

import androidx.fragment.app.Fragment;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PdfViewerFragment extends Fragment {

    /**
     * Assigned 0 in the static block at the end of the class.
     */
    public static final int ZERO;

    public MainActivityEMAG activity;
    public CurlView curlView;
    public ImageView bookmarkIcon;
    public ImageView cancelButton;
    public ImageView backgroundImage;
    public ImageView previewImage;
    public ZoomLayout zoomLayout;
    public RecyclerView pageList;

    public MediaItem issueInfo;
    public PdfPagerAdapter pageAdapter;
    public String issueId;
    public UserProfile accountInfo;
    public String userToken = "";


    public PdfiumCore pdfiumCore = null;
    public PdfDocument pdfDocument = null;
    /**
     * Set in onDestroy while holding the fragment's lock. The render tasks check it under the same
     * lock, so none of them starts rendering from a document that has already been closed.
     */
    private boolean released = false;
    /**
     * Zero-based index of the page being read. Curl page changes, thumbnail taps and strip scrolls
     * write it. It is sent in both tracking requests and stored on the home screen's last media in
     * onPause.
     */
    public int currentPage;
    /**
     * -1 matches no page index, because indexes start at 0, so the plain bookmark icon shows until
     * this field is set.
     */
    public int bookmarkedPage = -1;
    /**
     * Comes from the "page_no" argument. It stays 0 when that argument is missing, empty, the text
     * "null" or not a number.
     */
    public int initialPage = 0;

    /**
     * With startPage s, PagePreloadTask renders indexes from s-5 up to s+4, clamped to the
     * document's bounds.
     */
    public int preloadRange = 5;
    /**
     * One slot per page, allocated by openPdf and null until a page is rendered. The preload and
     * render tasks, the bitmap provider and the thumbnail adapter all share this same array.
     */
    public Bitmap[] pageBitmaps = null;
    /**
     * pendingSetup is raised just before the first preload, so that only that run's onPostExecute
     * configures CurlView and the thumbnail strip. Later preloads, such as those queued by the
     * bitmap provider, skip the setup.
     */
    public boolean pendingSetup = false, loaded = false;
    public String fileName = "";
    /**
     * Stays -1 until openPdf succeeds. Preloading starts only when this value is above 0, so a
     * failed first open starts no task.
     */
    public int pageCount = -1;

    /**
     * Posts pageViewTracker and, by removal, stops it again in onPause.
     */
    public Handler handler = new Handler();
    /**
     * A random id made once per view creation and sent with every view report, so the reports from
     * one viewing share it.
     */
    public String sessionId;

    /**
     * Only tablets change the background. Orientation 2 is Configuration.ORIENTATION_LANDSCAPE,
     * and every other value, including undefined, uses the portrait image.
     */
    public void applyBackgroundForOrientation(Configuration config) {
        if (AppUtils.isTablet(activity)) {
            if (config.orientation == 2) {
                backgroundImage.setImageResource(R.drawable.book_background_landscape);
            } else {
                backgroundImage.setImageResource(R.drawable.book_background_portrait);
            }
        }
    }

    /**
     * Does nothing when the file is not in the cache directory. In that case the reader stays
     * empty unless a DownloadTask later writes the file.
     */
    public final void loadCachedFile() {
        if (fileName != null) {
            File f = new File(activity.getCacheDir(), fileName);
            if (f.exists()) {
                activity.progressBar.setVisibility(View.VISIBLE);
                openPdf(fileName);

                // openPdf does not change pageCount when it fails. After a failed first open the
                // value is still -1, so no preload starts and the corrupted-file dialog is left to
                // act.
                if (pageCount > 0) {
                    pendingSetup = true;
                    new PagePreloadTask(fileName, initialPage).execute();
                }
            }
        }
    }

    /**
     * Sizes CurlView from the screen so that two 567-by-780 pages fit side by side in landscape,
     * or one page in portrait. For a 1920x1080 landscape screen, (1080*567/780)*2 = 785*2 = 1570
     * wide by 1080 high. For 1080x1920 portrait, 1080*780/567 = 1485, which is below 1920, so the
     * view is 1080 by 1485. A square screen is left at full size.
     */
    public final void updateLayoutSize() {
        int deviceWidth = AppUtils.getScreenWidth(activity);
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int POPUP_HEIGHT = dm.heightPixels;
        int POPUP_WIDTH = deviceWidth;
        if (POPUP_WIDTH > POPUP_HEIGHT) {
            POPUP_WIDTH = (POPUP_HEIGHT * 567 / 780) * 2;
        } else if (POPUP_WIDTH < POPUP_HEIGHT) {
            int scaledHeight = (POPUP_WIDTH * 780 / 567);
            POPUP_HEIGHT = scaledHeight < POPUP_HEIGHT ? scaledHeight : POPUP_HEIGHT;
        }
        curlView.getLayoutParams().width = POPUP_WIDTH;
        curlView.getLayoutParams().height = POPUP_HEIGHT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be the app's main activity class, or this cast throws ClassCastException.
        // Many later calls rely on that activity's progress bar, page bars and ad controller.
        activity = (MainActivityEMAG) getActivity();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getArguments() != null) {
            String pageNum;
            fileName = getArguments().getString("file_name");
            issueId = getArguments().getString("issue_id");

            pageNum = getArguments().getString("page_no");
            issueInfo = getArguments().getParcelable("parceble");

            // The argument can hold the literal text "null", so it is rejected here along with
            // empty values. A failed parse is ignored and leaves initialPage at 0.
            if (!TextUtils.isEmpty(pageNum) && !pageNum.equals("null")) {
                try {
                    initialPage = Integer.parseInt(pageNum);
                    currentPage = initialPage;
                } catch (Exception ignored) {
                }
            }
            // Keeps currentPage equal to initialPage even when the parse above failed.
            currentPage = initialPage;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdfviewer_emag,
                container, false);
        pageList = view.findViewById(R.id.recycler_pdf);
        ViewPager viewPage = view.findViewById(R.id.view_pager);
        bookmarkIcon = view.findViewById(R.id.img_bookmark);
        backgroundImage = view.findViewById(R.id.image_main_background);
        curlView = view.findViewById(R.id.curl_view);
        cancelButton = view.findViewById(R.id.img_cancel);
        previewImage = view.findViewById(R.id.img_preview);
        zoomLayout = view.findViewById(R.id.zoom_view);

        // Runs before any page is shown, so the first layout of CurlView already has the computed
        // size. It relies on the inflated CurlView having layout params.
        updateLayoutSize();
        curlView.setOnPageChangeListener(pageChangeListener);
        curlView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(activity, R.color.bg_dropdown_common));
        curlView.setAllowLastPageCurl(false);
        curlView.setEnableTouchPressure(true);
        curlView.set2PagesLandscape(true);
        // Must exist before loadCachedFile runs below, because openPdf and the render tasks use
        // it.
        pdfiumCore = new PdfiumCore(activity);
        zoomLayout.listener = new ZoomLayoutListener();
        previewImage.setOnClickListener(new ToggleClickListener());
        cancelButton.setOnClickListener(new FinishClickListener2());
        // The scroll and bookmark listeners used here are the separate classes in this package
        // that take the fragment, not the private nested classes of the same names.
        pageList.addOnScrollListener(new app.profile.BitmapScrollListener(this));
        bookmarkIcon.setOnClickListener(new app.profile.BookmarkClickListener(this));
        activity.pageTopView.setVisibility(View.GONE);
        activity.pageBottomView.setVisibility(View.GONE);
        activity.switchAppLayout.setVisibility(View.GONE);
        activity.pageTopView.showBackButton();
        activity.pageBottomView.setSelected(activity.pageBottomView.moreButton);

        // The id is generated again each time the view is created.
        sessionId = app.dialog.AppUtils.generateRandomId();
        applyBackgroundForOrientation(getResources().getConfiguration());

        // A signed-in user opens the file with no daily count.
        accountInfo = AppClientHolder.getInstance().getClient().getUserSession();
        if (accountInfo != null) {
            userToken = accountInfo.apiToken;

            loadCachedFile();
        } else {
            // without an account only a limited number of issues may be opened per day
            String issueCount = AppClientHolder.getInstance().getClient().getDailyIssueCount();
            // The stored value has the form "yyyy_MM_dd_N". Only its last character is parsed as
            // the count, so the counter holds one digit. A value carrying another date falls to
            // the else branch and restarts at 1.
            if (issueCount.contains(AppUtils.formatCurrentDate("yyyy_MM_dd"))) {
                String mIssueCount = issueCount.substring(issueCount.length() - 1);
                int count = Integer.parseInt(mIssueCount);
                if (count >= 5) {
                    // At a count of 5 or more the sign-in dialog shows, the file is not opened and
                    // the count is not raised.
                    AppDialogs.showNotSignInDialog(activity, activity.getString(R.string.str_free_issue_limit));
                } else {
                    loadCachedFile();
                    PrefsStore prefs = AppClientHolder.getInstance().getClient();
                    // Written only after loadCachedFile has run, so the count rises even when the
                    // cached file is missing. For example, "2024_01_31_3" becomes "2024_01_31_4"
                    // for today's date.
                    prefs.putSecureString(prefs.editor, "current_date_issue_count", AppUtils.formatCurrentDate("yyyy_MM_dd") + "_" + (count + 1));
                    prefs.editor.commit();
                }
            } else {
                loadCachedFile();
                PrefsStore prefs = AppClientHolder.getInstance().getClient();
                // The first open on a new day stores a count of 1. Opens that read 1 through 4 are
                // allowed and store 2 through 5, so five issues open per day before the dialog
                // appears.
                prefs.putSecureString(prefs.editor, "current_date_issue_count", AppUtils.formatCurrentDate("yyyy_MM_dd") + "_" + 1);
                prefs.editor.commit();
            }
        }

        // The settings response fills the static geo fields that viewTrackingCallback later sends
        // as "country" and "ip". A view report sent before this answer arrives carries whatever
        // values those fields already hold.
        new ApiRequestTask(activity,
                11011, "https://admin.analytics.example/analytics/index.php/plus/settings?key=YOUR_API_KEY&user_id=YOUR_USER_ID",
                null, settingsCallback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes the lock the render tasks hold while they work, so any running render finishes
        // before the document is closed. Tasks that start after this see released and skip
        // rendering.
        synchronized (this) {
            released = true;
            try {
                // Any failure while closing is swallowed, so teardown always completes.
                if (pdfiumCore != null && pdfDocument != null)
                    pdfiumCore.closeDocument(pdfDocument);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the repeating view report before the continue-reading report goes out. The report
        // is restarted only when a preload's first setup runs again.
        handler.removeCallbacks(pageViewTracker);
        trackContinueReading();
        curlView.onPause();
        if (HomeFragment.lastMedia != null && issueInfo != null)
            if (HomeFragment.lastMedia.id.equals(issueInfo.id)) {
                HomeFragment.lastMedia.issuePage = currentPage + "";
            }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        curlView.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyBackgroundForOrientation(newConfig);
        // Shows the progress bar while the page layout is sized again for the new configuration.
        activity.progressBar.setVisibility(View.VISIBLE);
        updateLayoutSize();
        // view mode 2 shows two pages side by side, 1 a single page
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            curlView.setViewMode(2);
        } else {
            curlView.setViewMode(1);
        }
    }

    /**
     * Needs pdfiumCore to be set first. On success it replaces pageBitmaps with a new empty array
     * sized to the document, which drops every bitmap rendered earlier.
     */
    public final void openPdf(String fileName) {
        try {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(activity.getCacheDir(),
                    fileName), ParcelFileDescriptor.MODE_READ_ONLY);

            pdfDocument = pdfiumCore.newDocument(pfd);
            // The Pdfium document the pages are rendered from gives the page count that sizes
            // pageBitmaps; it stays open for the render tasks and is closed in onDestroy.
            pageCount = pdfiumCore.getPageCount(pdfDocument);
            // Sized from the count read just above. The render tasks index this array directly.
            pageBitmaps = new Bitmap[pageCount];
        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(activity.getCacheDir(), fileName);
            // Deletes the unreadable cached file, so a later loadCachedFile will not find it and a
            // fresh download can take its place.
            file.delete();

            String message = activity.getString(R.string.str_file_corrupted);
            // The dialog's download and cancel listeners receive this handler together with the
            // dialog.
            AppDialogs.ConfirmListener callback = new ConfirmHandler();
            Dialog dialog = new Dialog(activity, R.style.ThemeDialog);
            dialog.setContentView(R.layout.dialog_file_courrpted_emag);
            TextView messageText = dialog.findViewById(R.id.text_ins);
            TextView confirmButton = dialog.findViewById(R.id.btn_sign_up);
            TextView cancelText = dialog.findViewById(R.id.btn_cancel);
            messageText.setText(message);
            messageText.setPaintFlags(messageText.getPaintFlags() | 0x80 | 1);
            app.dialog.AppUtils.enableSmoothText(confirmButton);
            app.dialog.AppUtils.enableSmoothText(cancelText);
            if (message.equalsIgnoreCase(activity.getString(R.string.str_file_corrupted))) {
                confirmButton.setText(activity.getString(R.string.str_downloads));
                cancelText.setText(activity.getString(R.string.str_cancel));
            }
            confirmButton.setOnClickListener(new PdfDownloadClickListener(callback, dialog));
            cancelText.setOnClickListener(new FinishActivityClickListener(callback, dialog));
            // Shows the corrupted-file dialog at full screen size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
        }
    }

    /**
     * Renders the pages around startPage that are not cached yet into pageBitmaps, on a background
     * thread. The first run after an open, marked by pendingSetup, also finishes configuring the
     * reader when it completes.
     */
    public class PagePreloadTask extends AsyncTask<Void, Void, Void> {
        public String fileName = null;
        public int startPage = 0;

        public PagePreloadTask(String fileName, int startPage) {
            this.fileName = fileName;
            this.startPage = startPage;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress bar shows only for the setup run. Background preloads queued by the
            // bitmap provider leave it as it is.
            if (pendingSetup) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                // The whole batch holds the fragment lock. Concurrent preloads therefore run one
                // after another, and onDestroy waits for the batch to finish.
                synchronized (PdfViewerFragment.this) {
                if (released) return null;
                // Opens the document here when openPdf has not set it.
                if (null == pdfDocument) {
                    ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(activity.getCacheDir(),
                            fileName), ParcelFileDescriptor.MODE_READ_ONLY);
                    pdfDocument = pdfiumCore.newDocument(pfd);
                }

                int deviceWidth = AppUtils.getScreenWidth(activity);
                int usefulWidth = AppUtils.getScreenWidth(activity);

                // Clamps the window with the document's own page count. The bitmap array's length
                // is checked separately inside the loop.
                int pageCount = pdfiumCore.getPageCount(pdfDocument);
                // render the pages around the start page that are not cached yet
                int endIndex = startPage + preloadRange > pageCount ? pageCount : startPage + preloadRange;
                // For startPage 10 in a 12-page file, endIndex is min(15, 12) = 12 and startIndex
                // is 5, so pages 5 to 11 are rendered. For startPage 2, the range is 0 to 6.
                int startIndex = startPage - preloadRange < 0 ? 0 : startPage - preloadRange;
                for (int i = startIndex; i < endIndex; i++) {
                    Bitmap b = pageBitmaps[i];
                    // Only empty slots are rendered, so overlapping preloads skip pages that are
                    // already done.
                    if (pageBitmaps.length > i && pageBitmaps[i] == null) {
                        pdfiumCore.openPage(pdfDocument, i);
                        Size pageSize = pdfiumCore.getPageSize(pdfDocument, i);
                        int pageWidth = pageSize.getWidth();
                        int pageHeight = pageSize.getHeight();
                        int widthpdf = deviceWidth;
                        // Scales every page to the screen's width and keeps its aspect ratio. A
                        // 595x842 page on a 1080-pixel-wide screen becomes 842*1080/595 = 1528
                        // pixels high.
                        int heightpdf = (pageHeight * widthpdf / pageWidth);

                        // RGB_565 has no alpha and uses 2 bytes per pixel. The canvas is filled
                        // white first, and Pdfium then draws the page over that background.
                        Bitmap pageBmp = Bitmap.createBitmap(widthpdf, heightpdf, Bitmap.Config.RGB_565);
                        final Canvas c = new Canvas(pageBmp);
                        c.drawColor(Color.WHITE);
                        c.drawBitmap(pageBmp, 0, 0, null);

                        pdfiumCore.renderPageBitmap(pdfDocument, pageBmp, i,
                                0, 0,
                                widthpdf, heightpdf);
                        // A slot is filled only after its page has finished rendering, so readers
                        // see either null or a complete page.
                        if (pageBitmaps != null && pageBitmaps.length > i)
                            pageBitmaps[i] = pageBmp;
                    }
                }
                }
            } catch (Exception e) {
                // An exception ends the loop, and the pages rendered before it stay in their
                // slots.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after every preload, including the background ones, so it
            // always hides the progress bar.
            activity.progressBar.setVisibility(View.GONE);
            if (pendingSetup) {
                // Cleared first so that only this run performs the one-time setup below.
                pendingSetup = false;

                // The provider and the observer are attached only now, after the first pages are
                // cached, so CurlView's first requests find rendered bitmaps.
                curlView.setBitmapProvider(new PageBitmapProvider());
                curlView.setSizeChangedObserver(new SizeChangedObserver());
                curlView.setCurrentIndex(initialPage);

                // This branch runs only when an adapter already exists from an earlier setup. On
                // the first setup the adapter is built further down.
                if (pageAdapter != null) {
                    pageList.smoothScrollToPosition(initialPage);
                    pageAdapter.setSelectedPosition(initialPage);
                }

                // Chooses two pages side by side only on a landscape tablet.
                // onConfigurationChanged checks orientation alone.
                if (AppUtils.isTablet(activity) && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    curlView.setViewMode(2);
                } else {
                    curlView.setViewMode(1);
                }

                int pageMargin = 0;
                curlView.setMargins(pageMargin,
                        pageMargin,
                        pageMargin, pageMargin);

                if (pageBitmaps != null && pageBitmaps.length > 0) {
                    // The adapter is given the same pageBitmaps array, so it sees later renders
                    // once it is notified of them.
                    pageAdapter = new PdfPagerAdapter(activity, pageBitmaps, PdfViewerFragment.this.fileName, pageList, new app.profile.HolderListener(PdfViewerFragment.this));
                    // 0 = horizontal orientation
                    pageList.setLayoutManager(new LinearLayoutManager(activity, 0, false));
                    pageList.setAdapter(pageAdapter);
                    pageList.scrollToPosition(currentPage);
                }

                // The first view report goes out at once, and pageViewTracker then reposts itself.
                handler.postDelayed(pageViewTracker, 0);
            }
        }
    }

    /**
     * Supplies CurlView with page images of the requested size. Each cached page is scaled down to
     * fit, centred on a white background, and a page not rendered yet appears as a blank white
     * page.
     */
    public class PageBitmapProvider implements CurlView.BitmapProvider {
        @SuppressLint("StaticFieldLeak")
        @Override
        public synchronized Bitmap getPageBitmap(int width, int height, int pageIndex) {
            // Every request queues a preload around pageIndex on the thread pool, so pages near
            // the one shown get rendered ahead. The bitmap returned now is whatever that slot
            // holds at this moment.
            new PagePreloadTask(fileName, pageIndex).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Bitmap b = pageBitmaps[pageIndex];
            Bitmap dest = null;
            if (b != null) {
                int bWidth = 0;
                int bHeight = 0;
                bWidth = b.getWidth();
                bHeight = b.getHeight();
                int widthpdf = width;
                int heightpdf = height;
                // For a landscape bitmap wider than the target, the width is kept and the height
                // is scaled. For example, 1200x800 in a 1000-wide target becomes 1000x666.
                if (bWidth > bHeight && bWidth > widthpdf) {
                    float ratio = (float) widthpdf / bWidth;
                    heightpdf = (int) (bHeight * ratio);
                }
                // A landscape bitmap that already fits is drawn at its own size, with no scaling.
                if (bWidth > bHeight && bWidth <= widthpdf) {
                    widthpdf = bWidth;
                    heightpdf = bHeight;
                }
                // For a portrait bitmap taller than the target, the height is kept. For example,
                // 1080x1528 into 800x1000 gives a ratio of 1000/1528, a width of
                // (int)(1080*0.6545) = 706, and a height of 1000.
                if (bWidth < bHeight && bHeight > heightpdf) {
                    float ratio = (float) heightpdf / bHeight;
                    heightpdf = height;
                    widthpdf = (int) (bWidth * ratio);
                }

                // A square bitmap matches none of the cases above, so it is stretched to the full
                // width by height.
                float scaleW = (float) widthpdf / bWidth;
                float scaleH = (float) heightpdf / bHeight;

                Matrix m = new Matrix();
                m.postScale(scaleW, scaleH);
                // Creates an intermediate bitmap at the computed size. The drawBitmap call below
                // draws it into the target rectangle.
                Bitmap src = Bitmap.createBitmap(b, 0, 0, bWidth, bHeight, m, false);
                dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                // center the scaled page on the target bitmap
                int left = width / 2 - widthpdf / 2;
                // Continuing the 706x1000 example, left is 400-353 = 47 and top is 500-500 = 0, so
                // the page fills the rectangle (47, 0, 753, 1000).
                int top = height / 2 - heightpdf / 2;
                Rect targetRect = new Rect(left, top, left + widthpdf, top + heightpdf);

                Canvas cs = new Canvas(dest);
                cs.drawColor(Color.WHITE);
                cs.drawBitmap(src, null, targetRect, null);
                cs.setBitmap(dest);
            } else {
                // The placeholder is sized exactly as requested, so CurlView gets a valid page
                // while the real render is pending.
                dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                dest.eraseColor(Color.WHITE);

                final Canvas c = new Canvas(dest);
                c.drawColor(Color.WHITE);
                c.drawBitmap(dest, 0, 0, null);
            }
            return dest;
        }
    }

    /**
     * Renders a single page in the background, then stores it in its pageBitmaps slot on the UI
     * thread and refreshes the thumbnails. The ImageView passed to the constructor is not kept.
     */
    public class PageRenderTask extends AsyncTask<Void, Void, Void> {
        public Bitmap pdfTempBitmap;
        public String fileName = null;
        public int pageindex;

        public PageRenderTask(String filename2, int pageindex2, ImageView imgView2) {
            this.fileName = filename2;
            this.pageindex = pageindex2;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            try {
                synchronized (PdfViewerFragment.this) {
                // Skips the work when pdfiumCore is missing or the fragment has been released. In
                // that case pdfTempBitmap stays null and onPostExecute changes nothing.
                if (pdfiumCore != null && !released) {
                    try {
                        if (null == pdfDocument) {
                            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(activity.getCacheDir(),
                                    fileName), ParcelFileDescriptor.MODE_READ_ONLY);
                            pdfDocument = pdfiumCore.newDocument(pfd);
                        }
                        int deviceWidth = AppUtils.getScreenWidth(activity);
                        int usefulWidth = AppUtils.getScreenWidth(activity);

                        int pageCount = pdfiumCore.getPageCount(pdfDocument);
                        pdfiumCore.openPage(pdfDocument, pageindex);
                        Size pageSize = pdfiumCore.getPageSize(pdfDocument, pageindex);
                        int pageWidth = pageSize.getWidth();
                        int pageHeight = pageSize.getHeight();
                        int widthpdf = deviceWidth;
                        // Uses the same width-based scaling as PagePreloadTask, so this page
                        // matches the preloaded ones in size.
                        int heightpdf = (pageHeight * widthpdf / pageWidth);

                        Bitmap pageBmp = Bitmap.createBitmap(widthpdf, heightpdf, Bitmap.Config.RGB_565);
                        // The bitmap is kept in a field so that the slot is written in
                        // onPostExecute on the UI thread, not on the worker thread.
                        pdfTempBitmap = pageBmp;
                        final Canvas c = new Canvas(pageBmp);
                        c.drawColor(Color.WHITE);
                        c.drawBitmap(pageBmp, 0, 0, null);

                        pdfiumCore.renderPageBitmap(pdfDocument, pageBmp, pageindex,
                                0, 0,
                                widthpdf, heightpdf);


                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pdfTempBitmap != null) {
                // Replaces the slot even when a preload has already filled it.
                pageBitmaps[pageindex] = pdfTempBitmap;
                if (pageAdapter != null)
                    pageAdapter.notifyDataSetChanged(); // notify the adapter's observers
            }
        }
    }

    /**
     * Attached to CurlView during the first setup. It overrides no methods.
     */
    public class SizeChangedObserver implements CurlView.SizeChangedObserver {
    }

    public CurlView.PageChangeListener pageChangeListener = new CurlView.PageChangeListener() {
        @Override
        public void onPageChanged(final int page) {
            currentPage = page;
            // Only when the orientation is undefined is the curl index doubled into a page index.
            // For example, page 3 gives currentPage 6.
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_UNDEFINED) {
                currentPage = page * 2;
            }
            final int pageNo = currentPage;
            // The thumbnail selection and the bookmark icon are updated through the activity's UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pageAdapter != null) {
                        pageList.smoothScrollToPosition(currentPage);
                        pageAdapter.setSelectedPosition(currentPage);
                    }

                    // Compares the raw curl index, not the possibly doubled currentPage, with the
                    // bookmark.
                    if (page == bookmarkedPage) {
                        bookmarkIcon.setImageResource(R.drawable.ic_bookmark_svg_selected);
                    } else {
                        bookmarkIcon.setImageResource(R.drawable.ic_bookmark_svg);
                    }
                }
            });
        }
    };

    private class BookmarkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }


    /**
     * Zooming in switches to two-page mode and marks the cancel button as selected, so that the
     * next cancel tap resets the zoom instead of leaving. Zooming out reverses both.
     */
    private class ZoomLayoutListener implements ZoomLayout.ZoomListener {
        @Override
        public void onZoomOut() {
            curlView.setViewMode(1);
            cancelButton.setSelected(false);
        }

        @Override
        public void onZoomIn() {
            cancelButton.setSelected(true);
            curlView.setViewMode(2);
        }
    }

    private class ToggleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // The preview button toggles between zoom(2.f, 400) and a reset. Its selected state is
            // true when the view has been reset.
            if (zoomLayout.isZoomed()) {
                zoomLayout.resetLayout();
                previewImage.setSelected(true);
            } else {
                zoomLayout.zoom(2.f, 400);
                previewImage.setSelected(false);
            }

        }
    }

    private class FinishClickListener2 implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Only a zoom started while the cancel button is marked selected gets undone here.
            // Otherwise the tap goes back through the activity.
            if (zoomLayout.isZoomed() && cancelButton.isSelected()) {
                zoomLayout.resetLayout();
                cancelButton.setSelected(false);
                previewImage.setSelected(true);

            } else {
                activity.onBackPressed();
            }

        }
    }

    private class HolderListener implements PdfPagerAdapter.PdfPageListener {
        /**
         * A thumbnail tap moves the curl view straight to that page and records it as the current
         * page.
         */
        public void onPageClick(int position) {
            currentPage = position;
            curlView.setCurrentIndex(position);
        }
    }

    public ApiRequestTask.TaskCallback viewTrackingCallback = new ApiRequestTask.TaskCallback() {
        // Stays null until onStart runs. It is then filled with the ad controller's token, or an
        // empty string when there is no controller.
        public String apiKey;

        @Override
        public void onStart() {
            ProfileItem accInfo = activity.adController;
            apiKey = accInfo != null ? accInfo.token : "";
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onResult(String result) {
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            requestBuilder.setType(MultipartBody.FORM);
            requestBuilder.addFormDataPart("X-API-KEY", apiKey);
            requestBuilder.addFormDataPart("page", currentPage + "");
            // issueId comes from the "issue_id" argument, and the report is sent only when it is
            // not null.
            requestBuilder.addFormDataPart("issue_id", issueId);
            requestBuilder.addFormDataPart("session", sessionId);
            requestBuilder.addFormDataPart("device", "3");
            // "country" and "ip" take the static fields that settingsCallback fills from the
            // settings response.
            requestBuilder.addFormDataPart("country", MainActivityEMAG.pendingMediaId);
            requestBuilder.addFormDataPart("ip", MainActivityEMAG.pendingMediaType);
            return requestBuilder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
    public ApiRequestTask.TaskCallback settingsCallback = new ApiRequestTask.TaskCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess() {

        }

        // Reads a response shaped like {"geo": {"ip": ..., "country": {"code": ...}}}. Keys that
        // are missing leave the matching static field unchanged.
        @Override
        public void onResult(String result) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.has("geo")) {
                    JSONObject meta = json.getJSONObject("geo");
                    if (meta.has("ip"))
                        MainActivityEMAG.pendingMediaType = meta.getString("ip");

                    if (meta.has("country")) {
                        // meta now points to the nested country object, where the code is read.
                        meta = meta.getJSONObject("country");
                        if (meta.has("code"))
                            MainActivityEMAG.pendingMediaId = meta.getString("code");
                    }
                }
            } catch (JSONException e) {
                // A malformed response leaves both static fields as they were.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String message) {

        }

        @Override
        public RequestBody getRequestBody() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    // reports the page being read, then repeats every 30 seconds
    public Runnable pageViewTracker = new Runnable() {
        @Override
        public void run() {
            // The report is skipped when there is no issue id or ad controller, but the next run
            // is still scheduled below.
            if (issueId != null && activity.adController != null) {
                new ApiRequestTask(activity, 11111,
                        "https://admin.analytics.example/analytics/index.php/endpoint/publisher/send_issue_view?key=YOUR_API_KEY&user_id=YOUR_USER_ID",
                        null, viewTrackingCallback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            // Reposts itself every 30 seconds until onPause removes it from the handler.
            handler.postDelayed(pageViewTracker, 30000L);
        }
    };

    /**
     * Sent from onPause with the page being read. It uses execute(), unlike the view report, which
     * uses the thread pool.
     */
    public final void trackContinueReading() {
        if (issueId != null && activity.adController != null) {
            new ApiRequestTask(activity, 11111, "https://admin.analytics.example/analytics/index.php/endpoint/publisher/issue_continue_reading?key=YOUR_API_KEY&user_id=YOUR_USER_ID",
                    null, continueReadingCallback)
                    .execute();
        }
    }

    public ApiRequestTask.TaskCallback continueReadingCallback = new ApiRequestTask.TaskCallback() {
        // Null until onStart fills it with the ad controller's token, or an empty string when
        // there is no controller.
        public String apiKey;

        @Override
        public void onStart() {
            ProfileItem accInfo = activity.adController;
            apiKey = accInfo != null ? accInfo.token : "";
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onResult(String result) {
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public RequestBody getRequestBody() {
            MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
            requestBuilder.setType(MultipartBody.FORM);
            requestBuilder.addFormDataPart("X-API-KEY", apiKey);
            // Carries the same page cursor as the view report, under the key "issue_page".
            requestBuilder.addFormDataPart("issue_page", currentPage + "");
            requestBuilder.addFormDataPart("issue_id", issueId);
            return requestBuilder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * When the strip stops scrolling, it takes the first visible child's adapter position p. If p
     * is greater than 1, it sets the current page to p-1 and moves the curl view there. For
     * example, p = 4 selects page 3, while positions 0 and 1 change nothing.
     */
    private class BitmapScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView m, int dx, int dy) {
            super.onScrolled(m, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView m, int newState) {
            super.onScrollStateChanged(m, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View centerView = m.getLayoutManager().getChildAt(0);
                if (centerView != null) {
                    int position = m.getChildAdapterPosition(centerView);
                    if (position != 1 && position > 0) {
                        currentPage = position - 1;
                        curlView.setCurrentIndex(null, currentPage, false);
                        pageList.smoothScrollToPosition(currentPage);
                        pageAdapter.setSelectedPosition(currentPage);
                    }
                }
            }
        }
    }

    /**
     * The file-corrupted dialog's confirm target: its buttons reach this fragment through it to
     * download the issue again or to leave.
     */
    public class ConfirmHandler implements AppDialogs.ConfirmListener {
        public final PdfViewerFragment fragment = PdfViewerFragment.this;
    }

    /**
     * Downloads outputName into the cache directory while a progress dialog shows. A JSON answer
     * is read as an error code. A file that completes is opened and preloaded the same way as in
     * loadCachedFile.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, Void> {

        public ProgressDialog progressDialog;
        public String url = "";
        public File outputFile;
        public FileOutputStream outputStream;
        public String outputName = "";
        public String errorCode = "";
        public boolean isJsonResponse = false;

        public DownloadTask( String saveAs,String nextUrl ) {
            outputName = saveAs;
            url = nextUrl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(activity.getString(R.string.loading) + " %0 ");
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            try {
                // The request address is built by ServerUrl.of from url.
                URL nextUrl = new URL(app.ui.common.ServerUrl.of(url));
                HttpURLConnection connection = (HttpURLConnection) nextUrl.openConnection();

                connection.connect();
                int responseCode = connection.getResponseCode();
                // Only 200 and 301 are handled. Any other status leaves errorCode empty and
                // isJsonResponse false, so onPostExecute only opens a file that is already in the
                // cache.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    int fileLength = connection.getContentLength();
                    String contentType = connection.getContentType();
                    // A response with no content type is ignored.
                    if (contentType != null) {

                        // a JSON answer carries an error instead of the file
                        if (contentType.startsWith("application/json")) {
                            isJsonResponse = true;
                            InputStream is = connection.getInputStream();
                            BufferedReader in = new BufferedReader(new InputStreamReader(is));
                            StringBuffer response = new StringBuffer();
                            String inputLine;
                            while ((inputLine = in.readLine()) != null) {
                                response.append(inputLine);
                            }
                            String data = response.toString();
                            JSONObject json = new JSONObject(data);
                            // Only the "error" key is used. A JSON body without it leaves
                            // errorCode empty, and because isJsonResponse is set, nothing is
                            // opened.
                            if (json.has("error"))
                                errorCode = json.getString("error");

                        } else {
                            isJsonResponse = false;
                            // The body is read through a new openStream on the same URL, not
                            // through the connection opened above.
                            InputStream input = new BufferedInputStream(nextUrl.openStream(), 8192);
                            outputFile = new File(activity.getCacheDir(), outputName);
                            File partFile = new File(activity.getCacheDir(), outputName + ".part");

                            if (!partFile.exists())
                                partFile.createNewFile();

                            // The file is written under a part name and takes the cached name
                            // only once it is whole.
                            outputStream = new FileOutputStream(partFile.getAbsolutePath());

                            byte data[] = new byte[1024];
                            long total = 0;
                            int count;
                            // Progress is an integer percentage. For example, 512000 bytes of
                            // 2048000 gives 25. When the length is unknown, publishProgress is
                            // called with no values.
                            while ((count = input.read(data)) != -1) {
                                total += count;
                                if (fileLength != -1)
                                    publishProgress((int) (total * 100 / fileLength));
                                else
                                    publishProgress();
                                outputStream.write(data, 0, count);
                            }
                            outputStream.close();
                            // If an exception stops the copy, only the part file remains, and
                            // loadCachedFile will not find the cached name.
                            partFile.renameTo(outputFile);
                        }

                    }

                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // A call with no values, or with -1, shows the loading text without a percentage.
            if (values.length > 0 && values[0] != -1) {
                progressDialog.setMessage(activity.getString(R.string.loading) + "  %" + values[0]);
            } else {
                progressDialog.setMessage(activity.getString(R.string.loading));
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null)
                progressDialog.dismiss();

            if (!TextUtils.isEmpty(errorCode)) {
                // Two server codes map to their own messages. INVALID_TOKEN takes no action here,
                // and any other code shows nothing.
                if (errorCode.equals("FILE_NOT_FOUND"))
                    AppDialogs.showToastDialog(activity, getString(R.string.str_file_not_found));
                else if (errorCode.equals("ACCESS_NOT_ALLOWED"))
                    AppDialogs.showToastDialog(activity, getString(R.string.str_not_subscribe_emag));
                else if (errorCode.equals("INVALID_TOKEN")) {

                }else if(errorCode.equals(activity.getString(R.string.str_not_enough_memory))){
                    AppDialogs.showToastDialog(activity, getString(R.string.str_not_enough_memory));
                }
            } else {
                // The file is opened only after a non-JSON response. The existence check covers
                // failed or interrupted downloads.
                if (!isJsonResponse) {
                    if (outputName != null) {
                        File file = new File(activity.getCacheDir(), outputName);
                        if (file.exists()) {
                            activity.progressBar.setVisibility(View.VISIBLE);
                            openPdf(outputName);
                            // As in loadCachedFile, the setup preload runs only when openPdf found
                            // pages.
                            if (pageCount > 0) {
                                pendingSetup = true;
                                new PagePreloadTask(outputName, initialPage).execute();
                            }
                        }

                    }

                }
            }
        }
    }

    static {
        // Provides the value for the ZERO constant.
        ZERO = 0;
    }
}
