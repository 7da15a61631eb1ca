// Stand-in for okhttputils (com.zhy): the part shared by the POST request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    private String url;
    private Object tag;
    private Map<String, String> headers = new LinkedHashMap<>();

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Replaces the headers given so far.
     */
    public B headers(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>(headers);
        return self();
    }

    public B addHeader(String name, String value) {
        headers.put(name, value);
        return self();
    }

    @SuppressWarnings("unchecked")
    B self() {
        return (B) this;
    }

    abstract RequestBody body();

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).tag(tag)
                .headers(Headers.of(headers)).post(body()).build());
    }
}
