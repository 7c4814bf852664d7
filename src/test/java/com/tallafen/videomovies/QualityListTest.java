/*
 * Checks megarhyncha's quality list. Its rows read 360, 720 and 1080, and clicking a row's radio
 * button checks it and unchecks the one checked before.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class QualityListTest extends AppTest {

    /**
     * Finds the radio button in a laid-out row, so the list must have been filled first.
     */
    private static RadioButton radio(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.rbQlt);
    }

    @Test
    public void listsQualitiesAndAClickMovesTheCheck() {
        megarhyncha screen = Robolectric.buildActivity(megarhyncha.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv2);
        assertEquals(Arrays.asList("360", "720", "1080"), rows(list));

        radio(list, 1).performClick();
        // Idling lets the click's posted work finish before the check states are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(radio(list, 1).isChecked());
        radio(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(radio(list, 1).isChecked());
        assertTrue(radio(list, 2).isChecked());
        assertFalse(radio(list, 0).isChecked());
    }
}
