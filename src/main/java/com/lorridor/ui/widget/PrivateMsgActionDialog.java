/*
 * A one-action dialog that shows caller-supplied text. Tapping the row passes the stored position
 * to the DeleteCallback, if one is set, and then dismisses the dialog.
 */
package com.lorridor.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;

public class PrivateMsgActionDialog extends Dialog {

    private String text;

    private int position;
    private DeleteCallback callback;

    public PrivateMsgActionDialog(Context context) {
        super(context);
    }

    public PrivateMsgActionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report);

        TextView textview = (TextView) findViewById(R.id.report_dialog_text);
        // onCreate runs only when the dialog is first created, so setText must come before the
        // first show. The "" + prefix turns a null text into "null".
        textview.setText("" + text);

        findViewById(R.id.rl_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is 0 unless setPosition was called.
                if (callback != null) {
                    callback.deleteCallBack(position);
                }
                dismiss();
            }
        });
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface DeleteCallback {
        void deleteCallBack(int position);
    }

    public void setDeleteCallback(DeleteCallback callback) {
        this.callback = callback;
    }


}
