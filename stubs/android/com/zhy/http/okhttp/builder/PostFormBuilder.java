/*
 * A small replacement for the POST form builder of the com.zhy okhttputils library, written for
 * this project's callers: it collects the URL, headers, form fields and files of one request.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder {
    /** One file part of a multipart form: the form field name, the file name sent, the file. */
    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    private String url;
    private final List<String[]> headers = new ArrayList<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Adds one request header; the value goes out unchanged, so it must already be ASCII. */
    public PostFormBuilder addHeader(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    /** Adds every entry of the map as a form field (null keys are skipped, null values sent empty). */
    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    this.params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        return this;
    }

    /** Adds a file part; a request with any file is sent as multipart/form-data. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, new ArrayList<>(headers), new LinkedHashMap<>(params),
                new ArrayList<>(files));
    }
}
