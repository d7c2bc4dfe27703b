/*
 * Callback for a PanterDialog button: it receives the dialog whose button was tapped. The dialog
 * is already closed when the callback runs.
 */
package com.lanrivik.pda.pdaproject.utils.dialog.dialog.interfaces;

import com.lanrivik.pda.pdaproject.utils.dialog.dialog.PanterDialog;

public interface OnDialogClickListener {
    void onDialogButtonClicked(PanterDialog dialog);
}
