/*
 * A small replacement for the entry point of the net.lemonsoft LemonHello dialog library, written
 * for this project's callers: it makes the description of an information or a success dialog,
 * which the caller fills with actions and shows.
 */
package net.lemonsoft.lemonhello;

public class LemonHello {
    public static LemonHelloInfo getInformationHello(String title, String content) {
        return new LemonHelloInfo(LemonHelloInfo.TYPE_INFORMATION, title, content);
    }

    public static LemonHelloInfo getSuccessHello(String title, String content) {
        return new LemonHelloInfo(LemonHelloInfo.TYPE_SUCCESS, title, content);
    }
}
