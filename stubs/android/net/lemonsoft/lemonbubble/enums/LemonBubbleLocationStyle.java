/*
 * A small replacement for the bubble location style of the net.lemonsoft LemonBubble library,
 * written for this project's callers (only the location they use).
 */
package net.lemonsoft.lemonbubble.enums;

public enum LemonBubbleLocationStyle {
    /** Near the bottom edge of the screen. */
    BOTTOM
}
