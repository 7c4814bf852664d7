/*
 * Full-screen video player screen built on BetterVideoPlayer. onCreate takes the title, the
 * subtitle names and URLs, and the film names and URLs from the intent. It plays the first film
 * URL with the first subtitle URL as captions, and adds a toolbar menu whose caption item opens a
 * single-choice dialog that swaps captions. The player reports back through the overridden
 * callbacks; most only log, and the one taking an Exception shows a dialog that closes the screen.
 * A Handler with Runnables can hide the action bar and then the system UI after a delay.
 */
package com.tallafen.videomovies;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.halilibo.bettervideoplayer.a_2;
import com.halilibo.bettervideoplayer.subtitle.CaptionsView;

import java.util.ArrayList;

public class thibetanus extends AppCompatActivity implements MediaPlayer.OnVideoSizeChangedListener, a_2 {

    private boolean controlsVisible;

    /**
     * Created on the main thread, so every Runnable posted to it runs on the UI thread.
     */
    private final Handler handler = new Handler();


    // for load subtitle
    private void loadSubtitle(String url) {
        // Called from the caption dialog with the selected entry of subtitleUrls.
        player.a(Uri.parse(url), CaptionsView.a.SUBRIP);
    }
    ArrayList<String> subtitleUrls;
    ArrayList<String> subtitleNames;
    /**
     * Starts at 0, matching the subtitle loaded in onCreate, and preselects the dialog's choice.
     */
    private int subtitleIndex;

    ArrayList<String> filmUrls;
    ArrayList<String> filmNames;

    private final Runnable showActionBarTask = new Runnable() {
        @Override public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override public boolean onTouch(View view, MotionEvent motionEvent) {

            // Each touch restarts a 2000 ms countdown to hideControls; returning false leaves the
            // touch to the view's own handling.
            scheduleHideControls(2000);
            return false;
        }
    };

    @SuppressLint("InlinedApi")
    private final Runnable hideSystemUiTask = new Runnable() {
        @Override
        public void run() {
            // With IMMERSIVE_STICKY, a swipe shows the hidden bars only briefly before they hide
            // again.
            player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };


    private void scheduleHideControls(int delay) {

        // Removing first means only the latest request counts, so repeated calls keep pushing the
        // hide back.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, delay);
    }

    private final Runnable hideControlsTask = new Runnable() {
        @Override public void run() {
            hideControls();
        }
    };

    private void hideControls() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        controlsVisible = false;
        // Cancels a pending show so it cannot undo the hide, then hides the system bars 300 ms
        // after the action bar.
        handler.removeCallbacks(showActionBarTask);
        handler.postDelayed(hideSystemUiTask, 300);
    }

    private BetterVideoPlayer player;


    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }



    @SuppressLint("PrivateResource")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.surculosa);

        // intent data from method
        String title = getIntent().getStringExtra("title");
        subtitleNames = getIntent().getStringArrayListExtra("subs");
        // Names and URLs are used as parallel lists: the dialog shows subtitleNames and loads
        // subtitleUrls at the same index.
        subtitleUrls = getIntent().getStringArrayListExtra("subs_url");

        filmNames = getIntent().getStringArrayListExtra("film");
        filmUrls = getIntent().getStringArrayListExtra("film_url");

        controlsVisible = true;

        player = findViewById(R.id.bvp);
        // Registers this activity for the player callbacks overridden below.
        player.setCallback(this);


        player.a(getWindow());
        // Only the first film URL is played; both film and subtitle URL lists must be non-empty,
        // as get(0) throws otherwise.
        player.setSource(Uri.parse(filmUrls.get(0)));

        // loding subs
        player.a(Uri.parse(subtitleUrls.get(0)), CaptionsView.a.SUBRIP);
        //subtitle settings end

        player.getToolbar().setTitle(title);
        player.setHideControlsOnPlay(true);
        player.getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        player.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thibetanus.this.onBackPressed();
            }
        });

        // add dropdown option

        player.getToolbar().inflateMenu(R.menu.play_men);

        player.getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //noinspection SimplifiableIfStatement
                switch (item.getItemId()) {
                    case R.id.menu_caption:

                        /* Materil Alert Dialog */

                        new MaterialDialog.Builder(thibetanus.this)
                                .title("Choose subs")
                                .items(subtitleNames)
                                .itemsCallbackSingleChoice(subtitleIndex, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                        Log.d("tag",subtitleUrls.get(which));
                                        dialog.setSelectedIndex(which);
                                        subtitleIndex = which;
                                        loadSubtitle(subtitleUrls.get(which));
                                        // Returning true accepts the selection.
                                        return true;
                                    }
                                })
                                .positiveText("SELECT")
                                .show();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });







    }


    @Override
    public void a(BetterVideoPlayer player, boolean controlVisible) {
        Log.d("TAG","control");

    }

    @Override
    public void a(final BetterVideoPlayer player, Exception e) {

        // Builds the error dialog with this activity as context; OK dismisses it, makes two calls
        // on the player and finishes the screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Link Error");
        builder.setMessage("It seems that movie is broken.Would you please Try again" + "\n Or You can watch Other Movies while we fix this movie.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                player.j();
                player.k();
                finish();



            }
        });
        builder.create().show();

        Log.d("TAG","error");
    }

    @Override
    public void d(BetterVideoPlayer player) {
        // This callback and the ones after it only write a log line.
        Log.d("TAG","preparing");
    }

    @Override
    public void c(BetterVideoPlayer player) {
        Log.d("TAG","prepare");
    }

    @Override
    public void a(BetterVideoPlayer player) {
        Log.d("TAG","start");
    }

    @Override
    public void b(BetterVideoPlayer player) {
        Log.d("TAG","pause");
    }

    @Override
    public void e(BetterVideoPlayer player) {
        Log.d("TAG","complet");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d("TAG","changed listener2");
    }

    @Override
    public void b_(int percent) {
        Log.d("TAG","buffer");
    }
}
