/*
 * A small replacement for the dialog action of the net.lemonsoft LemonHello dialog library,
 * written for this project's callers: one button of the dialog, with its label, an optional
 * label colour and the delegate its click calls.
 */
package net.lemonsoft.lemonhello;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class LemonHelloAction {
    private final String title;
    private final Integer titleColor;
    private final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this(title, null, delegate);
    }

    public LemonHelloAction(String title, int titleColor, LemonHelloActionDelegate delegate) {
        this(title, Integer.valueOf(titleColor), delegate);
    }

    private LemonHelloAction(String title, Integer titleColor, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.titleColor = titleColor;
        this.delegate = delegate;
    }

    public String getTitle() {
        return title;
    }

    /** The label colour, or null for the dialog theme's own button colour. */
    public Integer getTitleColor() {
        return titleColor;
    }

    public LemonHelloActionDelegate getDelegate() {
        return delegate;
    }
}
