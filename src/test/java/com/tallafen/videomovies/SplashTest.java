package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selrezo.db.KeyValueDbHelper;
import com.selrezo.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashTest extends AppTest {

    @Test
    public void splashStoresIdsThenOpensHomeWithSixLines() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tallafen.videomovies");
        sondaicus splash = Robolectric.buildActivity(sondaicus.class, launch).setup().get();
        KeyValueDbHelper ids = new KeyValueDbHelper(splash);
        waitFor(() -> !ids.getIdByType("ID").isEmpty());
        assertEquals("banner-unit-7", ids.getIdByType("BANNER"));
        assertEquals("interstitial-unit-7", ids.getIdByType("INTERSTITIAL"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        flvescers main = follow(splash, flvescers.class);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.Container);
        assertTrue(shown instanceof HomeFragment);

        TextView sixth = main.findViewById(R.id.txt_six);
        waitFor(() -> sixth.getText().length() > 0);
        System.out.println(texts(main.findViewById(R.id.root_layout)));
    }
}
