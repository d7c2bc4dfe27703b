/*
 * Wraps one message string in a public field fixed at construction.
 */
package com.lanrivik.pda.pdaproject.bean;

public class MsgEvent {
    public MsgEvent(String msg) {
        this.msg = msg;
    }

    public String msg;

}
