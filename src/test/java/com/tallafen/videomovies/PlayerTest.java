/*
 * Tests thibetanus started directly with a title, subtitle names and URLs, and quality labels with
 * their stream URLs. ShadowMediaPlayer is told about the first stream, so the tests can check that
 * playback starts on it. They also check that picking a subtitle from the caption dialog shows its
 * text, and that a failing source brings up a Link Error dialog whose OK finishes the screen.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerTest extends AppTest {

    /**
     * The first film_url entry, which the tests expect playback to use.
     */
    private static final String FILM = "http://media.example/streams/1/itag=37";

    private static thibetanus play() {
        // The lists line up by index: subs[i] names subs_url[i], and film[i] labels film_url[i].
        Intent intent = new Intent()
                .putExtra("title", "Harbour Lights")
                .putStringArrayListExtra("subs", new ArrayList<>(Arrays.asList("Off", "English", "Spanish")))
                .putStringArrayListExtra("subs_url", new ArrayList<>(Arrays.asList("https://pastebin.com/raw/",
                        "http://media.example/subs/english.srt", "http://media.example/subs/spanish.srt")))
                .putStringArrayListExtra("film", new ArrayList<>(Arrays.asList("1080", "720")))
                .putStringArrayListExtra("film_url", new ArrayList<>(Arrays.asList(FILM, "http://media.example/streams/1/itag=22")));
        return Robolectric.buildActivity(thibetanus.class, intent).setup().get();
    }

    private static DataSource film() {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(FILM));
    }

    @Test
    public void playsFirstQualityAndCaptionMenuSwitchesTrack() {
        // Robolectric's media player only prepares sources it has info for; this one lasts 60000
        // ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(film(), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collecting every created player shadow lets the test inspect the player the screen made.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
        thibetanus screen = play();
        BetterVideoPlayer player = screen.findViewById(R.id.bvp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(film(), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        player.getToolbar().getMenu().performIdentifierAction(R.id.menu_caption, 0);
        MaterialDialog subs = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView tracks = subs.getRecyclerView();
        rows(tracks);
        // Child 2 is Spanish, the third entry after Off and English.
        tracks.getChildAt(2).performClick();
        subs.getActionButton(DialogAction.POSITIVE).performClick();
        // Each pass moves the main looper clock on by 100 ms so delayed work can run, until the
        // Spanish line is shown.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(player).contains("Bienvenidos a la película.");
        });
    }

    @Test
    public void playbackErrorShowsLinkErrorAndOkClosesThePlayer() {
        // Registering an IOException for the film makes setting its data source fail, and the
        // screen reports that failure.
        ShadowMediaPlayer.addException(film(), new IOException("broken link"));
        thibetanus screen = play();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(error.getWindow().getDecorView()).contains("Link Error"));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
