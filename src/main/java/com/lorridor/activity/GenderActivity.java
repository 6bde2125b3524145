/*
 * Hosts one GenderFragment in the container layout. The screen title comes from the launching
 * intent's "bundle_title" extra. The fragment gets a "cid" argument cut from the end of the
 * activity's URI, and it is built once and cached.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.fragment.GenderFragment;

public class GenderActivity extends BaseActivity {
    private GenderFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("bundle_title");
            setTextTitle(title);
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The fragment is placed into R.id.container, so the layout from getLayoutResId must
        // contain that id.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, getItemFragment());
        ft.commit();
    }

    /**
     * Takes everything after the last "=" of the URI, so a URI ending in "?cid=12" yields "12".
     * With no "=", lastIndexOf gives -1 and the whole URI string is used; with no URI the value
     * stays empty. Arguments are set only when the fragment is first built, so a later URI does
     * not reach it.
     */
    public GenderFragment getItemFragment() {
        String type = "";
        if (getUri() != null) {
            String uri = getUri().toString();
            type = uri.substring(uri.lastIndexOf("=") + 1);
        }
        if (fragment == null) {
            fragment = GenderFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("cid", type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    protected BackButtonStyle getBackButton() {
        return BackButtonStyle.DARK;
    }
}
