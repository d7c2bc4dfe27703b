/*
 * A small replacement for the CustomAdapt interface of the me.jessyan AndroidAutoSize library,
 * written for this project's callers: an activity states the design basis of its layouts (width
 * or height, and its size in dp). No scaling engine is included; nothing else of that library is
 * used here.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** True when the design basis is the screen width, false for the screen height. */
    boolean isBaseOnWidth();

    /** The size of the chosen basis in dp. */
    float getSizeInDp();
}
