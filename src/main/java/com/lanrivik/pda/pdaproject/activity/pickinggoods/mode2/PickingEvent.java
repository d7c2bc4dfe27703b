/*
 * Wraps a single Class reference as a picking event's only payload.
 */
package com.lanrivik.pda.pdaproject.activity.pickinggoods.mode2;

public class PickingEvent {
    public Class pClass;

    public PickingEvent(Class pClass) {
        this.pClass = pClass;
    }
}
