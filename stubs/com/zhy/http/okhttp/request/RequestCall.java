// Stand-in for okhttputils (com.zhy): a built request, sent by okhttp3 on its own threads.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * parseNetworkResponse runs on okhttp's thread; onResponse and onError run on the main looper.
     * A failure, a cancel, a non-2xx reply or an exception from parseNetworkResponse goes to onError.
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (call.isCanceled()) throw new IOException("Canceled");
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    T result = callback.parseNetworkResponse(r);
                    onMain(() -> callback.onResponse(result));
                } catch (Exception e) {
                    onMain(() -> callback.onError(call, e));
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
