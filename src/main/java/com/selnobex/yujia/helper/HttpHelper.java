/*
 * Wraps OkHttpUtils for the app's JSON API. Every call builds its URL from Api.baseUrl plus a path
 * and tags the request with that same string, so cancelTag(path) can stop it. The session cookie
 * lives in SharedPreferences: request and login store the first part of any Set-Cookie reply, and
 * request and updateImg send it back as a Cookie header. Replies are parsed to a JSONObject and
 * routed by their errorCode field to onSuccess or onFail, with toasts, and some codes post
 * LOGIN_START on EventBus.
 */
package com.selnobex.yujia.helper;

import android.util.Log;

import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.config.Constants;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.utils.GsonUtil;
import com.selnobex.yujia.utils.SharedPreferencesTools;
import com.selnobex.yujia.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class HttpHelper {
    private static final String TAG = "HttpHelper";
    /**
     * Created lazily by get(), with no synchronization.
     */
    private static HttpHelper instance;
    private OkHttpUtils okHttpUtils;

    public static HttpHelper get() {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    public HttpHelper() {
        // Turns off OkHttp's automatic retry after a connection failure, so a failed call goes
        // straight to onError.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .retryOnConnectionFailure(false)  // 错误重连
                .build();
        okHttpUtils = OkHttpUtils.getInstance(okHttpClient);
        // Hands host checks to the platform's default HTTPS verifier, the same check
        // HttpsURLConnection uses.
        okHttpUtils.setHostNameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        // Sets 10 s connect, write and read timeouts; exceeding any of them is reported through
        // onError.
        okHttpUtils.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpUtils.setWriteTimeout(10, TimeUnit.SECONDS);
        okHttpUtils.setReadTimeout(10, TimeUnit.SECONDS);

    }

    public void httpPost(String url, Map<String, String> map, Listener listener) {
        // A null map sends an empty body. Otherwise the map becomes a flat JSON object; for
        // example, name=a is sent as {"name":"a"}.
        String json = "";
        if (map != null) {
            json = new JSONObject(map).toString();
        }
        request(url, json, listener);
    }


    public <T> void httpPost(String url, T t, Listener listener) {
        // Serializes any bean with Gson instead of a string map.
        String json = GsonUtil.objectToJson(t);
        request(url, json, listener);
    }

    private void request(String url, String json, final Listener listener) {
        // Read on every request, so a cookie saved by an earlier reply, or cleared by
        // setUser(null), takes effect at once.
        String session = (String) SharedPreferencesTools.getSPMessage(Constants.COOKIE);

        Map<String, String> headers = new HashMap<>();
        if (session != null) {
            headers.put("Cookie", session);
        }

        okHttpUtils.postString()
                .url(Api.baseUrl + url)
                .tag(Api.baseUrl + url)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .headers(headers)
                .addHeader("User-Agent", YujiaApplication.getMODEL())
                .content(json)
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response) throws Exception {
                        // Runs before onResponse and keeps only the name=value part of Set-Cookie.
                        // For example, "SID=ab12; Path=/" is stored as "SID=ab12", replacing the
                        // saved session.
                        String setCookie = response.header("Set-Cookie");

                        if (setCookie != null) {
                            String session = setCookie.split(";")[0];
                            SharedPreferencesTools.setSPMessage(Constants.COOKIE, session);
                        }
                        // A body that is not a JSON object throws here, and OkHttpUtils reports
                        // that through onError.
                        return new JSONObject(response.body().string());
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A cancelled call, such as one stopped by WaitDialog's back key, stays
                        // silent. Other errors show a toast and pass the same text to onFail.
                        if (!call.isCanceled()) {
                            Log.i(TAG, e.toString());
                            if (listener != null) {
                                ToastUtils.shortToast("网络异常，请检查网络！");
                                listener.onFail("网络异常，请检查网络！");
                            }
                        }

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // With no listener the reply is parsed, but nothing is shown, not even
                        // error toasts.
                        if (listener != null)
                            try {
                                // getString throws JSONException if errorCode is missing, and that
                                // is only printed, so the listener gets neither callback. The same
                                // catch also swallows a JSONException thrown by onSuccess.
                                String errorCode = response.getString("errorCode");
                                if (errorCode.equals("SUCCESS"))
                                    listener.onSuccess(response);

                                else if (errorCode.equals("W-0001")) {
                                    // These three codes fail the call, show the text as a toast
                                    // and post LOGIN_START so that a subscriber can open login.
                                    // Only the text differs between them.
                                    listener.onFail("请登录后再操作");
                                    ToastUtils.shortToast("请登录后再操作");
                                    EventBus.getDefault().post(Constants.LOGIN_START);
                                } else if (errorCode.equals("W-0010")){
                                    listener.onFail("登录过期,请重新登录");
                                    ToastUtils.shortToast("登录过期,请重新登录");
                                    EventBus.getDefault().post(Constants.LOGIN_START);
                                }else if (errorCode.equals("W-0020")){
                                    listener.onFail("账号在其他设备登录");
                                    ToastUtils.shortToast("账号在其他设备登录");
                                    EventBus.getDefault().post(Constants.LOGIN_START);
                                }else {
                                    // For any other code, the server's message is shown as a toast
                                    // when non-empty and is passed to onFail even when empty.
                                    String message=response.getString("message");
                                    if (message!=null&&!message.equals("")){
                                        ToastUtils.shortToast(message);
                                    }
                                    listener.onFail(message);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    /**
     * Uploads one file as the multipart field "file" under its own file name. It sends the saved
     * cookie but, unlike request, never stores a new one from the reply.
     */
    public void updateImg(String path, String filePath, final Listener listener) {
        String session = (String) SharedPreferencesTools.getSPMessage(Constants.COOKIE);
        Map<String, String> headers = new HashMap<>();
        if (session != null) {
            headers.put("Cookie", session);
        }
        File file = new File(filePath);
        okHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(Api.baseUrl + path)
                .tag(Api.baseUrl + path)
                .headers(headers)
                .addHeader("User-Agent", YujiaApplication.getMODEL())
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response) throws Exception {
                        return new JSONObject(response.body().string());
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (!call.isCanceled()) {
                            Log.i(TAG, e.toString());
                            if (listener != null) {
                                ToastUtils.shortToast("网络异常，请检查网络！");
                                listener.onFail("网络异常，请检查网络！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // Handles errorCode the same way request does.
                        if (listener != null)
                            try {
                                String errorCode = response.getString("errorCode");
                                if (errorCode.equals("SUCCESS"))
                                    listener.onSuccess(response);
                                else if (errorCode.equals("W-0001")) {
                                    listener.onFail("请登录后再操作");
                                    ToastUtils.shortToast("请登录后再操作");
                                    EventBus.getDefault().post(Constants.LOGIN_START);
                                } else if (errorCode.equals("W-0010")){
                                    listener.onFail("登录过期,请重新登录");
                                    ToastUtils.shortToast("登录过期,请重新登录");
                                    EventBus.getDefault().post(Constants.LOGIN_START);
                                }else if (errorCode.equals("W-0020")){
                                    listener.onFail("账号在其他设备登录");
                                    ToastUtils.shortToast("账号在其他设备登录");
                                    EventBus.getDefault().post(Constants.LOGIN_START);
                                }else {
                                    String message=response.getString("message");
                                    if (message!=null&&!message.equals("")){
                                        ToastUtils.shortToast(message);
                                    }
                                    listener.onFail(message);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    /**
     * Takes the path without the base URL, and it must equal the url given to the original call;
     * cancelTag("user/info") cancels a request sent to the path "user/info".
     */
    public void cancelTag(String tag) {
        okHttpUtils.cancelTag(Api.baseUrl + tag);
    }

    public void login(String url, String json, Listener listener) {
        // Sends an empty Cookie header instead of the saved session. The reply's Set-Cookie then
        // becomes the stored session.
        OkHttpUtils.postString()
                .content(json)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .url(Api.baseUrl + url)
                .addHeader("User-Agent", YujiaApplication.getMODEL())
                .tag(Api.baseUrl + url)
                .addHeader("Cookie", "")
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response) throws Exception {
                        String setCookie = response.header("Set-Cookie");
                        if (setCookie != null) {
                            String session = setCookie.split(";")[0];
                            SharedPreferencesTools.setSPMessage(Constants.COOKIE, session);
                        }

                        return new JSONObject(response.body().string());
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Unlike request, errors here are not logged.
                        if (!call.isCanceled())
                            if (listener != null) {
                                ToastUtils.shortToast("网络异常，请检查网络！");
                                listener.onFail("网络异常，请检查网络！");
                            }
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (listener != null)
                            try {
                                String errorCode = response.getString("errorCode");
                                // Every non-SUCCESS code, including those that trigger login in
                                // request, goes to the message branch, and no LOGIN_START is
                                // posted.
                                if (errorCode.equals("SUCCESS"))
                                    listener.onSuccess(response);
                                else {

                                    String message=response.getString("message");
                                    if (message!=null&&!message.equals("")){
                                        ToastUtils.shortToast(message);
                                    }
                                    listener.onFail(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    /**
     * onSuccess receives the whole reply object, and a JSONException it throws is caught and
     * printed by the caller. onFail receives display text, which may be empty.
     */
    public interface Listener {
        void onSuccess(JSONObject response) throws JSONException;

        void onFail(String message);
    }
}
