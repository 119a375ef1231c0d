/*
 * Shows a web page in a WebView. onCreate reads the URL from the "req_url" argument, and
 * onCreateView either loads it with JavaScript, DOM storage and autoplay enabled or, when the URL
 * is null or empty, hides the WebView and leaves the progress bar showing. The inner WebClient
 * shows the progress bar while a page loads and hides it when loading finishes. It also sends
 * links containing a fixed marker string to an external intent.
 */
package app.ui.screens;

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

import ae.admedia.majid.emag.R;

import com.my.tv.ott.MainActivityOTT;

public class WebFragment extends androidx.fragment.app.Fragment {

    /**
     * Set by a cast of getActivity() in onCreate, so the fragment must be hosted by that activity
     * type; the inner client uses it to start intents.
     */
    public MainActivityOTT activity;

    public ProgressBar progressBar;
    public WebView webView;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivityOTT) this.getActivity();

        Bundle argsBundle = this.getArguments();
        if (argsBundle != null) {
            this.url = argsBundle.getString("req_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater to, ViewGroup parent, Bundle savedInstanceState) {

        View view = to.inflate(
                R.layout.fragment_web_view, parent, false);

        this.webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        TextView textError = view.findViewById(R.id.text_error);

        String playUrl = url;

        if (playUrl != null && !playUrl.equalsIgnoreCase("")) {

            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            webView.loadUrl(playUrl);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.setHorizontalScrollBarEnabled(false);

            WebSettings settings = webView.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setAllowContentAccess(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);

            // The custom client is what toggles the progress bar; without it, the bar hidden above
            // would not reappear while pages load.
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebClient());

        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onPause() {
        // flags the lifecycle callback as handled
        super.onPause();
    }

    public class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // links aimed at the app itself are handed to an intent, the rest stay in the WebView
            boolean status = true;
            String ua = url;
            // Returning true cancels the WebView's own navigation, which happens for a null URL or
            // for one handed to another app; the false branch has already loaded the URL itself.
            if (ua != null) {
                if (!ua.contains("com.example.reader")) {
                    view.loadUrl(ua);
                    status = false;
                } else {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(ua)));
                }
            }
            return status;
        }
    }

}
