/*
 * A small replacement for the request object of the com.zhy okhttputils library, written for this
 * project's callers: execute sends the POST asynchronously through the shared okhttp3 client and
 * delivers the outcome to the callback on Android's main thread. A reply whose HTTP status is not
 * 2xx, a network failure, or a failure to build or read the request goes to onError.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Unlike the library's RequestCall, this stub has no per-call read, write or connect timeouts and
 * no cancel method, and it delivers only onError and onResponse to the callback.
 */
public class RequestCall {
    private final String url;
    private final List<String[]> headers;
    private final Map<String, String> params;
    private final List<PostFormBuilder.FileInput> files;
    /**
     * This is always 0 here, while the library sets it from the builder's id(int), and that value
     * is passed back in every callback.
     */
    private final int id = 0;
    private Call call;

    public RequestCall(String url, List<String[]> headers, Map<String, String> params,
                       List<PostFormBuilder.FileInput> files) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.files = files;
    }

    /** The okhttp3 call once execute has started it, else null. */
    public Call getCall() {
        return call;
    }

    public void execute(final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = buildRequest();
        } catch (final Exception e) {
            // A bad URL or header value: reported like a network failure, still on the main thread.
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(null, e, id);
                    }
                }
            });
            return;
        }
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                postError(main, callback, c, e);
            }

            @Override
            public void onResponse(final Call c, Response response) {
                // The library first reports a call that was cancelled by the time the reply
                // arrives as an error, but this stub goes straight to the status check.
                try {
                    if (!response.isSuccessful()) {
                        postError(main, callback, c,
                                new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final Object result = callback == null ? null
                            : callback.parseNetworkResponse(response, id);
                    main.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(result, id);
                            }
                        }
                    });
                } catch (Exception e) {
                    postError(main, callback, c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postError(Handler main, final Callback callback, final Call c, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(c, e, id);
                }
            }
        });
    }

    private Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (PostFormBuilder.FileInput input : files) {
                File file = input.file;
                String name = input.filename != null ? input.filename : file.getName();
                multipart.addFormDataPart(input.key, name, RequestBody.create(guessType(name), file));
            }
            body = multipart.build();
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        for (String[] header : headers) {
            builder.addHeader(header[0], header[1]);
        }
        return builder.build();
    }

    private static MediaType guessType(String name) {
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromName(name);
        } catch (Exception ignored) {
            // Unusual names fall through to the generic type.
        }
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
