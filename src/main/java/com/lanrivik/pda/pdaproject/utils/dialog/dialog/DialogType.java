/*
 * Lists three dialog kinds as enum values; nothing here acts on them.
 */
package com.lanrivik.pda.pdaproject.utils.dialog.dialog;

public enum DialogType {
    STANDART, INPUT, SINGLECHOICE
}
