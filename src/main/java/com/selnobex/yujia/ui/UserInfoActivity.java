/*
 * Shows the signed-in user's name, phone and avatar from GetSharedMessage.getUser, reading them
 * again in onStart so changes made on other screens appear on return. Tapping the avatar picks one
 * image and uploads it; on success the returned URL is shown and written back into the stored
 * user. The name row opens EditNameActivity, and logout calls the exit API, clears the stored user
 * and closes the screen.
 */
package com.selnobex.yujia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.config.GetSharedMessage;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.model.UserInfo;
import com.selnobex.yujia.utils.ToastUtils;
import com.selnobex.yujia.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {

    @Bind(R.id.btn_userinfo_back)
    ImageView btnUserinfoBack;
    @Bind(R.id.img_user_head)
    RoundImageView imgUserHead;
    @Bind(R.id.layout_top)
    RelativeLayout layoutTop;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.btn_login_out)
    Button btnLoginOut;
    @Bind(R.id.layout_name)
    View layoutName;

    Context context;
    /**
     * Local path of the last picked image, read by updataImg.
     */
    String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        context = this;
        YujiaApplication.topView=getWindow().getDecorView();
    }

    @OnClick({R.id.btn_userinfo_back, R.id.img_user_head, R.id.btn_login_out,R.id.layout_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_userinfo_back:
                finish();
                break;
            case R.id.img_user_head:
                showImagePickDialogOne(new ImageListener() {
                    @Override
                    public void onImagePath(String[] imagePath) {
                        // Only the first chosen path is used and uploaded.
                        UserInfoActivity.this.imgPath=imagePath[0];
                        updataImg();
                    }
                });
                break;
            case R.id.layout_name:
                startActivity(new Intent(context,EditNameActivity.class));
                break;
            case R.id.btn_login_out://退出登录
                // The exit request is sent with no listener, so its result is not awaited before
                // the stored user is cleared and the screen closes.
                Api.api_exit(null);
                GetSharedMessage.setUser(null);
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUserInfo();
    }
    private void setUserInfo() {
        UserInfo mUserInfo=GetSharedMessage.getUser();
        // Name and avatar are only set when present, so the layout's defaults remain otherwise;
        // the mobile number is set in every case.
        if (mUserInfo.realName!=null){
            tvName.setText(mUserInfo.realName);
        }
        if (mUserInfo.headUrl!=null){
            imgUserHead.setImage(mUserInfo.headUrl);
        }
        tvTel.setText(mUserInfo.mobile);
    }

    private void updataImg() {
        showDialog();
        Api.api_updateHead(imgPath, new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                hideDialog();
                ToastUtils.shortToast("上传成功");
                // data holds the new avatar location; the stored user is read, updated and saved
                // again so the next setUserInfo shows it too.
                imgUserHead.setImageFilePath(response.getString("data"));
                UserInfo mUserInfo=GetSharedMessage.getUser();
                mUserInfo.headUrl=response.getString("data");
                GetSharedMessage.setUser(mUserInfo);
            }

            @Override
            public void onFail(String response) {
                hideDialog();
            }
        });
    }
}
