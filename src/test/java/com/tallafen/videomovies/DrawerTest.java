/*
 * Drives the main screen's navigation drawer. Drawer items swap the fragment in Container and
 * retitle the toolbar, share and rate send intents carrying the store link, privacy starts
 * javanica, and a category starts mertensi titled with that category's name. It also checks back
 * navigation: from the category or favourite fragment it returns home, and from each list screen
 * it starts the main screen with FLAG_ACTIVITY_CLEAR_TOP. pick idles the main looper so fragment
 * transactions have committed before Container is read.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.selrezo.fragment.CategoryFragment;
import com.selrezo.fragment.ChannelFragment;
import com.selrezo.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class DrawerTest extends AppTest {

    @Test
    public void drawerItemsSwapScreensShareAndRate() {
        flvescers main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // pick returns the fragment now in Container, so the instanceof check confirms the swap.
        assertTrue(pick(main, R.id.menu_go_category) instanceof CategoryFragment);
        assertEquals("Category", toolbar.getTitle());
        assertTrue(pick(main, R.id.menu_go_favourite) instanceof ChannelFragment);
        assertTrue(pick(main, R.id.menu_go_home) instanceof HomeFragment);
        assertEquals("Home", toolbar.getTitle());

        // Share and rate start activities instead of swapping fragments. The shared text ends with
        // this package's details path, and rate opens the market URI for it.
        pick(main, R.id.menu_go_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.tallafen.videomovies"));
        pick(main, R.id.menu_go_rate);
        assertEquals("market://details?id=com.tallafen.videomovies", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPageShowsPolicyAndBackReturnsToMain() {
        flvescers main = startMain();
        pick(main, R.id.menu_go_privacy);
        javanica privacy = follow(main, javanica.class);
        WebView page = privacy.findViewById(R.id.webView);
        // The policy arrives later through loadDataWithBaseURL, so the test waits until a load is
        // recorded.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("stores your favourites on your device only"));
        privacy.onBackPressed();
        assertBackToMain(privacy);
    }

    @Test
    public void categoryOpensItsChannelsTitledWithItsName() {
        flvescers main = startMain();
        Fragment categories = pick(main, R.id.menu_go_category);
        RecyclerView grid = categories.getView().findViewById(R.id.vertical_courses_list);
        assertEquals(Arrays.asList("Drama", "Comedy", "Science Fiction"), rows(grid));
        // Child 1 is Comedy, the second category, so its three channels are expected.
        grid.getChildAt(1).performClick();
        mertensi channels = follow(main, mertensi.class);
        assertEquals("Comedy", ((Toolbar) channels.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("Laughing Matter", "Summer Fair", "Small Wonders"),
                rows(channels.findViewById(R.id.vertical_courses_list)));
    }

    @Test
    public void backKeyOnCategoryAndFavouriteReturnsHome() {
        flvescers main = startMain();
        for (int item : new int[]{R.id.menu_go_category, R.id.menu_go_favourite}) {
            // The back key goes to the fragment's root view, which must put HomeFragment back into
            // Container.
            pick(main, item).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.Container) instanceof HomeFragment);
        }
    }

    @Test
    public void listScreensGoBackToMain() {
        // One intent carries the which, find_img and Id extras these screens use, so the same
        // intent starts each of them.
        Intent extras = new Intent().putExtra("which", "0").putExtra("find_img", "x").putExtra("Id", "1");
        for (Class<? extends Activity> screen : Arrays.asList(crocodilus.class, camelus.class, mertensi.class,
                episcopus.class, javanica.class)) {
            Activity activity = Robolectric.buildActivity(screen, extras).setup().get();
            activity.onBackPressed();
            assertBackToMain(activity);
        }
    }
}
