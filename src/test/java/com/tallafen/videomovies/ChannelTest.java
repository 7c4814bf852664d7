/*
 * Exercises the episcopus channel page against the served catalog. It covers opening the page from
 * a home row and loading its details over TLS. It checks the play intent's quality labels, stream
 * URLs and subtitles, and whether play opens a browser or a web page depending on the channel. It
 * also covers toggling the favourite, and hiding content with a toast when loading fails or the
 * device is offline. Pages open either through startMain and follow, as a user would, or directly
 * from the Id and ChannelName extras. The tests wait for txt_details to fill or a toast to appear
 * before asserting, because the load finishes off the main thread.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ChannelTest extends AppTest {

    /**
     * Builds the page from a string Id and a ChannelName, then runs the looper until txt_details
     * has text, which marks the channel reply as loaded.
     */
    private static episcopus openChannel(int id) {
        episcopus page = Robolectric.buildActivity(episcopus.class, new Intent()
                .putExtra("Id", String.valueOf(id)).putExtra("ChannelName", "Film " + id)).setup().get();
        TextView details = page.findViewById(R.id.txt_details);
        waitFor(() -> details.getText().length() > 0);
        return page;
    }

    @Test
    public void rowOpensChannelPageWithItsActions() {
        flvescers main = startMain();
        RecyclerView lineOne = main.findViewById(R.id.rv_one);
        // rows waits for the home line to get its adapter, so the child clicked next exists.
        rows(lineOne);
        lineOne.getChildAt(0).performClick();
        // The click only records a started intent, and follow builds the channel page from it.
        episcopus page = follow(main, episcopus.class);
        TextView details = page.findViewById(R.id.txt_details);
        waitFor(() -> details.getText().length() > 0);
        assertEquals("Harbour Lights", ((TextView) page.findViewById(R.id.txt_channelname)).getText().toString());
        assertEquals("Harbour Lights is a feature in the Drama catalog.", details.getText().toString().trim());
        assertEquals(Arrays.asList("The Long Road", "Paper Moons"), rows(page.findViewById(R.id.recycleView)));

        // Each action records one started intent, which getNextStartedActivity hands back in turn.
        page.findViewById(R.id.image_share).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(page).getNextStartedActivity().getAction());
        page.findViewById(R.id.image_aihmakeha).performClick();
        assertEquals("http://media.example/trailers/1", shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.img_play).performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(thibetanus.class.getName(), play.getComponent().getClassName());
        // The subtitle list starts with an Off entry ahead of the channel's languages.
        assertEquals(Arrays.asList("Off", "English", "Spanish"), play.getStringArrayListExtra("subs"));
        // Stream URLs follow the same order as the quality labels in the film extra, from highest
        // to lowest.
        assertEquals(Arrays.asList("http://media.example/streams/1/itag=37", "http://media.example/streams/1/itag=22",
                "http://media.example/streams/1/itag=18"), play.getStringArrayListExtra("film_url"));
    }

    @Test
    public void channelDataComesOverTls() {
        String plainPort = System.getProperty("http.proxyPort");
        // With the plain-HTTP proxy port broken, details can only arrive if the channel request
        // went over TLS.
        System.setProperty("http.proxyPort", "1"); // plain http reaches nothing
        try {
            assertEquals("Harbour Lights is a feature in the Drama catalog.",
                    ((TextView) openChannel(1).findViewById(R.id.txt_details)).getText().toString().trim());
        } finally {
            // Restored in finally because the system property is shared by the whole process and
            // later reads of it, such as in serveChanged, need the real port.
            System.setProperty("http.proxyPort", plainPort);
        }
    }

    @Test
    public void qualitiesFollowTheStreamUrlsLastTwoCharacters() {
        // Row n-1 holds the labels for channel n. For example, itag=37 ends in 37 and is labelled
        // 1080, 22 gives 720 and 18 gives 360, while channel 4's video.mp4 ends in p4 and gets HD.
        String[][] expected = {{"1080", "720", "360"}, {"720", "360"}, {"360"}, {"HD"}};
        for (int id = 1; id <= 4; id++) {
            episcopus page = openChannel(id);
            page.findViewById(R.id.img_play).performClick();
            Intent play = shadowOf(page).getNextStartedActivity();
            assertEquals(Arrays.asList(expected[id - 1]), play.getStringArrayListExtra("film"));
            if (id == 4) {
                assertEquals(Arrays.asList("http://media.example/streams/4/video.mp4"), play.getStringArrayListExtra("film_url"));
            }
        }
    }

    @Test
    public void playOpensBrowserOrWebPageByChannelType() {
        // Channel 5 hands its stream URL to an ACTION_VIEW intent, while channel 6 starts
        // musculus, whose WebView loads the embed URL.
        episcopus direct = openChannel(5);
        direct.findViewById(R.id.img_play).performClick();
        Intent browser = shadowOf(direct).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://media.example/streams/5/itag=22", browser.getDataString());

        episcopus embed = openChannel(6);
        embed.findViewById(R.id.img_play).performClick();
        musculus web = follow(embed, musculus.class);
        WebView page = web.findViewById(R.id.webView);
        assertEquals("http://media.example/embed/6", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void heartAddsAndRemovesTheFavourite() {
        episcopus page = openChannel(2);
        ImageView heart = page.findViewById(R.id.image_favourite);
        heart.performClick();
        // getCreatedFromResId shows which drawable the heart now holds: but_favok after adding,
        // fav_btn after removing.
        assertEquals(R.drawable.but_favok, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // A separate main screen reads the favourites store, so the channel appears there under
        // its ChannelName extra, Film 2.
        flvescers main = startMain();
        pick(main, R.id.menu_go_favourite);
        assertEquals(Arrays.asList("Film 2"), rows(main.findViewById(R.id.vertical_courses_list)));

        heart.performClick();
        assertEquals(R.drawable.fav_btn, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // Picking the item again rebuilds the list from the now-empty store, so akcere turns
        // visible once the looper runs.
        pick(main, R.id.menu_go_favourite);
        View empty = main.findViewById(R.id.akcere);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void failedLoadHidesContentAndToasts() throws Exception {
        // The first channel loses its subtitles key in the served copy, so its reply cannot be
        // read.
        serveChanged(data -> data.getJSONArray("channels").getJSONObject(0).remove("subtitles"));
        assertLoadFails("1"); // malformed reply
        assertLoadFails("99"); // no channel
        // Stopping the server that serveChanged started leaves nothing listening on the port.
        server.stop();
        assertLoadFails("2"); // no answer
    }

    private static void assertLoadFails(String id) {
        // Clearing earlier toasts makes the wait below end only on a toast from this page.
        ShadowToast.reset();
        episcopus page = Robolectric.buildActivity(episcopus.class, new Intent().putExtra("Id", id)).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Every failure must leave ganoderma GONE and toast the nodata string.
        assertEquals(View.GONE, page.findViewById(R.id.ganoderma).getVisibility());
        assertEquals(page.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineChannelPageHidesContentAndPlayToasts() {
        // Offline, the page shows its result during setup with no wait: ganoderma is GONE and
        // conne_msg1 is toasted. Play then toasts nodata because no channel was loaded.
        goOffline();
        episcopus page = Robolectric.buildActivity(episcopus.class, new Intent().putExtra("Id", "1")).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.ganoderma).getVisibility());
        assertEquals(page.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.img_play).performClick();
        assertEquals(page.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }
}
