/*
 * Small replacement for the FlycoTabLayout library's CustomTabEntity, written for this project's
 * callers: the title and the two icons of one tab of a CommonTabLayout.
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    /** Icon shown while the tab is selected. */
    @DrawableRes
    int getTabSelectedIcon();

    /** Icon shown while another tab is selected. */
    @DrawableRes
    int getTabUnselectedIcon();
}
