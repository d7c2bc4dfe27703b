/*
 * Listener for the one-field input dialogs (RateDialog): onClickLeft is the cancel button, and
 * onClickRight hands back the dialog's own EditText, so the caller can write a reply into it or
 * clear it, together with the text the user confirmed.
 */
package com.lanrivik.pda.pdaproject.interfaces;

import android.widget.EditText;

public interface IonClickRateDialog {
    void onClickLeft();

    /**
     * @param editText the dialog's input field
     * @param input    the text it held when confirmed
     */
    void onClickRight(EditText editText, String input);
}
