/*
 * A small replacement for the string callback of the com.zhy okhttputils library, written for this
 * project's callers: the reply body is handed to onResponse as a String.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }
}
