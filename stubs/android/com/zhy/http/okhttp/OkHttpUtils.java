/*
 * A small replacement for the OkHttpUtils entry point of the com.zhy okhttputils library, written
 * for this project's callers: it holds the shared okhttp3 client (initClient swaps it) and hands
 * out POST form builders.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;

    private volatile OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    /**
     * Installs the client every later request uses; the first call creates the shared instance,
     * later calls replace its client.
     */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            if (instance == null) {
                instance = new OkHttpUtils(client);
            } else if (client != null) {
                instance.client = client;
            }
        }
        return instance;
    }

    /** The shared instance, with a default client when initClient was never called. */
    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Starts a form POST; the request goes out when build().execute(callback) is called. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
