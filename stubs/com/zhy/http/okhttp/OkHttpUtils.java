// Stand-in for okhttputils (com.zhy): holds one okhttp3 client and starts the request builders.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    public static synchronized OkHttpUtils getInstance(OkHttpClient client) {
        if (instance == null) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return getInstance(null);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void setHostNameVerifier(HostnameVerifier verifier) {
        client = client.newBuilder().hostnameVerifier(verifier).build();
    }

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().readTimeout(timeout, unit).build();
    }

    public void setWriteTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().writeTimeout(timeout, unit).build();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    // Cancelled calls reach Callback.onError, where call.isCanceled() is true.
    public void cancelTag(Object tag) {
        Dispatcher dispatcher = client.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
