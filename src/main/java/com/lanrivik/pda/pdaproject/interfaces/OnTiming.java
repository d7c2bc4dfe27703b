/*
 * Listener for TimerUtils.startTiming: TimeArrival is called on the main thread each time the
 * chosen number of seconds has passed.
 */
package com.lanrivik.pda.pdaproject.interfaces;

public interface OnTiming {
    void TimeArrival();
}
