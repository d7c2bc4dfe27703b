/*
 * A small replacement for the dialog view of the net.lemonsoft LemonHello dialog library, written
 * for this project's callers: the handle of one shown dialog, which the action delegates use to
 * hide it.
 */
package net.lemonsoft.lemonhello;

import android.app.Dialog;

public class LemonHelloView {
    private final Dialog dialog;

    LemonHelloView(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Closes the dialog; calling it again does nothing. */
    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
