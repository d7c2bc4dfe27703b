/*
 * A small replacement for the bubble layout style of the net.lemonsoft LemonBubble library,
 * written for this project's callers (only the style they use).
 */
package net.lemonsoft.lemonbubble.enums;

public enum LemonBubbleLayoutStyle {
    /** Icon on the left, title on the right. */
    ICON_LEFT_TITLE_RIGHT
}
