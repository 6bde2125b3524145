/*
 * A modal picker with three choices and an optional close icon, built from dialog_group_select
 * when the dialog is created. The caller supplies a title text, a recommendation text, whether the
 * close icon shows, and a listener. Tapping a choice reports a fixed string code to the listener
 * and then dismisses the dialog. The close icon dismisses without reporting anything.
 */
package com.lorridor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.R;

public class GroupSelectDialog extends Dialog implements View.OnClickListener {

    Context context;
    OnChooseListener listener;
    String title;
    String recommond;
    /**
     * Sets the close icon's starting visibility in initView; setClose can change it later.
     */
    boolean isChange;


    /**
     * These are assigned in initView, so they stay null until the dialog's onCreate has run, which
     * happens when it is first shown.
     */
    LinearLayout llGirl, llBoy, llMom;
    TextView tvTitle, tvRecommond;
    ImageView ivClose;


    public interface OnChooseListener {
        void onChoosed(Dialog dialog, String s);
    }


    public GroupSelectDialog(Context context, int themeResId, OnChooseListener listener, String title, String recommond, boolean isChange) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.recommond = recommond;
        this.isChange = isChange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_select);
        initView();
    }

    private void initView() {

        llGirl = (LinearLayout) findViewById(R.id.ll_girl);
        llBoy = (LinearLayout) findViewById(R.id.ll_boy);
        llMom = (LinearLayout) findViewById(R.id.ll_mom);
        tvTitle = (TextView) findViewById(R.id.tv_choose_text);
        tvRecommond = (TextView) findViewById(R.id.tv_recommend_text);
        ivClose = (ImageView) findViewById(R.id.iv_dialog_close);

        tvTitle.setText(title);
        tvRecommond.setText(recommond);
        llGirl.setOnClickListener(this);
        llBoy.setOnClickListener(this);
        llMom.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        if (isChange) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }

    }

    /**
     * Must only be called after the dialog has been created, because ivClose is null until
     * initView runs.
     */
    public void setClose(boolean isColse){
        if (isColse) {
            ivClose.setVisibility(View.VISIBLE);
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }


    /**
     * The listener runs before dismiss, so it still receives the dialog while it is showing. The
     * codes are "2" for ll_girl, "3" for ll_mom and "1" for ll_boy. The listener must be non-null
     * for any of the three choices.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_girl:
                listener.onChoosed(this, "2");
                dismiss();
                break;
            case R.id.ll_mom:
                listener.onChoosed(this, "3");
                dismiss();
                break;
            case R.id.ll_boy:
                listener.onChoosed(this, "1");
                dismiss();
                break;
            case R.id.iv_dialog_close:
                dismiss();
                break;
        }
    }
}
