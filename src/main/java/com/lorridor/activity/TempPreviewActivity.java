/*
 * Shows a template preview made of one image and one block of text, both passed in through the
 * intent extras "image" and "content". The toolbar's right-hand text closes the screen.
 * FrescoUtils loads the image into the drawee view.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.utils.FrescoUtils;

public class TempPreviewActivity extends BaseActivity {
    @BindView(R.id.toolbar_right_text)
    TextView tvPreview;
    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Both fields start empty so the views have text even when the intent carries no extras. A
     * missing key in existing extras yields whatever Bundle.getString returns for it.
     */
    private String image = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            image = getIntent().getExtras().getString("image");
            content = getIntent().getExtras().getString("content");
        }
        setTitle();
        initView();
    }

    private void setTitle() {
        toolbar.setTitle(getString(R.string.preview_temp));
        tvPreview.setText(getString(R.string.preview));
        tvPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
        tvPreview.setTextColor(getResources().getColor(R.color.text_color_5));
        // The right-hand toolbar text closes this screen and returns to the caller.
        tvPreview.setOnClickListener(v -> finish());
    }

    private void initView() {
        FrescoUtils.loadSimpleDraweeView(image, sdvImage);
        tvContent.setText(content);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_temp_preview;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
