// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.upstream.TransferListener (not served by the registry).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {

    void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred);

    void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork);
}
