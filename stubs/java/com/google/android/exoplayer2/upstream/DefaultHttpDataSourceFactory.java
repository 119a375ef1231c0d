// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: downloads a URL with the app's user agent.
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DefaultHttpDataSourceFactory {
    public final String userAgent;
    public final DefaultBandwidthMeter listener;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    /** The body at url; an HTTP error status throws. */
    public byte[] load(String url) throws IOException {
        long start = SystemClock.elapsedRealtime();
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        // Only statuses of 400 and above throw here, while ExoPlayer's DefaultHttpDataSource
        // rejects every status outside 200 to 299.
        if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
            throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + url);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        if (listener != null) {
            listener.onTransfer(out.size(), SystemClock.elapsedRealtime() - start);
        }
        return out.toByteArray();
    }
}
