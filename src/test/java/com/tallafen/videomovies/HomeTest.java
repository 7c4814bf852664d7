/*
 * Covers the home feed on the main screen. This includes its lines, category grid, slider and
 * start-up message dialog, the message's OK button and the more button. It also covers parse
 * errors, the offline and no-answer paths, and the exit dialog. Further checks confirm that a feed
 * arriving after the activity stopped or after another fragment was picked leaves the screen
 * usable, and that a feed failing later does not replace the shown fragment. One test hosts
 * SliderFragment alone to confirm that two instances keep their own slides.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selrezo.fragment.SliderFragment;
import com.selrezo.model.Slide;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsLinesSliderCategoriesAndMessage() {
        flvescers main = startMain();
        assertEquals(Arrays.asList("Harbour Lights", "The Long Road"), rows(main.findViewById(R.id.rv_one)));
        assertEquals(Arrays.asList("Deep Orbit", "Red Planet Blues"), rows(main.findViewById(R.id.rv_six)));
        assertEquals(Arrays.asList("Drama", "Comedy", "Science Fiction"), rows(main.findViewById(R.id.cat_home)));
        View slide = main.findViewById(R.id.slider);
        // The clickable slide sits several levels down, so the loop descends through first
        // children until it reaches a view with a click listener.
        while (!slide.hasOnClickListeners()) {
            slide = ((ViewGroup) slide).getChildAt(0);
        }
        // Either of the two slides may be showing first, hence the pattern.
        assertTrue(texts(slide).get(0).matches("Harbour Lights|Deep Orbit"));
        slide.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("http://media.example/trailers/"));

        // The feed's message dialog is the latest one shown, and its OK button opens the message
        // url with ACTION_VIEW.
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(texts(message.getWindow().getDecorView()).contains("New films every week."));
        message.findViewById(R.id.ok).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://media.example/news", open.getDataString());
    }

    @Test
    public void messageWithStarOrNoUrlHasNoOk() throws Exception {
        // A url of "*" and a missing url must both hide OK. Each serveChanged restarts the server
        // with its own copy, so each startMain sees that copy.
        serveChanged(data -> data.getJSONObject("message").put("url", "*"));
        startMain();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ok).getVisibility());
        serveChanged(data -> data.getJSONObject("message").remove("url"));
        startMain();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ok).getVisibility());
    }

    @Test
    public void leavingBeforeTheFeedArrives() {
        // Holding AsyncTask work on a paused executor lets the test choose when the feed arrives.
        // The first case delivers it after the activity is paused, saved and stopped.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<flvescers> hidden = Robolectric.buildActivity(flvescers.class).setup();
        hidden.pause().saveInstanceState(new Bundle()).stop();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // After restarting, the activity must still find the slider even though the feed was
        // delivered while it was stopped.
        hidden.start().resume();
        assertNotNull(hidden.get().findViewById(R.id.slider));

        flvescers other = Robolectric.buildActivity(flvescers.class).setup().get();
        background.runAll(); // the feed arrives as the user picks another screen
        // The favourite fragment picked before delivery must still be added afterwards.
        assertTrue(pick(other, R.id.menu_go_favourite).isAdded());

        flvescers main = Robolectric.buildActivity(flvescers.class).setup().get();
        Fragment category = pick(main, R.id.menu_go_category);
        server.stop(); // then the feed fails
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed feed must leave the category fragment in Container.
        assertEquals(category, main.getSupportFragmentManager().findFragmentById(R.id.Container));
    }

    @Test
    public void eachSliderShowsItsOwnSlides() {
        // The second newInstance is never shown; creating it only checks that it does not
        // overwrite the first one's slides.
        SliderFragment first = SliderFragment.newInstance(slides("First slide"));
        SliderFragment.newInstance(slides("Second slide"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, and idling lets its slide views build.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(first.getView()).contains("First slide"));
        assertFalse(texts(first.getView()).contains("Second slide"));
    }

    /**
     * Builds a one-slide list with the given title; the image and link values are always the same.
     */
    private static ArrayList<Slide> slides(String title) {
        Slide slide = new Slide();
        slide.setTitle(title);
        slide.setImageUrl("slide.jpg");
        slide.setLink("http://media.example/trailers/1");
        return new ArrayList<>(Arrays.asList(slide));
    }

    @Test
    public void moreButtonOpensThatLinesGrid() {
        flvescers main = startMain();
        // btn_three starts crocodilus with which set to 2, and the grid lists that line's two
        // channels.
        main.findViewById(R.id.btn_three).performClick();
        crocodilus grid = follow(main, crocodilus.class);
        assertEquals("2", grid.getIntent().getStringExtra("which"));
        assertEquals(Arrays.asList("Quiet Valley", "Iron Garden"), rows(grid.findViewById(R.id.vertical_courses_list)));
    }

    @Test
    public void jsonErrorKeepsTheRowsParsedBeforeIt() throws Exception {
        // Removing the sixth channel's thumbnail breaks parsing at that entry, leaving only Quiet
        // Valley, which came before it, in a list that otherwise holds two.
        serveChanged(data -> data.getJSONArray("channels").getJSONObject(5).remove("channel_thumbnail"));
        crocodilus grid = Robolectric.buildActivity(crocodilus.class,
                new Intent().putExtra("which", "2")).setup().get();
        assertEquals(Arrays.asList("Quiet Valley"), rows(grid.findViewById(R.id.vertical_courses_list)));
    }

    @Test
    public void offlineHomeHidesContentAndToasts() {
        goOffline();
        flvescers main = Robolectric.buildActivity(flvescers.class).setup().get();
        // Offline, setup alone must leave spondias GONE and toast conne_msg1, without any wait.
        assertEquals(View.GONE, main.findViewById(R.id.spondias).getVisibility());
        assertEquals(main.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAnswerToastsNoData() {
        // With the server stopped the feed fails, which toasts nodata and leaves rv_one with no
        // rows.
        server.stop();
        flvescers main = Robolectric.buildActivity(flvescers.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_one)).getChildCount());
    }

    @Test
    public void exitDialogYesOpensStoreAndNoJustCloses() {
        flvescers main = startMain();
        // Back opens an exit dialog instead of finishing. The positive button opens the market
        // URI, and both buttons finish the activity.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.tallafen.videomovies", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());

        // A second main screen is used so the negative case reads only its own started intents, of
        // which there must be none.
        flvescers other = startMain();
        other.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }
}
