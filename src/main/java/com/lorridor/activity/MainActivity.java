/*
 * Builds the main screen: a bottom bar with one TextView per MainTab, and a content area that
 * swaps in that tab's fragment. init builds the bar before it opens the tab named by the launching
 * intent, because setCurrentTab marks bar children as selected. onNewIntent does the same routing
 * for links that arrive while the activity is open. Tab taps come back through
 * MainActivityTabClickListener into tabClick. Start-up also sends the config request and asks for
 * a shopper group when none is stored, and every resume checks the clipboard.
 */
package com.lorridor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorridor.MainTab;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseActivity;
import com.lorridor.fragment.HomeIndexFragment;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.Logger;
import com.lorridor.utils.UIHelper;

/**
 * The launcher: the tab bar and its fragments. It opens on the tab its xsj:// link names (index, cate, youxuan, me)
 * and loads the app's start-up configuration (1/app/init) into XsjApp.
 */
public class MainActivity extends BaseActivity implements HomeIndexFragment.JumpToSearchListener {

    /**
     * Child i is the view for position i of MainTab.values(), added in that order by initTab.
     */
    private LinearLayout llTabs;
    /**
     * Is -1 until the first setCurrentTab, so the first tap on INDEX switches to it instead of
     * counting as a re-tap. A tab with no fragment class never changes this value.
     */
    private int currentIdx = -1;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        llTabs = (LinearLayout) findViewById(R.id.ll_main_tabs);
        // Must come before openTabOf, because setCurrentTab walks llTabs' children to mark the
        // selection; with an empty bar nothing would be highlighted.
        initTab();
        openTabOf(getIntent());
        // The request is asynchronous, so the screen opens without waiting for it.
        loadInitInfo();
        checkGroup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another app, so text copied elsewhere is
        // offered as soon as the user is back.
        checkCopiedText();
    }

    /** Text copied outside the app (not by the app itself, XsjApp.isSelfCopy) is offered as a search. */
    private void checkCopiedText() {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Both conditions must hold: a copy made by the app itself is skipped, and a missing or
        // empty clip shows nothing. This method does not clear the clipboard or the flag.
        if (!XsjApp.getInstance().isSelfCopy() && !TextUtils.isEmpty(manager.getText())) {
            new SearchCopyDialog(this, R.style.reportdialog, manager.getText().toString(), this).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After this, getIntent returns the new link instead of the one that started the activity.
        setIntent(intent);
        openTabOf(intent);
    }

    /**
     * Maps the link's host to a tab: UIHelper.CATE gives FIND, YOUXUAN gives YOUXUAN and MINE
     * gives MINE. No data, an empty host or any other host gives INDEX. The uri is passed on so
     * INDEX can read its tag parameter and a tab without a fragment can open the link itself.
     */
    private void openTabOf(Intent intent) {
        Uri uri = intent.getData();
        int idx = MainTab.INDEX.getIdx();
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            switch (uri.getHost()) {
                case UIHelper.CATE:
                    idx = MainTab.FIND.getIdx();
                    break;
                case UIHelper.YOUXUAN:
                    idx = MainTab.YOUXUAN.getIdx();
                    break;
                case UIHelper.MINE:
                    idx = MainTab.MINE.getIdx();
                    break;
                default:
                    break;
            }
        }
        setCurrentTab(idx, uri);
    }

    private void initTab() {
        for (MainTab tab : MainTab.values()) {
            TextView tv = new TextView(this);
            tv.setText(tab.getResName());
            tv.setTextSize(11);
            tv.setGravity(Gravity.CENTER);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, tab.getResIcon(), 0, 0);
            tv.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
            // The tab is kept as the tag so tabClick can read it back; zero width with weight 1
            // splits the bar evenly.
            tv.setTag(tab);
            tv.setOnClickListener(MainActivityTabClickListener.create(this));
            llTabs.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Tapping INDEX while it is already shown sends on_tab_index_click_action instead of
     * switching. Every other tap goes through setCurrentTab with no uri.
     */
    static void tabClick(MainActivity mainActivity, View v) {
        MainTab tab = (MainTab) v.getTag();
        if (tab == MainTab.INDEX && mainActivity.currentIdx == tab.getIdx()) {
            mainActivity.sendBroadcast(new Intent("on_tab_index_click_action"));
        } else {
            mainActivity.setCurrentTab(tab.getIdx(), null);
        }
    }

    /**
     * idx must be a valid position in MainTab.values(), or this throws
     * ArrayIndexOutOfBoundsException. A tab whose class is null starts an activity and returns
     * before currentIdx or the selection changes, so the previous tab stays highlighted.
     */
    public void setCurrentTab(int idx, Uri uri) {
        MainTab tab = MainTab.values()[idx];
        if (tab.getClz() == null) {
            // Opens the link that named this tab. After a plain tap it opens UI_SCHEME plus INCOME
            // instead.
            UIHelper.startActivity(this, uri != null ? uri.toString() : UIHelper.UI_SCHEME + UIHelper.INCOME);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fragments are tagged with the enum name and created only once; later switches show or
        // hide them, so each tab keeps its state.
        for (MainTab t : MainTab.values()) {
            Fragment f = fm.findFragmentByTag(t.name());
            if (t == tab) {
                if (f == null) {
                    ft.add(R.id.main_content, Fragment.instantiate(this, tab.getClz().getName()), t.name());
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        // Allowing state loss avoids the exception commit throws after the state is saved, but
        // such a switch may be lost on recreation. executePendingTransactions applies it at once,
        // before the selection update and the broadcast below.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            llTabs.getChildAt(i).setSelected(i == idx);
        }
        currentIdx = idx;
        // A link to INDEX carrying ?tag=abc shows INDEX and then broadcasts switch_index_tag with
        // tag=abc.
        if (tab == MainTab.INDEX && uri != null && !TextUtils.isEmpty(uri.getQueryParameter("tag"))) {
            sendBroadcast(new Intent("switch_index_tag").putExtra("tag", uri.getQueryParameter("tag")));
        }
    }

    private void loadInitInfo() {
        HttpConnection.getInstance().sendReq(654, InitResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                // On success the parsed InitResp replaces XsjApp's config; on failure the message
                // is only logged, with no retry.
                if (result) {
                    XsjApp.getInstance().setInitResp((InitResp) msgOrBean);
                } else {
                    Logger.error(String.valueOf(msgOrBean));
                }
            }
        });
    }

    /** On the first start the user chooses a shopper group; the feeds are personalised by it (XsjApp.getGroupType). */
    private void checkGroup() {
        // The dialog shows only while getGroupType is null or empty.
        if (!TextUtils.isEmpty(XsjApp.getInstance().getGroupType())) {
            return;
        }
        new GroupSelectDialog(this, R.style.reportdialog, new GroupSelectDialog.OnChooseListener() {
            @Override
            public void onChoosed(Dialog dialog, String s) {
                // Saved to the sqb_group preferences and to XsjApp, then user_group_action tells
                // receivers the group changed.
                getSharedPreferences("sqb_group", MODE_PRIVATE).edit().putString("sqb_group_name", s).apply();
                XsjApp.getInstance().setGroupType(s);
                sendBroadcast(new Intent("user_group_action"));
            }
        }, "选择你的购物身份", "为你推荐更合适的好券", false).show();
    }

    @Override
    public void jumpToSearch() {
        UIHelper.jumpToSearchIndex(this, "1");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }
}
