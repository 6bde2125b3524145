/*
 * Lets the user edit their nickname, check its length and save it to the server. init fills the
 * field from the app's current user info and adds a watcher that copies each edit into the
 * nickName field. The save button runs saveNickName, which validates that value and posts it. On
 * success the activity broadcasts the new name and closes.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.network.HttpType;
import com.lorridor.network.bean.BaseReq;
import com.lorridor.network.bean.BaseResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.ToolUtils;

public class ChangeNameActivity extends BaseActivity {
    private EditText etNickName;
    /**
     * Written only by the watcher in init, from the whole field text after each edit; saveNickName
     * sends this value.
     */
    private String nickName;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_nickname;
    }

    @Override
    protected String getTag() {
        return "ChangeNameActivity";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        etNickName = (EditText) findViewById(R.id.et_nickname);

        // userInfo may be null, and an empty name is skipped. Otherwise the field is prefilled and
        // the cursor is moved to the end of the text.
        if (XsjApp.getInstance().userInfo != null) {
            // This local variable shadows the nickName field, so the prefill does not write that
            // field.
            String nickName = XsjApp.getInstance().userInfo.getName();
            if (!TextUtils.isEmpty(nickName)) {
                etNickName.setText(nickName);
                etNickName.setSelection(nickName.length());
            }
        }
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is read back instead of using s, so nickName always matches the
                // field after each edit.
                nickName = etNickName.getText().toString();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
        setTitle(R.string.register_set_nickname);
    }

    private void saveNickName() {
        // The length from ToolUtils.getStrLength must be between 2 and 10 inclusive. For example,
        // 1 or 11 shows the error toast and sends no request.
        if (ToolUtils.getStrLength(nickName) < 2 || ToolUtils.getStrLength(nickName) > 10) {
            showToast(getString(R.string.error_nickname_tip));
            return;
        }
        BaseReq req = new BaseReq();
        req.addContent("name", nickName);
        HttpConnection.getInstance().sendPostReq(661, HttpType.POST, BaseResp.class
                , new NetworkCallback() {
                    @Override
                    public void onResponse(boolean result, Object msgOrBean) {
                        // Only on success is the new name broadcast under change_nick_name_action,
                        // with the extra bundle_nick_name, before finishing. On failure msgOrBean
                        // is shown as the error message.
                        if (result) {
                            showToast(getString(R.string.save_success));
                            Intent intent = new Intent("change_nick_name_action");
                            intent.putExtra("bundle_nick_name", nickName);
                            sendBroadcast(intent);
                            finish();
                        } else {
                            showToast(msgOrBean.toString());
                        }
                    }
                }, req.getContent());
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }
}
