/*
 * Plays a single video ad from a URL on a TextureView, with a buffering spinner, a skip countdown,
 * a play button and a tap-to-open click URL. startPlayback creates a MediaPlayer and prepares it
 * in the background. The prepared callback attaches the surface, starts playback and posts
 * countdownTask, which reschedules itself every second while a player exists. Surface creation and
 * preparation can finish in either order, so both onPrepared and onSurfaceTextureAvailable attach
 * the surface once both are ready. A skip tap, completion, an error or a data source that fails to
 * open all end in release, which stops the countdown, notifies the AdCloseListener and drops the
 * player.
 */
package com.my.tv.exoplayermodule.ui;

import ae.admedia.majid.emag.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * Ads player class
 */
public class CustomAdsClass extends FrameLayout implements View.OnClickListener, TextureView.SurfaceTextureListener {

    public TextureView textureView;
    public Context context;
    public ProgressBar progressBar;
    public TextView skipButton;
    public ImageView playButton;

    public TextView skipCountdownText;
    /**
     * Bound to the Looper of the thread that constructs the view, so countdownTask and its text
     * updates run there. release removes pending runs from this same handler.
     */
    public Handler handler = new Handler();

    public MediaPlayer mediaPlayer;

    public AdCloseListener listener;
    public String videoUrl;
    public String clickUrl;

    /**
     * Seconds left before the skip button shows; countdownTask decrements it once per tick and
     * keeps going below zero.
     */
    public int skipCountdown;
    public static final int DEFAULT_INDEX = 0;
    public String tagPrefix = "CustomAdsClass123_";


    public Surface surface = null;


    /**
     * Set only in onPrepared and reset by each startPlayback. The play button and
     * onSurfaceTextureAvailable check it so they act only on a player that has finished preparing.
     */
    public boolean prepared = false;
    public boolean pendingPause = false;

    /**
     * Acts only when a player exists. It stops the countdown and notifies the listener before
     * releasing the player. The field is then cleared, so a later call (a second skip tap,
     * completion, error) does not notify the listener again.
     */
    public void release() {
        if (mediaPlayer != null) {
            handler.removeCallbacks(countdownTask);
            if (listener != null) {
                listener.onClose();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Each tick shows the remaining seconds, then posts itself again one second later until
     * release removes it or the player is gone. The post-decrement compares the old value.
     * Starting from 3, the text reads 3, 2 and 1 on the first three ticks. On the fourth tick the
     * old value 0 passes the check, so the skip button appears and the countdown text hides.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                int maxDuration = mediaPlayer.getDuration();
                int currentPosition = mediaPlayer.getCurrentPosition();
                String skipCountdownString = String.valueOf(skipCountdown);
                if (skipCountdown-- <= 0) {
                    skipCountdownString = String.valueOf(skipCountdown);
                    skipButton.setVisibility(VISIBLE);
                    skipCountdownText.setVisibility(GONE);
                } else {
                    skipCountdownText.setVisibility(VISIBLE);
                    // skipCountdown was already decremented by the check above, so adding 1 shows
                    // the value it had at the start of this tick.
                    skipCountdownText.setText("You can skip this ad in" + " " + (skipCountdown + 1));
                }
                handler.postDelayed(this, 1_000);
            }
        }
    };

    public CustomAdsClass(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without attaching, then added as a single child below, so the layout's views
        // sit inside this FrameLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.player_custom_ad_surface, this, false);

        textureView = rootView.findViewById(R.id.ads_texture);
        progressBar = rootView.findViewById(R.id.progressBar123);
        skipButton = rootView.findViewById(R.id.text_skip);
        playButton = rootView.findViewById(R.id.btn_play);
        skipCountdownText = rootView.findViewById(R.id.text_skip_count_down);

        // If a player is already prepared, the tap resumes it and restarts the countdown;
        // otherwise it builds a new player from videoUrl.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playButton.setVisibility(GONE);

                if (mediaPlayer != null && prepared) {
                    pendingPause = false;
                    mediaPlayer.start();
                    handler.post(countdownTask);
                } else {
                    startPlayback();
                }
            }
        });

        textureView.setOnClickListener(this);
        skipButton.setOnClickListener(this);


        addView(rootView);

        // Keeps the display on while this view is shown, so the screen does not sleep during the
        // ad.
        setKeepScreenOn(true);
    }

    /**
     * Replaces the player field with a new MediaPlayer and clears prepared, so callbacks and the
     * play button treat it as unprepared until onPrepared runs. Registering the texture listener
     * first lets a surface created later reach the player; if the texture already exists, its
     * surface is made here.
     */
    public final void startPlayback() {
        mediaPlayer = new MediaPlayer();
        prepared = false;
        textureView.setSurfaceTextureListener(this);
        if (surface == null && textureView.isAvailable()) {
            surface = new Surface(textureView.getSurfaceTexture());
        }
        progressBar.setVisibility(VISIBLE);
        try {
            mediaPlayer.reset();
            if(videoUrl != null && !videoUrl.contains("http")) {
                videoUrl = "https://"+videoUrl;
            }
            String.valueOf(videoUrl);
            mediaPlayer.setDataSource(context, Uri.parse(videoUrl));
            // Preparation runs in the background and reports through the prepared or error
            // listener set below; nothing plays until then.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // release clears the field, so a player released while it was preparing is not
                    // started and gets no surface here.
                    if (CustomAdsClass.this.mediaPlayer != null) {
                        String.valueOf(surface);
                        progressBar.setVisibility(GONE);
                        prepared = true;
                        // If the texture was not available yet, no surface is attached here and
                        // onSurfaceTextureAvailable attaches it later.
                        if (surface != null) {
                            CustomAdsClass.this.mediaPlayer.setSurface(surface);
                        }

                        CustomAdsClass.this.mediaPlayer.start();
                        handler.post(countdownTask);

                        // Stay paused if a pause was requested meanwhile
                        if (pendingPause) {
                            handler.removeCallbacks(countdownTask);
                            CustomAdsClass.this.mediaPlayer.pause();
                            playButton.setVisibility(VISIBLE);
                        }
                    } else {
                        release();
                    }
                }
            });

            // Reaching the end of the ad closes it the same way as a skip tap.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mediaPlayer) {
                    int index = DEFAULT_INDEX;
                    release();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mediaPlayer, int i, int i1) {
                    int index = DEFAULT_INDEX;

                    release();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and release runs only once for this error.
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    // Shows the spinner while the stream stalls for buffering and hides it when
                    // playback resumes; other info codes are ignored.
                    if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        progressBar.setVisibility(VISIBLE);
                    } else if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        progressBar.setVisibility(GONE);
                    }

                    return false;
                }
            });

        } catch (IOException e) {
            // A data source that cannot be opened hides the spinner and closes the ad right away,
            // notifying the listener as on completion.
            e.printStackTrace();
            progressBar.setVisibility(GONE);
            release();
        }

    }

    @Override
    public void onClick(View view) {
        // A tap on the video opens clickUrl in whatever app handles ACTION_VIEW for it, without
        // pausing the ad. A tap on the skip text closes the ad.
        if (view.getId() == R.id.ads_texture) {
            if (clickUrl != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                context.startActivity(browserIntent);
            }
        } else if (view.getId() == R.id.text_skip) {
            release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // A new Surface wraps each texture that becomes available. It is attached now only if
        // preparation has already finished; otherwise onPrepared attaches it.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null && prepared) mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public interface AdCloseListener {
        void onClose();
    }
}
