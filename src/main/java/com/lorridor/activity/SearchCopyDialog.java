/*
 * Shows a dialog holding a piece of copied text with cancel and confirm buttons. Confirm saves the
 * text to search history and opens the search result screen for it through UIHelper; cancel only
 * closes the dialog.
 */
package com.lorridor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorridor.R;
import com.lorridor.database.dao.SearchDao;
import com.lorridor.utils.UIHelper;

/**
 * The content is taken in the constructor and shown in onCreate; activity is the context the
 * result screen is opened from.
 */
public class SearchCopyDialog extends Dialog implements View.OnClickListener {

    Context context;
    TextView tvCancel, tvConfirm, tvContent;
    String content;
    Activity activity;

    public SearchCopyDialog(Context context, int theme, String content, Activity activity) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_search);
        initView();
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.cancel);
        tvConfirm = (TextView) findViewById(R.id.confirm);
        tvContent = (TextView) findViewById(R.id.copy_content);
        tvContent.setText(content);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // The search starts before dismiss, so the result screen is launched even though
                // the dialog closes right after.
                doSearch(content);
                dismiss();
                break;
        }
    }

    private void doSearch(String key) {
        // Empty or null content skips both the history entry and the jump; confirm still dismisses
        // the dialog.
        if (!TextUtils.isEmpty(key)) {
            SearchDao.getInstance().insertSearchRecord(key);
            UIHelper.jumpToSearchAllResultByDialog(activity, key, "0", "1", 1,1);
        }
    }
}
