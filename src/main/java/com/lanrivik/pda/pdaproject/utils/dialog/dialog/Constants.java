/*
 * Declares fixed public int constants; nothing here reads them, so what they mean rests on their
 * callers.
 */
package com.lanrivik.pda.pdaproject.utils.dialog.dialog;

public class Constants {
    public final static int NO_BACKGROUND = -1111;
    public final static int NO_LOGO = -1112;
    public final static int DEFAULT_COLOR = -1;
    public final static int DEFAULT_TITLE_SIZE = 18;
}
