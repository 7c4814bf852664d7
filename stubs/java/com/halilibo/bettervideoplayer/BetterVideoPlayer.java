// Stand-in for the BetterVideoPlayer library (not served by any registry), with only the members
// thibetanus calls, under the names it calls them: a view playing through android.media.MediaPlayer
// on a surface, with its own Toolbar and a SubRip caption line.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.halilibo.bettervideoplayer.subtitle.CaptionsView;
import com.selrezo.common.NetworkUtil;

public class BetterVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    private final Toolbar toolbar;
    private final CaptionsView captions;
    private MediaPlayer mediaPlayer;
    private a_2 callback;
    private Window window;
    private boolean hideControlsOnPlay;
    private Uri captionsSource;

    private final Runnable captionTicker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                captions.show(mediaPlayer.getCurrentPosition());
                postDelayed(this, 100);
            }
        }
    };

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        captions = new CaptionsView(context);
        captions.setTextColor(Color.WHITE);
        captions.setGravity(Gravity.CENTER);
        addView(captions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        toolbar = new Toolbar(context);
        toolbar.setBackgroundColor(0x99000000);
        toolbar.setTitleTextColor(Color.WHITE);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // A tap shows or hides the controls.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls(toolbar.getVisibility() != VISIBLE);
            }
        });
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    /** Keeps the window the player is shown in. */
    public void a(Window window) {
        this.window = window;
    }

    public void setHideControlsOnPlay(boolean hide) {
        hideControlsOnPlay = hide;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** Prepares the media and plays it once prepared. */
    public void setSource(Uri source) {
        k();
        mediaPlayer = new MediaPlayer();
        final MediaPlayer mp = mediaPlayer;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer prepared) {
                if (callback != null) callback.c(BetterVideoPlayer.this);
                start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completed) {
                if (callback != null) callback.e(BetterVideoPlayer.this);
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer buffering, int percent) {
                if (callback != null) callback.b_(percent);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failed, int what, int extra) {
                error(new Exception("MediaPlayer error " + what + ", " + extra));
                return true;
            }
        });
        if (callback != null) callback.d(this);
        try {
            mp.setDataSource(getContext(), source);
            mp.prepareAsync();
        } catch (Exception e) {
            error(e);
        }
    }

    /** Fetches a SubRip file and shows its cues as the media plays; a failed fetch leaves none. */
    public void a(final Uri source, CaptionsView.a type) {
        captionsSource = source;
        captions.setCues(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = NetworkUtil.downloadText(source.toString());
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (source.equals(captionsSource)) {
                            captions.setCues(text);
                        }
                    }
                });
            }
        }).start();
    }

    /** Stops. */
    public void j() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /** Releases the media player. */
    public void k() {
        removeCallbacks(captionTicker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void start() {
        mediaPlayer.start();
        if (callback != null) callback.a(this);
        if (hideControlsOnPlay) {
            showControls(false);
        }
        removeCallbacks(captionTicker);
        post(captionTicker);
    }

    /**
     * Showing or hiding the controls here toggles only this stub's toolbar, while the library's
     * player also shows and hides its own play/pause button and seek bar.
     */
    private void showControls(boolean visible) {
        toolbar.setVisibility(visible ? VISIBLE : GONE);
        if (callback != null) callback.a(this, visible);
    }

    private void error(Exception e) {
        if (callback != null) callback.a(this, e);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
