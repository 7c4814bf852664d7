// Stand-in for the video player library's caption line (not served by any registry): a TextView
// showing the SubRip cue for the playing position.
package com.halilibo.bettervideoplayer.subtitle;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptionsView extends TextView {

    /** Caption formats. */
    public enum a { SUBRIP }

    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    private final List<long[]> times = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();

    public CaptionsView(Context context) {
        super(context);
    }

    /** Replaces the cues with those of a SubRip text; null leaves none. */
    public void setCues(String subRip) {
        times.clear();
        texts.clear();
        setText("");
        if (subRip == null) {
            return;
        }
        for (String block : subRip.replace("\r", "").split("\n\\s*\n")) {
            Matcher m = TIMES.matcher(block);
            if (m.find()) {
                times.add(new long[]{millis(m, 1), millis(m, 5)});
                texts.add(block.substring(m.end()).trim());
            }
        }
    }

    /** Shows the cue that covers the position, or nothing. */
    public void show(long positionMs) {
        String text = "";
        for (int i = 0; i < times.size(); i++) {
            if (positionMs >= times.get(i)[0] && positionMs < times.get(i)[1]) {
                text = texts.get(i);
            }
        }
        if (!text.contentEquals(getText())) {
            setText(text);
        }
    }

    private static long millis(Matcher m, int group) {
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }
}
