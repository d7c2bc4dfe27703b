/*
 * One table column in a stored column order: the Chinese column label shown in table headers and
 * on the column-order screen (the key), paired with the one-character code SettingNum stores it
 * as. SettingNum.getSortChar builds a list of these from a stored code string, and
 * SettingNum.getListToChar turns a reordered list back into codes by looking up each key.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2.setting;

public class SettingKeyValue {
    /**
     * Column label, e.g. 名称 or 数量; null when the code is unknown to SettingNum.
     */
    private final String key;
    /**
     * The label's one-character code in the stored order string, e.g. 3 for 名称.
     */
    private final String value;

    public SettingKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }
}
