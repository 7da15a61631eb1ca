/*
 * Covers LoginActivity: the permission request that gates the login call, the input checks and
 * their order, a wrong password, the background chosen by where login was entered from, and the
 * links to RegisterActivity. Permission results are delivered by calling
 * onRequestPermissionsResult directly with request code 1. When the grant must hold for later
 * checks, it is first granted through the shadow application. tap types both fields and presses
 * the login button.
 */
package com.selnobex.yujia.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;
import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.config.GetSharedMessage;
import com.selnobex.yujia.model.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    /**
     * The one permission the login button asks for. It is an array because both the permission
     * result call and grantPermissions take arrays.
     */
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    private static void tap(LoginActivity activity, String mobile, String password) {
        type(activity, R.id.et_username, mobile);
        type(activity, R.id.et_password, password);
        click(activity, R.id.btn_cf_login);
    }

    /** From the bills entry, blurred, asks the permission, logs in on the grant and closes. */
    @Test
    public void loginAfterPermissionGrant() {
        click(start(MainActivity.class), R.id.layout_bill);
        LoginActivity activity = startNext(LoginActivity.class);
        // Opened over MainActivity, the layout_hide background is a BitmapDrawable. In loginRules,
        // with YujiaApplication.topView cleared, it is not.
        assertTrue(view(activity, R.id.layout_hide).getBackground() instanceof BitmapDrawable);
        tap(activity, "13812345678", "abc12345");
        assertEquals(PHONE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // No dialog yet: the login waits for the permission answer.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        // Grants in the shadow first, so a later permission check passes, then delivers the result
        // the system would.
        activity.onRequestPermissionsResult(1, PHONE, new int[]{PERMISSION_GRANTED});
        waitFor(activity::isFinishing);
        UserInfo user = GetSharedMessage.getUser();
        assertEquals("13812345678", user.mobile);
        assertEquals("张明", user.realName);
    }

    /** Refusal, input checks in order, wrong password, plain background, links and cancel. */
    @Test
    public void loginRules() {
        // Clearing topView leaves nothing to capture, so the background stays plain.
        YujiaApplication.topView = null;
        LoginActivity activity = start(LoginActivity.class);
        assertFalse(view(activity, R.id.layout_hide).getBackground() instanceof BitmapDrawable);
        tap(activity, "13812345678", "abc12345");
        // A denial only toasts. The permission is granted right after, so the remaining taps reach
        // the input checks.
        activity.onRequestPermissionsResult(1, PHONE, new int[]{PERMISSION_DENIED});
        assertEquals("登录需要请求权限，请允许！", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        // Each row is mobile, password, expected toast. The order shows the empty-phone check runs
        // before the password check. Ten digits, or eleven digits not starting with 1, both get
        // the wrong-number toast.
        String[][] cases = {{"", "", "手机号不能为空"}, {"13812345678", "", "密码不能为空"},
                {"1381234567", "abc12345", "手机号码不正确"}, {"23812345678", "abc12345", "手机号码不正确"}};
        for (String[] c : cases) {
            tap(activity, c[0], c[1]);
            assertEquals(c[2], toast());
        }
        // No dialog came up for any of the rejected inputs above.
        assertNull(ShadowDialog.getLatestDialog());
        // The password differs only in its last digit. The server refuses it, the screen stays
        // open and nothing is stored as logged in.
        tap(activity, "13812345678", "abc12346");
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        assertFalse(GetSharedMessage.isLogin());
        int[] links = {R.id.tv_forget_password, R.id.layout_register};
        // The loop index doubles as the expected isRegister extra: the forget-password link sends
        // 0, the register link sends 1.
        for (int isRegister = 0; isRegister < 2; isRegister++) {
            click(activity, links[isRegister]);
            Intent intent = nextStarted();
            assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(isRegister, intent.getIntExtra("isRegister", -1));
        }
        click(activity, R.id.btn_login_cancel);
        assertTrue(activity.isFinishing());
    }
}
