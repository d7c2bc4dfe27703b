/*
 * Small replacement for the FlycoTabLayout library's OnTabSelectListener, written for this
 * project's callers: told when the user taps a tab, either a new one or the one already selected.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** The user tapped the tab at position, which is now the selected tab. */
    void onTabSelect(int position);

    /** The user tapped the tab at position, which was already selected. */
    void onTabReselect(int position);
}
