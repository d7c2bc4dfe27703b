/*
 * Small replacement for the SmartRefreshLayout library's SpinnerStyle, written for this project's
 * callers. Tells how a header or footer appears while it is being pulled: FixedBehind shows it at
 * its full height as soon as the pull starts, Scale lets its height follow the pull distance.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    FixedBehind,
    Scale
}
