// Stand-in for the video player library's callback (not served by any registry), under the name
// that thibetanus implements. Each method but b is called at its player event.
package com.halilibo.bettervideoplayer;

public interface a_2 {

    /** Started playing. */
    void a(BetterVideoPlayer player);

    /** Paused while it was playing; this stand-in has no pause control, so it never calls this. */
    void b(BetterVideoPlayer player);

    /** Media prepared. */
    void c(BetterVideoPlayer player);

    /** Media preparing. */
    void d(BetterVideoPlayer player);

    /** Played to the end. */
    void e(BetterVideoPlayer player);

    /** Playback error. */
    void a(BetterVideoPlayer player, Exception e);

    /** Buffered percent. */
    void b_(int percent);

    /** Controls shown (true) or hidden (false). */
    void a(BetterVideoPlayer player, boolean controlsVisible);
}
