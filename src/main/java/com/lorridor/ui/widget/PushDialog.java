/*
 * A dialog that shows one coupon item: cover image, title with optional tag icons, price and
 * coupon price. Tapping its button hands the item to an OnJumpListener. The layout is set in the
 * constructor, so setInfo and setJumpListener work before the dialog is shown. Builder creates the
 * dialog at once with the given theme, and each of its methods configures that same instance.
 * build returns it, and show displays it.
 */
package com.lorridor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.bean.CouponItem;
import com.lorridor.utils.FrescoUtils;

public class PushDialog extends Dialog {

    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder(){
        return builder;
    }

    public PushDialog(Context context) {
        super(context);
        // Views are set up in the constructor because setInfo can be called before show, and
        // onCreate adds nothing.
        initView();
    }

    public PushDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private SimpleDraweeView ivCoverImage;
    private FlowTextView tvTitle;
    private TextView tvPrice;
    private TextView tvCouponPrice;
    private TextView tvSure;

    private void initView(){
        setContentView(R.layout.push_dialog);

        ivCoverImage = (SimpleDraweeView)findViewById(R.id.sdv_cover_image);
        tvTitle = (FlowTextView)findViewById(R.id.tv_title);
        tvPrice = (TextView)findViewById(R.id.tv_price);
        tvCouponPrice = (TextView)findViewById(R.id.tv_coupon_price);

        tvSure = (TextView)findViewById(R.id.tv_show_push);
    }

    public void setInfo(CouponItem info) {
        // Tags, if any, are drawn through setIcon2AndText. Otherwise the title gets an empty icon.
        if (info.getTags() != null && info.getTags().size() > 0) {
            tvTitle.setIcon2AndText(info.getTags(), info.getTitle());
        } else {
            tvTitle.setIconAndText("", info.getTitle());
        }
        tvPrice.setText(info.getPrice());
        tvCouponPrice.setText(info.getCouponPrice() + "元券");
        // Loaded through FrescoUtils.
        FrescoUtils.loadSimpleDraweeView(info.getCoverImage(), ivCoverImage);
    }

    public void setJumpListener(View.OnClickListener onJumpClickListener){
        tvSure.setOnClickListener(onJumpClickListener);

    }

    /**
     * Holds one PushDialog for its whole life, so repeated calls configure and return the same
     * instance.
     */
    public static class Builder {
        protected PushDialog dialog;
        protected Context context;
        protected int theme;
        protected boolean cancelable;
        protected CouponItem info;

        /**
         * Creates a builder whose dialog uses the given theme.
         *
         * @param context The parent context.
         */
        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
            dialog = new PushDialog(context, theme);
        }

        public final Builder cancelable(boolean val) {
            cancelable = val;
            dialog.setCancelable(val);
            // Links the dialog back to this builder so getBuilder returns it.
            dialog.setBuilder(this);
            return this;
        }

        public final Builder showInfo(CouponItem info) {
            this.info = info;
            dialog.setInfo(info);
            dialog.setBuilder(this);
            return this;
        }

        /**
         * info is read at tap time, so a showInfo call made after this still applies. Without
         * showInfo, the listener receives null, and a null onJumpListener throws when the button
         * is tapped.
         */
        public final Builder OnJumpClickListener(final OnJumpListener onJumpListener) {
            dialog.setJumpListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onJumpListener.callback(info);
                }
            });
            return this;

        }


        /**
         * Returns the configured dialog without showing it.
         */
        public final PushDialog build() {
            if (dialog == null) {
                throw new NullPointerException("The dialog has not been build !");
            }
            return dialog;
        }

        /**
         * Shows the configured dialog, ignoring any failure while showing.
         */
        public final void show() {
            if (dialog != null) {
                try{
                    // A failure while showing is printed and does not propagate to the caller.
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    public interface OnJumpListener {
        public void callback(CouponItem info);
    }
}
