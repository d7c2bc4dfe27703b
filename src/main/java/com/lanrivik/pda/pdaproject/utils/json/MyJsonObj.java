/*
 * Guards the parsing of server rows. Screens pass the first row of a reply with the field names
 * they are about to read; interceptChar answers true ("intercept") when the row is missing or
 * lacks any of them, after telling the user which fields were absent, so the screen can stop
 * before getString throws half way through filling its list.
 */
package com.lanrivik.pda.pdaproject.utils.json;

import com.lanrivik.pda.pdaproject.utils.ShowUtils;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class MyJsonObj {

    /**
     * Checks that every key is present in obj (a key holding JSON null counts as present).
     * For example, for {"djbh":"A1"} and the keys djbh, rq it shows 返回数据缺少字段：rq and
     * returns true; with both keys present it returns false and shows nothing.
     *
     * @param obj  one row of the reply, may be null
     * @param keys the field names the caller will read
     * @return true when the caller should stop, false when every key is there
     */
    public static boolean interceptChar(JSONObject obj, String... keys) {
        if (obj == null) {
            ShowUtils.myLog("interceptChar: no row to read");
            ShowUtils.mytoast("返回数据为空");
            return true;
        }
        // A set, so a key the caller lists twice is named once in the message.
        Set<String> missing = new LinkedHashSet<>();
        if (keys != null) {
            for (String key : keys) {
                if (key != null && !obj.has(key)) {
                    missing.add(key);
                }
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        StringBuilder names = new StringBuilder();
        for (String key : missing) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(key);
        }
        ShowUtils.myLog("interceptChar: missing " + names + " in " + obj);
        ShowUtils.mytoast("返回数据缺少字段：" + names);
        return true;
    }
}
