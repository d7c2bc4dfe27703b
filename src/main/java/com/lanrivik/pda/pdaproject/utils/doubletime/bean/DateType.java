/*
 * Which parts of a date the date dialog (TimeDilaogUtils) lets the user pick.
 */
package com.lanrivik.pda.pdaproject.utils.doubletime.bean;

public enum DateType {
    /**
     * Year, month and day; the chosen dates are reported at 00:00 of that day.
     */
    TYPE_YMD
}
