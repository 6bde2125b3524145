package com.lorridor.activity;

import android.view.View;

final class MainActivity$$Lambda$1 implements View.OnClickListener {
    private final MainActivity mainActivity;

    private MainActivity$$Lambda$1(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public static View.OnClickListener lambdaFactory$(MainActivity mainActivity) {
        return new MainActivity$$Lambda$1(mainActivity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MainActivity._lambda$initTab$0(this.mainActivity, view);
    }
}
