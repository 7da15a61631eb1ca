/*
 * Checks how the shared HTTP layer ends sessions and reports failures. Three server refusals each
 * toast, clear the stored user and open LoginActivity. An unreachable server fails each request
 * path with the network message. Backing out of the wait dialog cancels its request, so no
 * listener reply arrives. listener records each reply in replies, and sessionEnds takes them out
 * in order.
 */
package com.selnobex.yujia.ui;

import android.app.Dialog;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.config.Constants;
import com.selnobex.yujia.config.GetSharedMessage;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.model.UserInfo;
import com.selnobex.yujia.utils.SharedPreferencesTools;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionTest extends AppTestCase {

    private final List<String> replies = new ArrayList<>();
    /**
     * Appends "ok" or the failure message, so a test can check how many replies arrived and what
     * they said.
     */
    private final HttpHelper.Listener listener = new HttpHelper.Listener() {
        @Override
        public void onSuccess(JSONObject response) {
            replies.add("ok");
        }

        @Override
        public void onFail(String message) {
            replies.add(message);
        }
    };

    /** W-0020, W-0001 and W-0010 toast, clear the user and open login. */
    @Test
    public void sessionEndSendsToLogin() throws Exception {
        start(MainActivity.class);
        login();
        UserInfo user = GetSharedMessage.getUser();
        // A second login from outside the app, over a plain HTTP connection, takes the session
        // over, so the app's next request gets the other-device refusal.
        HttpURLConnection other = (HttpURLConnection) new URL(server.url() + Api.api_login).openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write("{\"loginCode\":\"13812345678\",\"loginPwd\":\"abc12345\"}".getBytes());
        assertEquals(200, other.getResponseCode());
        sessionEnds("账号在其他设备登录");
        // Each refusal clears the stored user, so it is put back before the next case. Restoring
        // it alone gives the not-logged-in refusal; adding a cookie the server never issued gives
        // the expiry one.
        GetSharedMessage.setUser(user);
        sessionEnds("请登录后再操作");
        GetSharedMessage.setUser(user);
        SharedPreferencesTools.setSPMessage(Constants.COOKIE, "SESSION=unknown");
        sessionEnds("登录过期,请重新登录");
    }

    /** No server: each request path toasts the network error and fails. */
    @Test
    public void noServerGivesNetworkError() throws Exception {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so every request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            Api.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // Three different request paths must all report the same network message.
        Api.api_slide(listener);
        Api.api_login("13812345678", "abc12345", listener);
        Api.api_updateHead("head.jpg", listener);
        waitFor(() -> replies.size() == 3);
        assertEquals(Collections.nCopies(3, "网络异常，请检查网络！"), replies);
        assertEquals("网络异常，请检查网络！", toast());
    }

    /** hideDialog hides the wait dialog; back on it cancels its request unanswered. */
    @Test
    public void backOnWaitDialogCancelsItsRequest() {
        OpinionActivity activity = start(OpinionActivity.class);
        activity.showDialog(Api.api_slide);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.hideDialog();
        assertFalse(dialog.isShowing());
        activity.showDialog(Api.api_slide);
        dialog = ShadowDialog.getLatestDialog();
        // Holding the server's lock, the test sends the request and presses back on the dialog.
        // The wait ends once OkHttp's dispatcher has no running calls, meaning the back press
        // cancelled the call.
        synchronized (server) {
            // The server stays silent meanwhile.
            Api.api_slide(listener);
            dialog.onBackPressed();
            waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        }
        // idle lets any pending callback run; replies must still be empty afterwards.
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(replies.isEmpty());
    }

    private void sessionEnds(String message) {
        // api_findUserInfo needs a valid session, so it surfaces each refusal. The message must
        // reach both the listener and the toast, and the login screen must start.
        Api.api_findUserInfo(listener);
        waitFor(() -> !replies.isEmpty());
        assertEquals(message, replies.remove(0));
        assertEquals(message, toast());
        assertFalse(GetSharedMessage.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
