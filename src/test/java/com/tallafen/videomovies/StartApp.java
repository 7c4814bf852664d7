package com.tallafen.videomovies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as its users do (README: `mvn -q test -Dtest=StartApp`), not a test: the
 * launcher activity runs its splash to the end, and the screen the user then sees is printed.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity splash = runSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        flvescers main = follow(splash, flvescers.class);
        TextView lastLine = main.findViewById(R.id.txt_six);
        waitFor(() -> lastLine.getText().length() > 0);
        System.out.println("Screen: " + main.getClass().getName());
        for (String text : texts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }
}
