/*
 * Loads a font from the app assets and writes it, by reflection, into the static SERIF field of
 * Typeface, so later reads of Typeface.SERIF get that font; any failure is only logged.
 */
package com.selrezo.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class FontUtil {
    public static void overrideSerifFont(Context context) {
        try {
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/ArimaMadurai-Bold.ttf");
            final Field defaultFont = Typeface.class.getDeclaredField("SERIF");
            defaultFont.setAccessible(true);
            defaultFont.set(null, customFont);
        } catch (Exception e) {
            Log.d("font matters : ", "Can not set custom font " + "fonts/ArimaMadurai-Bold.ttf" + " instead of " + "SERIF");
        }
    }
}
