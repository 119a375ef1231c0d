/*
 * Shows a web page in a WebView, taking its address from the req_url argument. When the address is
 * not empty it loads it and enables JavaScript, DOM storage, content access, wide viewport and
 * autoplay. If the address is empty the web view is hidden and the progress bar left showing.
 * WebPageClient shows the progress bar while a page loads and routes links. Links containing the
 * marker string go to another app through ACTION_VIEW; other links load in the same view.
 */
package app.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ae.admedia.majid.emag.R;

import com.my.tv.emag.MainActivityEMAG;

public class WebViewFragment extends Fragment {


    public String url;
    public WebView webView;
    public ProgressBar progressBar;
    public MainActivityEMAG activity;

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityEMAG) getActivity();

        if (getArguments() != null) {
            // onCreateView calls a method on url, so the fragment must be created with arguments
            // that hold req_url.
            url = getArguments().getString("req_url");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_web_view_emag, container, false);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        TextView errorText = view.findViewById(R.id.text_error);

        String.valueOf(url);
        // equalsIgnoreCase against "" is a plain emptiness test; any non-empty address, valid or
        // not, is loaded.
        if (!url.equalsIgnoreCase("")) {
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            WebSettings webSettings = webView.getSettings();
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Lets page media start without a tap from the user.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webView.setHorizontalScrollBarEnabled(false);
            // With the wide viewport, pages lay out at their declared viewport width and start
            // zoomed out to fit the screen.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // The custom client replaces the default so loads drive the progress bar and links are
            // routed.
            webView.setWebViewClient(new WebPageClient());
        }
        else {

            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * An inner class so it can reach the fragment's progressBar and activity.
     */
    public class WebPageClient extends WebViewClient {
        public WebPageClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String.valueOf(url);
            if (url != null) {
                // Links without the marker load in this view.
                if (!url.contains("com.example.emag")) {
                    view.loadUrl(url);
                    return false;
                } else {
                    // Marked links are handed to whatever app handles ACTION_VIEW for that URI;
                    // returning true then stops the WebView loading them itself.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
            // A null url also ends here, so nothing is loaded for it.
            return true;
        }
    }

}
