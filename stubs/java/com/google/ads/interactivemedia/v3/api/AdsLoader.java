// Stand-in for the Google IMA SDK 3.19 com.google.ads.interactivemedia.v3.api.AdsLoader (not served by the
// registry). Fetches the VAST response of an ad tag (following wrapper redirects), reads its linear ads
// (duration, media file, click-through, skip offset) and hands an AdsManager for them to the listeners;
// a failed or empty response goes to the error listeners. The ad server is whatever the tag names.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private static final Pattern AD = Pattern.compile("<Ad\\b[^>]*?(?:id=\"([^\"]*)\")?[^>]*>(.*?)</Ad>", Pattern.DOTALL);
    private static final Pattern WRAPPER_URI = Pattern.compile("<VASTAdTagURI>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:\\]\\]>)?\\s*</VASTAdTagURI>", Pattern.DOTALL);
    private static final Pattern LINEAR = Pattern.compile("<Linear\\b([^>]*)>(.*?)</Linear>", Pattern.DOTALL);
    private static final Pattern DURATION = Pattern.compile("<Duration>\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)\\s*</Duration>");
    private static final Pattern MEDIA_FILE = Pattern.compile("<MediaFile\\b[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:\\]\\]>)?\\s*</MediaFile>", Pattern.DOTALL);
    private static final Pattern CLICK_THROUGH = Pattern.compile("<ClickThrough[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:\\]\\]>)?\\s*</ClickThrough>", Pattern.DOTALL);
    private static final Pattern TITLE = Pattern.compile("<AdTitle>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:\\]\\]>)?\\s*</AdTitle>", Pattern.DOTALL);
    private static final Pattern SKIP_OFFSET = Pattern.compile("skipoffset=\"(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)\"");

    private final Context context;
    private final ImaSdkSettings settings;
    private final AdDisplayContainer container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();

    AdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        this.context = context;
        this.settings = settings;
        this.container = container;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    public void requestAds(final AdsRequest request) {
        Thread thread = new Thread(() -> {
            try {
                String vast = request.getAdsResponse() != null ? request.getAdsResponse()
                        : fetch(request.getAdTagUrl(), (int) request.getVastLoadTimeout());
                List<Ad> ads = new ArrayList<>();
                for (int redirect = 0; ads.isEmpty(); redirect++) {
                    ads = parse(vast);
                    Matcher wrapper = WRAPPER_URI.matcher(vast);
                    if (!ads.isEmpty() || !wrapper.find() || redirect >= settings.getMaxRedirects()) {
                        break;
                    }
                    vast = fetch(unescape(wrapper.group(1)), (int) request.getVastLoadTimeout());
                }
                if (ads.isEmpty()) {
                    fail(new AdError(AdError.AdErrorType.LOAD, AdError.VAST_EMPTY_RESPONSE,
                            "The VAST response contains no linear ads."));
                    return;
                }
                for (int i = 0; i < ads.size(); i++) {
                    ads.get(i).setAdPodInfo(new AdPodInfo(ads.size(), i + 1, ads.get(i).getDuration()));
                }
                final AdsManager manager = new AdsManager(context, container, ads);
                handler.post(() -> {
                    for (AdsLoadedListener listener : loadedListeners) {
                        listener.onAdsManagerLoaded(new AdsManagerLoadedEvent(manager));
                    }
                });
            } catch (IOException | RuntimeException e) {
                fail(new AdError(AdError.AdErrorType.LOAD, AdError.FAILED_TO_REQUEST_ADS,
                        "Ads request failed: " + e.getMessage()));
            }
        }, "ImaAdsRequest");
        thread.setDaemon(true);
        thread.start();
    }

    private void fail(final AdError error) {
        handler.post(() -> {
            for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                listener.onAdError(new AdErrorEvent(error));
            }
        });
    }

    private static String fetch(String url, int timeoutMs) throws IOException {
        if (url == null) {
            throw new IOException("No ad tag");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    static List<Ad> parse(String vast) {
        List<Ad> ads = new ArrayList<>();
        Matcher ad = AD.matcher(vast);
        while (ad.find()) {
            String body = ad.group(2);
            Matcher linear = LINEAR.matcher(body);
            if (!linear.find()) {
                continue;
            }
            Matcher duration = DURATION.matcher(linear.group(2));
            if (!duration.find()) {
                continue;
            }
            Matcher media = MEDIA_FILE.matcher(linear.group(2));
            Matcher click = CLICK_THROUGH.matcher(linear.group(2));
            Matcher title = TITLE.matcher(body);
            Matcher skip = SKIP_OFFSET.matcher(linear.group(1));
            ads.add(new Ad(ad.group(1), title.find() ? title.group(1) : null, seconds(duration),
                    media.find() ? unescape(media.group(1)) : null, click.find() ? unescape(click.group(1)) : null,
                    skip.find() ? seconds(skip) : -1));
        }
        return ads;
    }

    private static double seconds(Matcher time) {
        return Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                + Double.parseDouble(time.group(3));
    }

    private static String unescape(String text) {
        return text.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").trim();
    }
}
