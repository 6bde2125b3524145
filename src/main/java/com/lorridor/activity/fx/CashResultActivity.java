/*
 * Shows the outcome of a withdrawal, using values read from the launching intent's extras. On
 * success it shows the amount and a button to the detail screen. On failure it shows the refusal
 * text and a button to the re-edit screen, forwarding the name, account and id. Both buttons
 * finish this screen after starting the next one. The status bar is made transparent and drawn
 * over, and the back key is routed to scrollToFinishActivity.
 */
package com.lorridor.activity.fx;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.utils.UIHelper;

public class CashResultActivity extends BaseActivity{
    @BindView(R.id.iv_result_img)
    ImageView ivResultImg;
    @BindView(R.id.tv_result_tip)
    TextView tvResultTip;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_show_detail)
    TextView tvShwoDetail;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_wrong_tip)
    TextView tvWrongTip;
    private Typeface typeface;
    private boolean isSuccess;
    private String cashNum;
    private String refusal;
    private String aliName;
    private String aliAccount;
    private int feeId;
    /**
     * False here, so setStatusBar takes the transparent branch.
     */
    protected boolean useThemestatusBarColor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setStatusBar();
        if(getIntent().getExtras() != null){
            // The extra defaults to true when missing. When there are no extras at all, isSuccess
            // keeps its field default of false, and the failure view is shown.
            isSuccess = getIntent().getBooleanExtra("bundle_is_success", true);
            cashNum = getIntent().getExtras().getString("bundle_cash_num");
            refusal = getIntent().getExtras().getString("bundle_cash_refuse");
            aliName = getIntent().getExtras().getString("bundle_ali_name");
            aliAccount = getIntent().getExtras().getString("bundle_alipay_account");
            feeId = getIntent().getIntExtra("bundle_cash_id", 0);
        }
        initView();

    }

    /**
     * On API 21 and above content is laid out under the status bar and the bar is colored. On 19
     * and 20 a translucent status flag is added instead.
     */
    protected void setStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if(useThemestatusBarColor){
                getWindow().setStatusBarColor(getResources().getColor(R.color.text_color_1));
            }else{
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // 改变字体颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On API 23 and above this replaces the flags set earlier, leaving LAYOUT_FULLSCREEN
            // plus LIGHT_STATUS_BAR and dropping LAYOUT_STABLE.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    private void initView(){
        typeface = Typeface.createFromAsset(getAssets(), "demi_pro.otf");
        tvNum.setTypeface(typeface);
        tvShwoDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // May be null if the extra was absent.
        tvNum.setText(cashNum);
        if(isSuccess){
            ivResultImg.setImageResource(R.drawable.cash_result_true);
            tvResultTip.setText(getString(R.string.cash_true_tip));
            tvBack.setText(getString(R.string.cash_detail));
            tvResultTip.setTextColor(getResources().getColor(R.color.color_00BE27));
            tvWrongTip.setVisibility(View.GONE);
            tvBack.setOnClickListener((View v) -> {
                UIHelper.startActivity(getBaseContext(), "xsj://cash_detail");
                finish();
            });

        }else{
            ivResultImg.setImageResource(R.drawable.cash_result_false);
            tvResultTip.setText(getString(R.string.cash_false_tip));
            tvResultTip.setTextColor(getResources().getColor(R.color.color_FB6C59));
            tvBack.setText(getString(R.string.edit_alipay_info));
            tvWrongTip.setVisibility(View.VISIBLE);
            tvWrongTip.setText(refusal);
            tvBack.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_ali_name", aliName);
                bundle.putString("bundle_alipay_account", aliAccount);
                // Defaults to 0 when the launching intent carried no id.
                bundle.putInt("bundle_cash_id", feeId);
                UIHelper.startActivity(getBaseContext(), "xsj://cash_again", bundle);
                finish();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is consumed and handed to scrollToFinishActivity, so the default back handling
        // never runs; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cash_result;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DACKNEW;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
