// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.DefaultDataSource (not served by
// the registry). Opens http(s) through the given network source, and file, asset and content
// URIs locally.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {

    private final Context context;
    private final TransferListener listener;
    private final DataSource baseDataSource;
    private DataSource openedNetworkSource;
    private InputStream localStream;
    private Uri uri;
    private DataSpec dataSpec;

    public DefaultDataSource(Context context, TransferListener listener, DataSource baseDataSource) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        this.uri = dataSpec.uri;
        String scheme = dataSpec.uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            openedNetworkSource = baseDataSource;
            return baseDataSource.open(dataSpec);
        }
        if ("asset".equals(scheme) || dataSpec.uri.toString().startsWith("file:///android_asset/")) {
            String path = dataSpec.uri.getPath();
            if (path.startsWith("/android_asset/")) {
                path = path.substring(15);
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            localStream = context.getAssets().open(path);
        } else if ("content".equals(scheme)) {
            localStream = context.getContentResolver().openInputStream(dataSpec.uri);
            if (localStream == null) {
                throw new IOException("Cannot open " + dataSpec.uri);
            }
        } else {
            localStream = new FileInputStream(new File(dataSpec.uri.getPath()));
        }
        long skipped = 0;
        while (skipped < dataSpec.position) {
            long n = localStream.skip(dataSpec.position - skipped);
            if (n <= 0) {
                break;
            }
            skipped += n;
        }
        if (listener != null) {
            listener.onTransferStart(this, dataSpec, false);
        }
        return C.LENGTH_UNSET;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (openedNetworkSource != null) {
            return openedNetworkSource.read(buffer, offset, readLength);
        }
        int read = localStream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) {
            listener.onBytesTransferred(this, dataSpec, false, read);
        }
        return read == -1 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return openedNetworkSource != null ? openedNetworkSource.getUri() : uri;
    }

    @Override
    public void close() throws IOException {
        if (openedNetworkSource != null) {
            try {
                openedNetworkSource.close();
            } finally {
                openedNetworkSource = null;
            }
        } else if (localStream != null) {
            try {
                localStream.close();
            } finally {
                localStream = null;
                if (listener != null) {
                    listener.onTransferEnd(this, dataSpec, false);
                }
            }
        }
    }
}
