/*
 * Builds each screen in a fixed order in onCreate: the link and extras go into mUriParams,
 * mInflater is set, the layout from getLayoutResId is set, ButterKnife binds the views and init
 * runs. When hasToolbar is true, setContentView stacks layout_toolbar over the screen's layout in
 * a vertical LinearLayout, looks up the bar's views and calls initToolBar, so the title and back
 * button are ready before init. Subclasses shape the screen through the hooks getLayoutResId,
 * hasToolbar, getBackButton and init, and through setters on the bar. One progress dialog is built
 * on first use, reused, and dismissed in onDestroy.
 */
package com.lorridor.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lorridor.R;
import com.lorridor.network.bean.BasicNameValuePair;
import com.lorridor.network.bean.NameValuePair;
import com.lorridor.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The base of every screen: reads the xsj:// link that opened it into mUriParams (its query and the intent's
 * string extras), lays out the title bar above the screen's own layout, binds the views, then calls init.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * DARK and DACKNEW pick the back icon; TEXT shows the left text instead of an image.
     */
    public enum BackButtonStyle {
        DARK, DACKNEW, TEXT
    }

    /**
     * Null when the link and extras give no String values.
     */
    protected Map<String, String> mUriParams;
    protected LayoutInflater mInflater;
    /**
     * These bar views stay null when hasToolbar is false or no layout is set, and the setters that
     * use them without a null check then throw.
     */
    protected Toolbar toolbar;
    protected TextView rightView;
    private TextView titleView;
    private TextView leftText;
    private ImageView leftImage;
    private ImageView rightImage;
    private Dialog progressDialog;
    /** The bridge call (XSJLogin) waiting for this screen's login result. */
    protected CallBackFunction jsCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout and init, so both can use the parameters.
        mUriParams = readUriParams(getIntent());
        // Must be set before setContentView, which inflates with it.
        mInflater = LayoutInflater.from(this);
        // A result of 0 sets no layout here, and the bar views stay null.
        if (getLayoutResId() > 0) {
            setContentView(getLayoutResId());
        }
        // Binding follows setContentView so the views it looks up exist.
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    /** The link's query and the intent's text extras; null when there are none, as the screens test. */
    private static Map<String, String> readUriParams(Intent intent) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> query = intent.getData() == null ? null : ToolUtils.parseUri(intent.getData().toString());
        if (query != null) {
            // Query values go in first and extras are put after, so a key in both ends with the
            // extra's value: id=1 in the link and id "2" in extras give "2".
            params.putAll(query);
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Only String extras are kept; an int or Parcelable extra is skipped.
                if (extras.get(key) instanceof String) {
                    params.put(key, extras.getString(key));
                }
            }
        }
        return params.isEmpty() ? null : params;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Without a bar the layout is used as is, and the title views stay null.
        if (!hasToolbar()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot true adds each inflated layout to root, so the bar comes first and the
        // screen's layout follows it.
        mInflater.inflate(R.layout.layout_toolbar, root, true);
        mInflater.inflate(layoutResID, root, true);
        // Height 0 with weight 1 makes the layout fill whatever space the bar leaves.
        View content = root.getChildAt(1);
        ((LinearLayout.LayoutParams) content.getLayoutParams()).height = 0;
        ((LinearLayout.LayoutParams) content.getLayoutParams()).weight = 1;
        super.setContentView(root);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        leftImage = (ImageView) findViewById(R.id.toolbar_left_image);
        leftText = (TextView) findViewById(R.id.toolbar_left_text);
        rightView = (TextView) findViewById(R.id.toolbar_right_text);
        rightImage = (ImageView) findViewById(R.id.toolbar_right_image);
        // Runs inside setContentView, so the bar is set up before ButterKnife and init.
        initToolBar();
    }

    protected void initToolBar() {
        // The Toolbar's own title is blanked, so the text shows only in titleView, which takes
        // getTitle().
        toolbar.setTitle("");
        titleView.setText(getTitle());
        BackButtonStyle style = getBackButton();
        // Null means no back button: the image is hidden and no listener is set.
        if (style == null) {
            leftImage.setVisibility(View.GONE);
            return;
        }
        View back = leftImage;
        if (style == BackButtonStyle.TEXT) {
            leftImage.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            back = leftText;
        } else {
            // Any image style other than DARK, which here is DACKNEW, gets the new icon.
            leftImage.setImageResource(style == BackButtonStyle.DARK ? R.drawable.ic_back_dark : R.drawable.ic_back_dark_new);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so a subclass override also handles this tap.
                onBackPressed();
            }
        });
    }

    /**
     * Runs last in onCreate, after the layout is set and the views are bound.
     */
    protected void init(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }

    public boolean hasToolbar() {
        return true;
    }

    /** Whether a swipe may close the screen. */
    protected boolean getScrollToFinish() {
        return true;
    }

    protected void scrollToFinishActivity() {
        finish();
        // 0 means no enter animation; the closing screen slides out to the right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    public Uri getUri() {
        return getIntent().getData();
    }

    /** The link's parameters followed by the pairs given. */
    public NameValuePair[] getUriParams(BasicNameValuePair... params) {
        // Link parameters come first in HashMap order, not link order, followed by the pairs
        // given; a key present in both appears twice.
        List<NameValuePair> pairs = new ArrayList<>();
        if (mUriParams != null) {
            for (Map.Entry<String, String> entry : mUriParams.entrySet()) {
                pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        if (params != null) {
            pairs.addAll(Arrays.asList(params));
        }
        return pairs.toArray(new NameValuePair[pairs.size()]);
    }

    protected View inflateView(@LayoutRes int layout) {
        // Inflated with no parent, so the layout params from the layout's root are not kept.
        return mInflater.inflate(layout, null);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // titleView is null before the bar exists or without one, so the title change is skipped
        // then.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTextTitle(String title) {
        setTitle(title);
    }

    public void setTextTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setToolbarBackground(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setLeftText(String text, View.OnClickListener listener) {
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(listener);
    }

    public void setLeftImageOnclick(View.OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightBackground(@DrawableRes int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightImageOnclick(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    /** Shows the right text; a drawable other than 0 goes to its left. */
    public void setRightText(String text, @DrawableRes int leftDrawable) {
        rightView.setText(text);
        // A leftDrawable of 0 clears any earlier drawable.
        rightView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(@ColorRes int color) {
        // color is a resource id, resolved to the color value here.
        rightView.setTextColor(getResources().getColor(color));
    }

    public void setRightTextSize(int sp) {
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setRightTextViewOnclick(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setJsCallBack(CallBackFunction jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    public void showProgress() {
        // Dims the screen behind by half; showProgressWithoutShadow passes 0, which means no dim.
        showProgress(0.5f);
    }

    public void showProgressWithoutShadow() {
        showProgress(0f);
    }

    private void showProgress(float dim) {
        // No dialog is shown over a screen that is closing.
        if (isFinishing()) {
            return;
        }
        // Built once and reused; only the dim amount changes per call.
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(new ProgressBar(this), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.getWindow().setDimAmount(dim);
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when no dialog was built or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        hideProgress();
        super.onDestroy();
    }
}
