/*
 * Shows a browser game full screen in landscape. onCreate appends the game_link intent extra to a
 * fixed base to build the page URL. It loads that URL in the WebView with JavaScript, DOM storage
 * and autoplay enabled, and wires the back button to the normal back action. ContentWebViewClient
 * keeps the WebView from following navigations that the page itself starts.
 */
package com.my.tv.game;

import ae.admedia.majid.emag.R;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class GameMainActivity extends AppCompatActivity {

    public WebView webView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sensor landscape allows either landscape orientation as the device turns, but never
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_game);

        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.btn_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen button through the same path as the system back key.
                onBackPressed();
            }
        });

        String endPoint = getIntent().getStringExtra("game_link");
        // A missing extra is concatenated as the text null, giving a URL that ends in /null.
        String url = "https://games.example/" + endPoint;
        if (!url.equalsIgnoreCase("")) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Lets game audio and video start without a user tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            webView.setHorizontalScrollBarEnabled(false);

            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new GameMainActivity.ContentWebViewClient());
        } else {
            webView.setVisibility(View.GONE);
        }

    }

    public class ContentWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL means the WebView does not load pages the game
            // navigates to through links or scripts; the URL given to loadUrl is not affected.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }
}
