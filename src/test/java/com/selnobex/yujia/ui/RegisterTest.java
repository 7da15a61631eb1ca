/*
 * Tests RegisterActivity in both modes, opened from LoginActivity's links: link 0 resets a
 * password, link 1 registers. The flow has three steps shown one at a time (phone, SMS code,
 * password), each advanced by the same next button. steps runs all three, using the code read back
 * from the local server, and next returns the toast each tap produced. Server answers are awaited
 * with waitFor; local checks are asserted at once.
 */
package com.selnobex.yujia.ui;

import android.view.View;
import android.widget.TextView;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTestCase {

    /**
     * Kept so registerRules can check that cancel also finishes the login screen under the flow.
     */
    private LoginActivity login;

    /** Opens the flow from the login activity's link (0 reset, 1 registration). */
    private RegisterActivity open(int link) {
        login = start(LoginActivity.class);
        click(login, link == 0 ? R.id.tv_forget_password : R.id.layout_register);
        return startNext(RegisterActivity.class);
    }

    /** Types into the step's field, taps the button and returns the toast it showed, if any. */
    private static String next(RegisterActivity activity, int id, String text) {
        // Resetting first means the toast returned belongs to this tap, not to an earlier one.
        ShadowToast.reset();
        type(activity, id, text);
        click(activity, R.id.btn_cf_next);
        return toast();
    }

    private static boolean shown(RegisterActivity activity, int id) {
        return view(activity, id).getVisibility() == View.VISIBLE;
    }

    /**
     * The resend link is counting down while its text ends in 秒 and it is disabled.
     */
    private static boolean counting(TextView link) {
        return link.getText().toString().endsWith("秒") && !link.isEnabled();
    }

    /** Goes through the three steps and waits for the closing toast. */
    private void steps(int link, String mobile, String password, String done) {
        RegisterActivity activity = open(link);
        next(activity, R.id.et_phone, mobile);
        waitFor(() -> shown(activity, R.id.register_2));
        // The code is the one the server sent for this number.
        next(activity, R.id.et_validation, server.smsCode(mobile));
        waitFor(() -> shown(activity, R.id.register_3));
        next(activity, R.id.register_3, password);
        waitFor(activity::isFinishing);
        assertEquals(done, toast());
    }

    /** A new account is registered and then logs in. */
    @Test
    public void registerThenLogin() {
        steps(1, "13700002222", "new12345", "注册成功");
        login("13700002222", "new12345");
    }

    /** The reset password logs in, the old one no longer does. */
    @Test
    public void resetPassword() {
        // After the reset, the new password logs in and the old one gets the wrong-password toast.
        steps(0, "13812345678", "reset1234", "修改成功");
        login("13812345678", "reset1234");
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_username, "13812345678");
        type(activity, R.id.et_password, "abc12345");
        click(activity, R.id.btn_cf_login);
        waitFor(() -> "账号或密码错误".equals(toast()));
    }

    /** Server refusals, phone, code and password rules, back, resend, cancel. */
    @Test
    public void registerRules() {
        RegisterActivity reset = open(0);
        next(reset, R.id.et_phone, "13700009999");
        // The server refuses a reset for a number with no account.
        waitFor(() -> "该手机号未注册".equals(toast()));
        click(reset, R.id.btn_register_cancel);
        // Cancel finishes both the flow and the login screen beneath it.
        assertTrue(reset.isFinishing() && login.isFinishing());

        RegisterActivity activity = open(1);
        // The phone rules are the same as login: empty, ten digits, and eleven digits not starting
        // with 1 are refused locally, so the toast comes back at once.
        assertEquals("手机号不能为空", next(activity, R.id.et_phone, ""));
        assertEquals("手机号码不正确", next(activity, R.id.et_phone, "1370000222"));
        assertEquals("手机号码不正确", next(activity, R.id.et_phone, "23700002222"));
        next(activity, R.id.et_phone, "13812345678");
        // The server refuses registration for a number that already has an account.
        waitFor(() -> "该手机号已注册".equals(toast()));
        next(activity, R.id.et_phone, "13700002222");
        waitFor(() -> shown(activity, R.id.register_2));
        assertEquals("验证码不能为空", next(activity, R.id.et_validation, ""));
        // A wrong code keeps the user on step 2.
        next(activity, R.id.et_validation, "x");
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(shown(activity, R.id.register_2));

        // Back returns to step 1, where the resend link is idle until tapped and then starts its
        // countdown.
        click(activity, R.id.btn_register_back);
        assertTrue(shown(activity, R.id.register_1));
        assertFalse(shown(activity, R.id.register_2));
        TextView link = (TextView) view(activity, R.id.tv_cf_validation);
        assertFalse(counting(link));
        click(activity, R.id.tv_cf_validation);
        waitFor(() -> counting(link));

        next(activity, R.id.et_phone, "13700002222");
        waitFor(() -> shown(activity, R.id.register_2));
        next(activity, R.id.et_validation, server.smsCode("13700002222"));
        waitFor(() -> shown(activity, R.id.register_3));
        // Seven characters, seventeen characters and letters-only are all refused. Sixteen mixed
        // letters and digits, the upper bound of 8-16, then passes.
        for (String password : new String[]{"abc1234", "abcd1234abcd12345", "abcdefgh"}) {
            assertEquals("密码为8-16位数字字母组合，请重新输入!", next(activity, R.id.register_3, password));
        }
        assertTrue(shown(activity, R.id.register_3));
        next(activity, R.id.register_3, "abcd1234abcd1234");
        waitFor(activity::isFinishing);
    }
}
