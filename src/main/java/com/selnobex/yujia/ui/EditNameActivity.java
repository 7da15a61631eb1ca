/*
 * Edits the user's real name. The field is prefilled from the stored user. Saving shows a progress
 * dialog and sends the text through Api.api_updateName. On success the name is written into the
 * stored user before the toast and finish. On failure only the dialog is hidden, so the screen
 * stays open with the typed text.
 */
package com.selnobex.yujia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.config.GetSharedMessage;
import com.selnobex.yujia.helper.HttpHelper;
import com.selnobex.yujia.http.Api;
import com.selnobex.yujia.model.UserInfo;
import com.selnobex.yujia.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改姓名
 */
public class EditNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        setToolbar("修改姓名");
        etName = (EditText) findViewById(R.id.et_name);
        etName.setText(GetSharedMessage.getUser().realName);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Captured as a final local before the request, so the callback stores exactly the text
        // that was sent, even if the field changes while the request is pending.
        final String realName = etName.getText().toString();
        showDialog(Api.api_updateName);
        Api.api_updateName(realName, new HttpHelper.Listener() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                hideDialog();
                // The stored user carries the new name, so the profile shows it on return.
                UserInfo user = GetSharedMessage.getUser();
                user.realName = realName;
                GetSharedMessage.setUser(user);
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
