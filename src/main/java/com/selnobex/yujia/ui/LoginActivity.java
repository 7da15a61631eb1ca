/*
 * Runs the login screen. onCreate inflates and binds the layout, registers the activity with
 * ExitApplication and runs init, which clears the stored user and may blur the background. onClick
 * routes taps by view id to hiding the keyboard, closing, opening RegisterActivity in one of two
 * modes, or logging in. Login first needs READ_PHONE_STATE: if it is already granted the inputs
 * are checked and sent at once, otherwise the request result comes back through
 * onRequestPermissionsResult to doNext, which repeats the same check-and-send. A successful
 * response is parsed into a UserInfo, stored with GetSharedMessage, and the screen closes.
 */
package com.selnobex.yujia.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.selnobex.yujia.config.Constants;
import com.selnobex.yujia.config.GetSharedMessage;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.model.UserInfo;
import com.selnobex.yujia.utils.GsonUtil;
import com.selnobex.yujia.utils.ImageUtils;
import com.selnobex.yujia.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity {
         @Bind(R.id.et_username)
         EditText etUsername;
         @Bind(R.id.et_password)
         EditText etPassword;
         @Bind(R.id.btn_login_cancel)
         ImageView btnLoginCancel;
         @Bind(R.id.login_logo)
         ImageView loginLogo;
         @Bind(R.id.layout_login_logo_name)
         LinearLayout layoutLoginLogoName;
         @Bind(R.id.tv_cf_validation)
         Button tvCfValidation;
         @Bind(R.id.btn_cf_login)
         Button btnCfLogin;
         @Bind(R.id.tv_forget_password)
         TextView tvForgetPassword;
         @Bind(R.id.layout_hide)
         LinearLayout layoutHide;
         @Bind(R.id.layout_hide2)
         View layoutHide2;

         /**
          * Set to this in init and used as the Context for the Intent in onClick and for the blur
          * call.
          */
         public Context context;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_login);
                // Must come after setContentView so the views exist, and before init, which reads
                // layoutHide.
                ButterKnife.bind(this);
                //添加退出Activity
                ExitApplication.getInstance().addActivity2(this);
                init();
        }

        /**
         * 初始化
         */
        private void init() {
                // Because the stored user is cleared on every creation, leaving this screen
                // without a successful login leaves no user stored.
                context = this;
                //初始化用户数据
                GetSharedMessage.setUser(null);
                //设置毛玻璃背景
                if (YujiaApplication.topView != null) {
                        // Runs only when YujiaApplication.topView is set; otherwise layoutHide
                        // keeps the background from the layout.
                        layoutHide.setBackground(new BitmapDrawable(getResources(), ImageUtils.getBlurBitmap(YujiaApplication.topView, context)));
                }
        }

        /**
         * 各监听事件
         *
         * @param v 视图
         */
        @OnClick({R.id.layout_hide2, R.id.btn_cf_login, R.id.tv_forget_password, R.id.btn_login_cancel,R.id.layout_register})
        public void onClick(View v) {
                // Built on every click but used only by the forgot-password and register cases,
                // which differ only in the isRegister extra, 0 or 1.
                Intent intent = new Intent(context, RegisterActivity.class);
                switch (v.getId()){
                        case R.id.layout_hide2:
                                //隐藏输入法
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                // Uses the window token of the tapped view, which belongs to this
                                // activity's window.
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                break;
                        case R.id.btn_login_cancel:
                                finish();
                                break;
                        case R.id.btn_cf_login:
                                String username = etUsername.getText().toString();
                                String pwd = etPassword.getText().toString();
                                // Checked on every tap, so once the grant exists later taps log in
                                // directly without asking again.
                                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                                if (permissionCheck!= PackageManager.PERMISSION_GRANTED ){
                                        // Request code READ_PHONE_STATE must match the check in doNext. The login
                                        // resumes there only after the grant, and the typed phone
                                        // and password are read again at that point.
                                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, Constants.READ_PHONE_STATE);
                                }else {
                                        // Same verify-then-login steps as in doNext. A failed
                                        // check shows its own toast and sends nothing.
                                        boolean isVerify = loginVerify(username, pwd);
                                        if (isVerify)
                                                login(username, pwd);
                                }
                                break;
                        case R.id.tv_forget_password:
                                //忘记密码
                                intent.putExtra("isRegister",0);
                                startActivity(intent);
                                break;
                        case R.id.layout_register:
                                //注册账号
                                intent.putExtra("isRegister",1);
                                startActivity(intent);
                                break;
                }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                // Every permission result is passed on. doNext ignores request codes other than
                // READ_PHONE_STATE.
                doNext(requestCode,grantResults);
        }

        private void doNext(int requestCode,int [] grantResult){
                if(requestCode==Constants.READ_PHONE_STATE){
                        // An empty result array, as when the request is interrupted, counts as a
                        // denial and shows the toast.
                        if(grantResult.length > 0 && grantResult[0]==PackageManager.PERMISSION_GRANTED){
                                String username = etUsername.getText().toString();
                                String pwd = etPassword.getText().toString();
                                boolean isVerify = loginVerify(username, pwd);
                                if (isVerify)
                                        login(username, pwd);
                        }else{
                                ToastUtils.shortToast("登录需要请求权限，请允许！");
                        }
                }
        }

        /**
         * Checks run in order and only the first failure's toast is shown. For example, "1381234"
         * fails the length check, "23812345678" has 11 characters but does not start with "1" and
         * fails, and "13812345678" passes. Input longer than 11 characters is accepted.
         */
        private boolean loginVerify(String username, String pwd) {
                boolean isVerify = false;
                if (username == null || username.equals("")) {
                        ToastUtils.shortToast("手机号不能为空");
                } else if (pwd == null || pwd.equals("")) {
                        ToastUtils.shortToast("密码不能为空");
                } else if (username.length() < 11 || !username.startsWith("1")) {
                        ToastUtils.shortToast("手机号码不正确");
                } else {
                        isVerify = true;
                }
                return isVerify;
        }

        public void login(String username, String pwd) {
                // The dialog stays up until one of the callbacks below calls hideDialog.
                showDialog(Api.api_login);
                Api.api_login(username, pwd, new HttpHelper.Listener() {
                        @Override
                        public void onSuccess(JSONObject response) throws JSONException {
                                hideDialog();
                                ToastUtils.shortToast("登录成功");
                                // If the response has no "data" key, getString throws
                                // JSONException out of onSuccess. The dialog is already hidden and
                                // the success toast already shown by then, but no user is stored
                                // and the screen stays open.
                                UserInfo user = GsonUtil.jsonToBean(response.getString("data"), UserInfo.class);
                                GetSharedMessage.setUser(user);
                          finish();
                        }
                        @Override
                        public void onFail(String response) {
                                // On failure only the dialog is dismissed. The activity stays open
                                // with its inputs intact, so the user can try again.
                                hideDialog();
                        }
                });
        }

}
