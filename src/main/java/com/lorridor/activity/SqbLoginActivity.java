/*
 * Shows a phone-number entry screen that hands off to a captcha screen and closes itself when told
 * to by a broadcast. onCreate binds the views, styles the status bar and wires up the input
 * listeners. It then registers a receiver that onDestroy unregisters, so the two calls must stay
 * paired. Each edit re-tints the continue button through checkNum, and tapping the button opens
 * the captcha deep link carrying the typed number.
 */
package com.lorridor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.utils.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqbLoginActivity extends BaseActivity {
    @BindView(R.id.et_sqb_phone)
    EditText tvSqbPhone;
    @BindView(R.id.tv_jump_captcha)
    TextView tvJump;
    @BindView(R.id.tv_login_title)
    TextView tvTitle;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sqb_login;
    }

    /**
     * Created and registered in onCreate; onDestroy unregisters this same instance, so it must not
     * be replaced in between.
     */
    private SqbLoginReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBar();
        initView();

        //绑定广播，关闭销毁界面
        receiver = new SqbLoginReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, which then also checks the
        // "activity" extra before closing.
        filter.addAction("action_close_activity");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * While this stays false, the status bar is made transparent rather than tinted with the theme
     * colour.
     */
    protected boolean useThemestatusBarColor = false;
    protected boolean useStatusBarColor = true;

    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets content draw under the status bar while keeping the layout stable as system
            // bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            if (useThemestatusBarColor) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.text_color_1));//设置状态栏颜色
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);//设置透明
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // Before Lollipop the status bar cannot be coloured, so on KitKat it is made
            // translucent instead.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later this replaces the flags set above, keeping the fullscreen layout but
            // dropping LAYOUT_STABLE and switching to dark status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DACKNEW;
    }

    private void initView() {
        // The title string is a format pattern filled in with the app name.
        tvTitle.setText(String.format(getString(R.string.login_name), getString(R.string.app_name)));
        tvSqbPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit so the button background follows the current length.
                checkNum();
            }
        });
        tvJump.setOnClickListener(v -> {
            // Only an empty field blocks the tap; an incomplete number still opens the captcha
            // screen.
            if (TextUtils.isEmpty(tvSqbPhone.getText())) {
                showToast("请输入手机号");
                return;
            }
            // The raw text is appended as the phone query parameter without encoding.
            UIHelper.startActivity(getBaseContext(), "xsj://sqb_captcha?phone=" + tvSqbPhone.getText().toString());
        });
    }

    private boolean checkPhone(String num) {
        String pattern = "^1[3|4|5|6|7|8][0-9]\\d{4,8}$";
        boolean isMatch = false;
        if (num.length() == 11) {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(num);
            isMatch = m.matches();
        } else {
            return false;
        }
        return isMatch;
    }

    private void checkNum() {
        // Below KitKat the button background is never changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Length is measured after trimming surrounding spaces. For example, "12345678901" (11
            // digits) turns the button primary, while "1234567890" leaves it gray.
            if (!TextUtils.isEmpty(tvSqbPhone.getText().toString()) && tvSqbPhone.getText().toString().trim().length() == 11) {
                tvJump.setBackground(getResources().getDrawable(R.drawable.sqb_btn_bg_primary));
            } else {
                tvJump.setBackground(getResources().getDrawable(R.drawable.sqb_btn_bg_gray));
            }
        }
    }

    private class SqbLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the screen only when the action matches and the "activity" extra names the
            // phone input screen; other close broadcasts are ignored.
            if (intent != null && intent.getAction() != null
                    && intent.getAction().equals("action_close_activity")
                    && intent.getExtras().getString("activity").equals("activity_input_phone")) {
                finish();
            }
        }
    }
}
