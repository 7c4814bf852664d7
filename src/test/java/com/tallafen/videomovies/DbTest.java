/*
 * Tests the two SQLite helpers directly. The favourites table keeps duplicate rows and removes
 * every copy of an id at once. The key-value table returns the latest id stored for a type, or an
 * empty string when there is none.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.selrezo.db.FavoriteDbHelper;
import com.selrezo.db.KeyValueDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbTest {

    @Test
    public void favouritesAddFindAndRemoveEveryCopy() {
        FavoriteDbHelper favourites = new FavoriteDbHelper(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("id", "7");
        row.put("title", "Seven");
        // The same row goes in twice and both copies survive, so index 1 of getAllChannels is the
        // second copy.
        favourites.insertRow("salasat", row, null);
        favourites.insertRow("salasat", row, null);
        assertTrue(favourites.hasChannel("7"));
        assertFalse(favourites.hasChannel("8"));
        assertEquals("Seven", favourites.getAllChannels().get(1).getTitle());

        // A single removeChannel call must clear both copies and leave the list empty.
        favourites.removeChannel("7");
        assertFalse(favourites.hasChannel("7"));
        assertTrue(favourites.getAllChannels().isEmpty());
    }

    @Test
    public void keyValuesGiveTheLastValueOfATypeOrEmpty() {
        KeyValueDbHelper ids = new KeyValueDbHelper(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"first", "last"}) {
            ContentValues row = new ContentValues();
            row.put("Tipe", "BANNER");
            row.put("IDIkeh", id);
            ids.insertRow("wahidan", row, null);
        }
        // Two BANNER rows go in, first then last, and the lookup returns the later one.
        assertEquals("last", ids.getIdByType("BANNER"));
        assertEquals("", ids.getIdByType("INTERSTITIAL"));
    }
}
