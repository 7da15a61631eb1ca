/*
 * Feedback screen: the button reads the text field and rejects empty or over-long input with a
 * toast. Otherwise it sends the text through Api.api_suggest, wrapped in showDialog and
 * hideDialog. On success it shows a toast and finishes the screen. On failure it only calls
 * hideDialog, so the typed text stays for another try.
 */
package com.selnobex.yujia.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinionActivity extends BaseActivity {

    @Bind(R.id.et_content)
    EditText etContent;

    @Bind(R.id.btn_cf_login)
    Button btnCfLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        // Must run after setContentView so that etContent and btnCfLogin are found.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setToolbar("意见反馈");
        YujiaApplication.topView = getWindow().getDecorView();
    }

    @OnClick(R.id.btn_cf_login)
    public void onClick() {
        String content = etContent.getText().toString();
        if (opinionVerify(content)) {
            showDialog();
            Api.api_suggest(content, new HttpHelper.Listener() {
                @Override
                public void onSuccess(JSONObject response) throws JSONException {
                    hideDialog();
                    ToastUtils.shortToast("提交成功");
                    OpinionActivity.this.finish();
                }

                @Override
                public void onFail(String response) {
                    hideDialog();
                }
            });
        }
    }

    /**
     * Returns true only for non-empty text of at most 400 characters: 400 passes and 401 is
     * refused. Each kind of refusal shows its own toast.
     */
    private boolean opinionVerify(String content) {
        boolean is_ok = false;
        if (content == null || content.equals("")) {
            ToastUtils.shortToast("反馈内容不能为空");
        } else if (content.length() > 400) {
            ToastUtils.shortToast("反馈内容过长");
        } else {
            is_ok = true;
        }
        return is_ok;
    }
}
