/*
 * Non-cancelable dialog that plays a radar animation while cycling through fixed status texts on a
 * timer, then opens a URI and closes itself. A Handler drives the sequence, with each message
 * showing one tip and scheduling the next.
 */
package com.ixvitec;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixvitec.UI.RadarView;
import com.lorridor.R;
import com.lorridor.utils.UIHelper;

public class IntoDialog extends Dialog {

    private TextView tip;
    private RadarView radarView;
    private Context context;

    private String[] tips = new String[]{"正在扫描周围是否存在间谍", "安全", "正在调起777号秘密通信通道", "成功", "真在买通值班黑客", "ok", "正在接入"};
    /**
     * times[i] is how long tips[i] stays shown, so both arrays must keep the same length. Here the
     * total is 9500 ms before the page opens.
     */
    private int[] times = new int[]{2000, 500, 2000, 500, 2000, 500, 2000};

    public IntoDialog(Context context) {
        super(context);
        this.context = context;
        // With back and outside taps disabled, the handler's final step is the only path in this
        // class that dismisses the dialog.
        setCancelable(false);
    }

    public IntoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setCancelable(false);
    }

    protected IntoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.btech_dialog_into);

        tip = findViewById(R.id.bt_tv_into_tip);

        radarView = findViewById(R.id.bt_rv_into);
        radarView.start();

        // The first message runs right away and shows tips[0]. The no-argument Handler binds to
        // the looper of the thread running onCreate.
        new MyHandler().sendEmptyMessage(0);
    }


    // Shows each tip for its delay, then opens the target page and closes the dialog.
    class MyHandler extends Handler{
        int count = 0;

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

        if(count < tips.length){
            tip.setText(tips[count]);
            // The delay is read before count is incremented. With seven tips, the eighth message,
            // arriving 2000 ms after the last tip, takes the else branch.
            sendEmptyMessageDelayed(0, times[count]);
            count ++;
        }else{

            String uri = "xsj://eggplain";
            UIHelper.startActivity(context, uri);
            dismiss();
        }
        }
    }



}
