/*
 * A small replacement for the entry point of the net.lemonsoft LemonBubble library, written for
 * this project's callers: a progress bubble to fill in and show, and short success / error
 * bubbles with the caller's text (shown as toasts, see LemonBubbleInfo).
 */
package net.lemonsoft.lemonbubble;

import android.content.Context;

public class LemonBubble {
    /** A bubble for "working on it" messages; the caller sets its title and shows it. */
    public static LemonBubbleInfo getRoundProgressBubbleInfo() {
        return new LemonBubbleInfo();
    }

    /** Shows title as a success bubble for about millis ms. */
    public static void showRight(Context context, String title, int millis) {
        new LemonBubbleInfo().setTitle(title).setShowTime(millis).show(context);
    }

    /** Shows title as an error bubble for about millis ms. */
    public static void showError(Context context, String title, int millis) {
        new LemonBubbleInfo().setTitle(title).setShowTime(millis).show(context);
    }
}
