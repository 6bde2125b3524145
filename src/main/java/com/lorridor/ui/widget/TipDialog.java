package com.lorridor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;

/**
 * Description 提示的Dialog
 */
public class TipDialog extends Dialog {
    private TextView tip, tip1;
    private TextView title;
    private TextView tvLeft, tvRight;
    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public TipDialog(Context context) {
        super(context);
        initView();
    }

    public TipDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        setContentView(R.layout.tip_dialog);
        tip = (TextView) findViewById(R.id.tv_dialog_tip);
        tip1 = (TextView) findViewById(R.id.tv_dialog_tip1);
        title = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvLeft = (TextView) findViewById(R.id.tv_left);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title.setVisibility(View.VISIBLE);
            this.title.setText(title);
        }
    }

    public void setTip(String tip) {
        this.tip.setText(tip);
    }

    public void setTip1(String tip) {
        this.tip1.setVisibility(View.VISIBLE);
        this.tip1.setText(tip);
    }

    public void setTipColor(int tipColor) {
        tip.setTextColor(tipColor);
    }

    public void setLeftText(String leftText) {
        tvLeft.setText(leftText);
    }

    public void setLeftTextColor(int leftTextColor) {
        tvLeft.setTextColor(leftTextColor);
    }

    public void setLeftOnClickListener(View.OnClickListener onClickListener) {
        tvLeft.setOnClickListener(onClickListener);
    }

    public void setRightText(String rightText) {
        tvRight.setText(rightText);
    }

    public void setRightTextColor(int rightTextColor) {
        tvRight.setTextColor(rightTextColor);
    }

    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        tvRight.setOnClickListener(onClickListener);
    }


    public static class Builder {
        protected boolean cancelable;
        protected String leftText;
        protected int leftTextColor;
        protected String rightText;
        protected int rightTextColor;
        protected String tip;
        protected String tip1;
        protected int tipColor;
        protected String title;

        /**
         * 上下文环境
         */
        protected Context context;
        /**
         * 设置的对话框主题样式
         */
        protected int theme;

        /**
         * 返回的对话框
         */
        protected TipDialog dialog;

        /**
         * Builder 的构造函数
         *
         * @param context Context 上下文档案
         * @param theme   int 主题样式
         */
        public Builder(Context context, int theme, int width, int height) {
            this.context = context;
            this.theme = theme;
            this.dialog = new TipDialog(context, theme);
            this.dialog.getWindow().getAttributes().width = width;//dialog窗口的宽度
        }

        public final Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.dialog.setCancelable(cancelable);
            this.dialog.setBuilder(this);
            return this;
        }

        /**
         * 设置提示文本
         *
         * @param tip String 提示文本
         * @return Builder 构建者
         */
        public final Builder tip(String tip) {
            this.tip = tip;
            this.dialog.setTip(tip);
            this.dialog.setBuilder(this);
            return this;
        }

        /**
         * 设置提示文本
         *
         * @param tip String 提示文本
         * @return Builder 构建者
         */
        public final Builder tip1(String tip) {
            this.tip1 = tip;
            this.dialog.setTip1(tip);
            this.dialog.setBuilder(this);
            return this;
        }

        /**
         * Builder 对对话框提示内容的构建
         *
         * @param title String 标题文本
         * @return Builder 构建者
         */
        public final Builder title(String title) {
            this.title = title;
            this.dialog.setTitle(title);
            this.dialog.setBuilder(this);
            return this;
        }


        /**
         * Builder 对对话框提示内容的字体颜色构建
         *
         * @param tipColor int 提示内容的字体颜色
         * @return Builder 构建者
         */
        public final Builder tipColor(int tipColor) {
            this.tipColor = tipColor;
            this.dialog.setTipColor(tipColor);
            this.dialog.setBuilder(this);
            return this;
        }

        /**
         * @param leftText 用于设置左边按钮的文字
         * @return Builder 建造者
         */
        public final Builder leftText(String leftText) {
            this.leftText = leftText;
            this.dialog.setLeftText(leftText);
            this.dialog.setBuilder(this);
            return this;
        }

        /**
         * @param rightText 右按钮的文本
         * @return 建造者
         */
        public final Builder rightText(String rightText) {
            this.rightText = rightText;
            this.dialog.setRightText(rightText);
            this.dialog.setBuilder(this);
            return this;
        }

        /**
         * @param leftTextColor 用于设置左边按钮的文字颜色
         * @return Builder 建造者
         */
        public final Builder leftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            this.dialog.setLeftTextColor(leftTextColor);
            this.dialog.setBuilder(this);
            return this;
        }

        /**
         * @param onClickLeftCallback 用于设置左按钮点击事件
         * @return Builder 建造者
         */
        public final Builder onClickLeftCallback(final OnClickLeftCallback onClickLeftCallback) {
            this.dialog.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLeftCallback.callback(dialog);
                }
            });
            return this;
        }

        /**
         * @param rightTextColor 右按钮上的文本颜色
         * @return 建造者
         */
        public final Builder rightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            this.dialog.setRightTextColor(rightTextColor);
            this.dialog.setBuilder(this);
            return this;
        }

        /**
         * 设置右按钮点击回调
         *
         * @param onClickRightCallback 右按钮点击回调类 {@link TipDialog.OnClickRightCallback}
         * @return 建造者
         */
        public final Builder onClickRightCallback(final OnClickRightCallback onClickRightCallback) {
            this.dialog.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onClickRightCallback.callback(dialog);
                }
            });
            return this;
        }


        public final Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.dialog.setOnCancelListener(cancelListener);
            return this;
        }


        public boolean isCancelable() {
            return cancelable;
        }

        public String getLeftText() {
            return leftText;
        }

        public int getLeftTextColor() {
            return leftTextColor;
        }

        public String getRightText() {
            return rightText;
        }

        public int getRightTextColor() {
            return rightTextColor;
        }

        public String getTip() {
            return tip;
        }

        public int getTipColor() {
            return tipColor;
        }

        /**
         * 构建 Dialog
         *
         * @return TipDialog
         */
        public final TipDialog build() {

            if (this.dialog == null) throw new NullPointerException("The dialog has not been build !");

            return this.dialog;
        }

        public final void show() {
            if (this.dialog != null) {
                try {
                    this.dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnClickLeftCallback {

        /**
         * 左按钮的点击回调
         *
         * @param dialog TipDialog
         */
        void callback(TipDialog dialog);

    }

    public interface OnClickRightCallback {

        /**
         * 右按钮的点击回调
         *
         * @param dialog TipDialog
         */
        void callback(TipDialog dialog);

    }


}
