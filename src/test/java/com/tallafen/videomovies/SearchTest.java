/*
 * Checks search. A query typed in the main toolbar starts camelus with spaces turned into stars
 * and lists the matches. A query with no match shows the akcere view.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SearchTest extends AppTest {

    @Test
    public void toolbarSearchSendsSpacesAsStarsAndListsMatches() {
        flvescers main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Idling lets the toolbar menu inflate so the search item exists.
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("harbour lights", true);
        camelus results = follow(main, camelus.class);
        // "harbour lights" becomes "harbour*lights", with each space replaced by a star.
        assertEquals("harbour*lights", results.query);
        assertEquals(Arrays.asList("Harbour Lights"), rows(results.findViewById(R.id.vertical_courses_list)));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() {
        // The query goes in the find_img extra, and the test passes once the empty view turns
        // visible.
        camelus results = Robolectric.buildActivity(camelus.class,
                new Intent().putExtra("find_img", "no such film")).setup().get();
        View empty = results.findViewById(R.id.akcere);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
