/*
 * Runs a three-step phone flow that serves both new registration and password reset: step 1 takes
 * a phone number and requests an SMS code, step 2 checks the code, and step 3 sets the password
 * and closes the screen. The status field holds the current step. onClick advances it only inside
 * successful network callbacks, the back button steps it down, and updateView redraws the visible
 * section from it each time. A 60-second CountDownTimer, built once in init, disables the resend
 * label after each code is sent. The isRegister flag, read from the launching intent, picks the
 * API calls and titles.
 */
package com.selnobex.yujia.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.base.ExitApplication;
import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.utils.DicUtils;
import com.selnobex.yujia.utils.ImageUtils;
import com.selnobex.yujia.utils.NetWorkUtil;
import com.selnobex.yujia.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.btn_register_cancel)
    ImageView btnRegisterCancel;
    @Bind(R.id.btn_register_back)
    ImageView btnRegisterBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title2)
    TextView title2;
    @Bind(R.id.register_2_text)
    TextView register2Text;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.register_1)
    LinearLayout register1;
    @Bind(R.id.et_validation)
    EditText etValidation;
    @Bind(R.id.tv_cf_validation)
    TextView tvCfValidation;
    @Bind(R.id.register_2)
    LinearLayout register2;
    @Bind(R.id.register_3)
    EditText register3;
    @Bind(R.id.btn_cf_next)
    Button btnCfNext;
    @Bind(R.id.layout_register)
    LinearLayout layoutRegister;
    @Bind(R.id.layout_hide)
    LinearLayout layoutHide;


    /**
     * Current step: 1, 2 or 3. The next button and updateView both switch on it, so any other
     * value would show no step section.
     */
    private int status = 1;
    //从哪里跳转过来的标识  true为注册 false为忘记密码
    private boolean isRegister = true;
    /**
     * Captured when next is pressed on step 1 and reused for the code check, the resend, the "sent
     * to" label and registration; it stays null until then.
     */
    private String phone;
    private Context context;

    /**
     * Title for each step, set in init before updateView first reads them; titleText1 also decides
     * whether title2 is shown.
     */
    private String titleText1, titleText2, titleText3;

    /**
     * Created in setTimer, which init calls. updateView and onDestroy both call cancel on it, so
     * init must run before either.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView so the required view lookups find this layout's ids.
        ButterKnife.bind(this);
        //软键盘自动弹起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        init();
    }

    private void init() {
        context = this;

        // The shared topView is blurred into layoutHide's background only when the application
        // holds one; otherwise the layout keeps its own background.
        if (YujiaApplication.topView != null) {
            layoutHide.setBackground(new BitmapDrawable(getResources(),
                    ImageUtils.getBlurBitmap(YujiaApplication.topView, context)));
        }

        // A missing extra defaults to 1, so the screen opens in registration mode unless the
        // caller passes another value; for example, 0 gives reset mode.
        if (getIntent().getIntExtra("isRegister", 1) == 1) {
            isRegister = true;
            titleText1 = "注册寓家";
            titleText2 = "输入验证码";
            titleText3 = "设置密码";
        } else {
            isRegister = false;
            titleText1 = "设置新密码";
            titleText2 = "输入验证码";
            titleText3 = "设置新密码";
        }

        //验证码时间控制器
        setTimer();

        // Runs after setTimer because updateView's step 1 branch cancels the timer.
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further onTick calls from changing the label after the activity is gone.
        countDownTimer.cancel();
    }

    @OnClick({R.id.btn_register_cancel, R.id.btn_register_back, R.id.btn_cf_next, R.id.tv_cf_validation, R.id.layout_hide})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_register_cancel:
                //退出App
                ExitApplication.getInstance().exit2();
                finish();
                break;
            case R.id.btn_register_back:
                // On step 1 back closes the screen; on later steps it moves back one step and
                // redraws. Returning to step 1 also cancels the countdown through updateView.
                if (status == 1)
                    finish();
                else {
                    status--;
                    updateView();
                }
                break;
            case R.id.btn_cf_next:
                switch (status) {
                    case 1:
                        //获取验证码接口
                        phone = etPhone.getText().toString();
                        if (phoneVerify(phone)) {
                            if (isRegister) {
                                showDialog(Api.api_getSmsCodeForRegist);
                                Api.api_getSmsCodeForRegist(phone, new HttpHelper.Listener() {
                                    @Override
                                    public void onSuccess(JSONObject response) throws JSONException {
                                        hideDialog();
                                        // Only success moves to step 2 and starts the 60-second
                                        // countdown. On failure the dialog is hidden and status
                                        // stays at 1, so the user can try again.
                                        status = 2;
                                        updateView();
                                        register2Text.setVisibility(View.VISIBLE);
                                        countDownTimer.start();
                                    }

                                    @Override
                                    public void onFail(String response) {
                                        hideDialog();
                                    }
                                });
                            } else {
                                showDialog(Api.api_getSmsCodeForBack);
                                Api.api_getSmsCodeForBack(phone, new HttpHelper.Listener() {
                                    @Override
                                    public void onSuccess(JSONObject response) throws JSONException {
                                        hideDialog();
                                        status = 2;
                                        updateView();
                                        register2Text.setVisibility(View.VISIBLE);
                                        countDownTimer.start();
                                    }

                                    @Override
                                    public void onFail(String response) {
                                        hideDialog();
                                    }
                                });
                            }
                        }
                        break;
                    case 2:
                        //检验验证码接口
                        String code = etValidation.getText().toString();
                        if (validationVerify(code)) {
                            showDialog();
                            Api.api_checkCode(phone, code, new HttpHelper.Listener() {
                                @Override
                                public void onSuccess(JSONObject response) throws JSONException {
                                    hideDialog();
                                    status = 3;
                                    updateView();
                                }

                                @Override
                                public void onFail(String response) {
                                    hideDialog();
                                }
                            });
                        }

                        break;
                    case 3:
                        //设置密码接口
                        if (passwordVerify(register3.getText().toString())) {
                            setPassword(phone, register3.getText().toString());
                        }

                        break;
                }
                break;
            case R.id.tv_cf_validation:
                //获取验证码点击事件
                getValidation(phone);
                break;
            case R.id.layout_hide:
                //操作隐藏的layout中的控件时，隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * Hides every step section and resets the button text first, then shows only the section for
     * status, so nothing from the previous step stays visible.
     */
    private void updateView() {
        title2.setVisibility(View.GONE);
        register1.setVisibility(View.GONE);
        register2.setVisibility(View.GONE);
        register3.setVisibility(View.GONE);
        register2Text.setVisibility(View.GONE);
        btnCfNext.setText("下一步");
        switch (status) {
            case 1:
                title.setText(titleText1);
                // True only in registration mode, because only that branch of init sets this
                // title.
                if (titleText1.equals("注册寓家")) {
                    title2.setVisibility(View.VISIBLE);
                }
                register1.setVisibility(View.VISIBLE);

                // Going back to step 1 stops any running countdown and restores the resend label
                // at once, without waiting for onFinish.
                countDownTimer.cancel();
                tvCfValidation.setText("验证码");
                tvCfValidation.setEnabled(true);
                break;
            case 2:
                title.setText(titleText2);
                register2.setVisibility(View.VISIBLE);
                register2Text.setVisibility(View.VISIBLE);
                register2Text.setText("验证码已发送至+86 " + phone);

                // Focus moves to the current step's field so the always-visible keyboard types
                // into it.
                etValidation.requestFocus();
                break;
            case 3:
                title.setText(titleText3);
                btnCfNext.setText("完成");
                register3.setVisibility(View.VISIBLE);
                register3.requestFocus();
                break;
        }
    }

    /**
     * Checks the network first and, when offline, shows a toast without sending a request. Unlike
     * step 1, it never changes status: on success it shows the sent label and starts the
     * countdown, and on failure it hides the label.
     */
    private void getValidation(String phone){
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtils.shortToast("网络异常，请检查网络！");
        } else {
            if (isRegister) {
                showDialog(Api.api_getSmsCodeForRegist);
                Api.api_getSmsCodeForRegist(phone, new HttpHelper.Listener() {
                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        hideDialog();
                        register2Text.setVisibility(View.VISIBLE);
                        countDownTimer.start();
                    }

                    @Override
                    public void onFail(String response) {
                        register2Text.setVisibility(View.GONE);
                        hideDialog();
                    }
                });
            } else {
                showDialog(Api.api_getSmsCodeForBack);
                Api.api_getSmsCodeForBack(phone, new HttpHelper.Listener() {
                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        hideDialog();
                        register2Text.setVisibility(View.VISIBLE);
                        countDownTimer.start();
                    }

                    @Override
                    public void onFail(String response) {
                        register2Text.setVisibility(View.GONE);
                        hideDialog();
                    }
                });
            }
        }
    }

    /**
     * Registration sends the phone and password to create the account, while reset sends only the
     * password. Either success shows a toast and finishes. Failure only hides the dialog and stays
     * on step 3.
     */
    private void setPassword(String phone, String password) {
        if (isRegister) {
            showDialog(Api.api_newUserInfo);
            Api.api_newUserInfo(phone, password, new HttpHelper.Listener() {
                @Override
                public void onSuccess(JSONObject response) throws JSONException {
                    hideDialog();
                    ToastUtils.shortToast("注册成功");
                    finish();
                }

                @Override
                public void onFail(String response) {
                    hideDialog();
                }
            });

        } else {
            showDialog(Api.api_updatePwd);
            Api.api_updatePwd(password, new HttpHelper.Listener() {
                @Override
                public void onSuccess(JSONObject response) throws JSONException {
                    hideDialog();
                    ToastUtils.shortToast("修改成功");
                    finish();
                }

                @Override
                public void onFail(String response) {
                    hideDialog();
                }
            });
        }
    }

    /**
     * A null or empty number gets its own toast; otherwise the number must be at least 11
     * characters and start with "1". For example, "13800000000" passes, while "23800000000" and
     * "1380000" fail.
     */
    private boolean phoneVerify(String phone) {
        boolean right = false;
        if (phone == null || phone.equals("")) {
            ToastUtils.shortToast("手机号不能为空");
        } else {
            if (phone.length() < 11 || !phone.startsWith("1")) {
                ToastUtils.shortToast("手机号码不正确");
            } else {
                right = true;
            }
        }
        return right;
    }

    /**
     * Rejects only null or empty input.
     */
    private boolean validationVerify(String code) {
        boolean right = true;
        if (code == null || code.equals("")) {
            right = false;
            ToastUtils.shortToast("验证码不能为空");
        }

        return right;
    }

    /**
     * Checks in order: not empty, length from 8 to 16 inclusive, then DicUtils.isLetterDigit. For
     * example, a 7-character password fails the first length test and a 17-character one fails the
     * second; each failure shows the same toast.
     */
    private boolean passwordVerify(String password) {
        boolean right = false;
        if (password == null || password.equals("")) {
            ToastUtils.shortToast("密码不能为空");
        } else {
            if (password.length() < 8) {
                ToastUtils.shortToast("密码为8-16位数字字母组合，请重新输入!");
            } else {
                if (password.length() > 16 ) {
                    ToastUtils.shortToast("密码为8-16位数字字母组合，请重新输入!");
                } else {
                    if (DicUtils.isLetterDigit(password)){
                        right = true;
                    }else {
                        ToastUtils.shortToast("密码为8-16位数字字母组合，请重新输入!");
                    }

                }
            }
        }

        return right;
    }

    private void setTimer() {
        // Runs for 60000 ms with a tick every 1000 ms. onTick shows the whole seconds left by
        // integer division, so 59500 ms shows 59, and keeps the label disabled until onFinish
        // restores and re-enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCfValidation.setText((millisUntilFinished / 1000) + "秒");
                tvCfValidation.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvCfValidation.setText("验证码");
                tvCfValidation.setEnabled(true);
            }
        };
    }
}
