/*
 * Forwards a click on a tab view to MainActivity.tabClick with the activity it was created for;
 * initTab creates one for each tab view.
 */
package com.lorridor.activity;

import android.view.View;

final class MainActivityTabClickListener implements View.OnClickListener {
    private final MainActivity mainActivity;

    private MainActivityTabClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public static View.OnClickListener create(MainActivity mainActivity) {
        return new MainActivityTabClickListener(mainActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MainActivity.tabClick(this.mainActivity, view);
    }
}
