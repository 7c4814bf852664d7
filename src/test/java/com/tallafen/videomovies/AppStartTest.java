/*
 * Checks under Robolectric that starting the application replaces the process-wide serif typeface
 * with the bold asset font.
 */
package com.tallafen.videomovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartSetsTheSerifFontFromAssets() {
        Application app = RuntimeEnvironment.getApplication();
        // The runner builds the manifest's application class, so this confirms that larvatus is
        // the one that ran.
        assertTrue(app instanceof larvatus);
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/ArimaMadurai-Bold.ttf"), Typeface.SERIF);
    }
}
