// Stand-in for the IMA SDK's AdsLoader: fetches an ad tag's VAST and reads its linear ads' lengths.
package com.google.ads.interactivemedia.v3.api;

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

public final class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private static final Pattern AD = Pattern.compile("<Ad[\\s>].*?</Ad>", Pattern.DOTALL);
    private static final Pattern DURATION = Pattern.compile("<Duration>\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)\\s*</Duration>");

    private final AdDisplayContainer container;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();

    AdsLoader(AdDisplayContainer container) {
        this.container = container;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    /** Fetches in the background; the listeners hear of an ads manager, or of an error (also when no ad came). */
    public void requestAds(AdsRequest request) {
        new Thread(() -> {
            try {
                // This stub fetches the ad tag with a plain HTTP GET under a fixed 10 s timeout
                // and keeps only the lengths of its ads, whereas the IMA SDK's loader also follows
                // VAST wrappers, honours the request's VAST load timeout and keeps each ad's media
                // for playback.
                long[] durations = fetchAdDurations(request.adTagUrl, 10_000);
                if (durations.length == 0) {
                    throw new IOException("The VAST reply has no ad");
                }
                AdsManager manager = new AdsManager(durations, container);
                mainHandler.post(() -> {
                    for (AdsLoadedListener listener : loadedListeners) {
                        listener.onAdsManagerLoaded(new AdsManagerLoadedEvent(manager));
                    }
                });
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> {
                    for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                        listener.onAdError(new AdErrorEvent(e));
                    }
                });
            }
        }, "ima-ads-loader").start();
    }

    /** The lengths in ms of the linear ads in the VAST reply at adTagUrl, in their order. */
    public static long[] fetchAdDurations(String adTagUrl, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(adTagUrl).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        if (connection.getResponseCode() >= 400) {
            throw new IOException("Ad server answered " + connection.getResponseCode());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        String vast = new String(out.toByteArray(), StandardCharsets.UTF_8);
        if (!vast.contains("<VAST")) {
            throw new IOException("Not a VAST reply");
        }
        List<Long> durations = new ArrayList<>();
        Matcher ad = AD.matcher(vast);
        while (ad.find()) {
            Matcher d = DURATION.matcher(ad.group());
            if (d.find()) {
                durations.add(Long.parseLong(d.group(1)) * 3_600_000 + Long.parseLong(d.group(2)) * 60_000
                        + Math.round(Double.parseDouble(d.group(3)) * 1000));
            }
        }
        long[] result = new long[durations.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = durations.get(i);
        }
        return result;
    }
}
