/*
 * A small replacement for the action delegate of the net.lemonsoft LemonHello dialog library,
 * written for this project's callers: called when the user clicks an action's button.
 */
package net.lemonsoft.lemonhello.interfaces;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

public interface LemonHelloActionDelegate {
    /** The dialog stays open until the delegate calls helloView.hide(). */
    void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction);
}
