/*
 * Shows the viewing-history screen. It is titled from the my_history string, the edit bar in
 * activity_history is hidden, and one lazily created ItemHistoryFragment is placed into the
 * container.
 */
package com.lorridor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.lorridor.R;
import com.lorridor.base.BaseActivity;
import com.lorridor.fragment.ItemHistoryFragment;

public class HistoryActivity extends BaseActivity {

    private ItemHistoryFragment itemHistoryFragment;
    private LinearLayout llEditLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTextTitle(getResources().getString(R.string.my_history));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The edit layout is hidden from the start, and nothing in this activity shows it again.
        llEditLayout = (LinearLayout) findViewById(R.id.ll_edit_layout);
        llEditLayout.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, getItemHistoryFragment());
        ft.commit();
    }

    /**
     * Creates the fragment on the first call and returns the same instance afterwards, so a
     * repeated init reuses it rather than building a new one.
     */
    public ItemHistoryFragment getItemHistoryFragment() {
        if (itemHistoryFragment == null) {
            itemHistoryFragment = new ItemHistoryFragment();
        }
        return itemHistoryFragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_history;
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
