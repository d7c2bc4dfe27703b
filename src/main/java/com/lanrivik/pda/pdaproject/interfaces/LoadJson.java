/*
 * Callback for HttpHelper.getUrlValue and the HttpHelper request helpers built on it: called on
 * the main thread with the whole reply once the server has answered with Msg_code "0". Failures
 * are shown to the user by HttpHelper and do not reach this callback.
 */
package com.lanrivik.pda.pdaproject.interfaces;

import org.json.JSONObject;

public interface LoadJson {
    /**
     * @param jsonObject the reply, e.g. {"Msg_code":"0","Msg_info":[[{...}, ...]]}
     */
    void loadJson(JSONObject jsonObject);
}
