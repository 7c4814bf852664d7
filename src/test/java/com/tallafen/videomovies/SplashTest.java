/*
 * Runs the launcher splash under Robolectric in three set-ups and checks what the user ends up
 * with. In the normal run it checks the stored ad ids and then the six line titles on the
 * HomeFragment that flvescers shows. After goOffline() it checks for the conne_msg1 toast and an
 * empty BANNER id. After server.stop() it checks for the nodata toast.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SplashTest extends AppTest {

    @Test
    public void splashStoresIdsThenOpensHomeWithSixLines() {
        sondaicus splash = runSplash();
        KeyValueDbHelper ids = new KeyValueDbHelper(splash);
        // The ids are not there as soon as the splash starts, so the test polls until the ID entry
        // is non-empty and only then reads BANNER and INTERSTITIAL.
        waitFor(() -> !ids.getIdByType("ID").isEmpty());
        assertEquals("banner-unit-7", ids.getIdByType("BANNER"));
        assertEquals("interstitial-unit-7", ids.getIdByType("INTERSTITIAL"));

        // This runs three seconds of posted main-looper work, after which the splash must already
        // be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        flvescers main = follow(splash, flvescers.class);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.Container);
        assertTrue(shown instanceof HomeFragment);
        TextView sixth = main.findViewById(R.id.txt_six);
        // The test waits for the sixth title to be filled before it compares all six titles with
        // the expected order.
        waitFor(() -> sixth.getText().length() > 0);
        int[] titles = {R.id.txt_one, R.id.txt_two, R.id.txt_three, R.id.txt_four, R.id.txt_five, R.id.txt_six};
        String[] expected = {"Latest", "Featured", "Trending", "Action", "Animation", "Sci-Fi"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(expected[i], ((TextView) main.findViewById(titles[i])).getText().toString());
        }
    }

    @Test
    public void offlineSplashToastsAndStoresNothing() {
        goOffline();
        sondaicus splash = runSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(splash.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        // For a type that was never stored, the helper is expected to give an empty string, not
        // null.
        assertEquals("", new KeyValueDbHelper(splash).getIdByType("BANNER"));
        // The activity that follow returns is not checked here.
        follow(splash, flvescers.class);
    }

    @Test
    public void noAnswerToastsNoData() {
        server.stop();
        sondaicus splash = runSplash();
        // With nothing answering, the test polls until some toast appears, then checks that it is
        // the nodata message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(splash.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
    }
}
