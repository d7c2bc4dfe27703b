/*
 * Listener for the split/putaway input dialogs (SplitDialog and the split screens' own dialogs),
 * which ask for a pallet (tray) code and a quantity: onClickLeft is the cancel button, and
 * onClickRight hands back the two texts the user confirmed.
 */
package com.lanrivik.pda.pdaproject.interfaces;

public interface ISpliteEdResultListener {
    void onClickLeft();

    /**
     * @param tp  the pallet (tray) code typed or scanned
     * @param num the quantity typed
     */
    void onClickRight(String tp, String num);
}
