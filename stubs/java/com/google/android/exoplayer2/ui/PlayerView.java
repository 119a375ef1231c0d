// Stand-in for ExoPlayer's PlayerView: the view that shows the player's picture (the selected video's size and state).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class PlayerView extends FrameLayout implements Player.EventListener {
    public static final int RESIZE_MODE_FIT = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SimpleExoPlayer player;
    private boolean useController = true;
    private int resizeMode = RESIZE_MODE_FIT;
    private String caption = "";

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        player.addListener(this);
        invalidate();
    }

    /**
     * This and setResizeMode only store values that drawing never uses; ExoPlayer's PlayerView
     * shows controls and resizes video by them.
     */
    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    /** 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom. */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        invalidate();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        AdaptiveTrackSelection video = trackSelections.get(0);
        Format format = video == null ? null : video.getSelectedFormat();
        caption = format == null || format.height <= 0 ? "" : format.height + "p";
        invalidate();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (player == null) {
            return;
        }
        String state = player.isPlayingAd() ? "Ad" : player.getPlaybackState() == Player.STATE_BUFFERING ? "Loading"
                : player.getPlaybackState() == Player.STATE_ENDED ? "Ended" : caption;
        canvas.drawText(state, 8 * getResources().getDisplayMetrics().density, getHeight() - paint.getTextSize(), paint);
    }
}
