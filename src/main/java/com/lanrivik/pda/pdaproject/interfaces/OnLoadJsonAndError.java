/*
 * Callback for HttpHelper.init(...).loadJson(...): loadJson gets the whole reply when the server
 * answered with Msg_code "0"; loadError gets a reason otherwise (no network, a broken connection,
 * the server's failure code, or an unreadable reply), so the caller can stop spinners or reset
 * its state.
 */
package com.lanrivik.pda.pdaproject.interfaces;

import org.json.JSONObject;

public interface OnLoadJsonAndError {
    /**
     * @param jsonObject the reply, e.g. {"Msg_code":"0","Msg_info":[[{...}, ...]]}
     */
    void loadJson(JSONObject jsonObject);

    /**
     * @param error a message for the user or the server's Msg_code
     */
    void loadError(String error);
}
