/*
 * A small replacement for the callback base class of the com.zhy okhttputils library, written for
 * this project's callers: parseNetworkResponse turns the reply into T on OkHttp's thread, and
 * onError / onResponse are then called on Android's main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Reads the successful (2xx) reply; an exception thrown here goes to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Network failure, non-2xx status or unreadable reply; call is null if none was started. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
