package com.lorridor.fragment;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.BuildConfig;
import com.lorridor.R;
import com.lorridor.XsjApp;
import com.lorridor.base.BaseFragment;
import com.lorridor.bean.UserInfo;
import com.lorridor.database.dao.SqbOrderDao;
import com.lorridor.database.dao.UserDao;
import com.lorridor.network.bean.ActiveResp;
import com.lorridor.network.bean.InitResp;
import com.lorridor.network.callback.NetworkCallback;
import com.lorridor.network.connection.HttpConnection;
import com.lorridor.utils.FrescoUtils;
import com.lorridor.utils.Logger;
import com.lorridor.utils.SharedPreferencesUtils;
import com.lorridor.utils.UIHelper;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.iv_user_icon)
    SimpleDraweeView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.about_app)
    TextView tvAboutApp;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.wechat_num)
    TextView tvWechatNum;
    @BindView(R.id.qq_num)
    TextView tvQQNum;
    @BindView(R.id.user_order_image_btn)
    ImageView ivOrderBtn;
    @BindView(R.id.ll_fx_for_agent)
    LinearLayout tvForAgent;
    @BindView(R.id.num_line)
    View numLine;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.mine_item)
    LinearLayout llMineItem;
    @BindView(R.id.ll_wechat_num)
    LinearLayout llWechatNum;
    @BindView(R.id.ll_qq_num)
    LinearLayout llQqNum;
    @BindView(R.id.tv_web)
    TextView tvWeb;

    @BindView(R.id.ll_fx_h5)
    LinearLayout llFxH5;
    @BindView(R.id.tv_qrcode)
    LinearLayout tvQrcode;
    @BindView(R.id.lr_login)
    Button lrLogin;
    @BindView(R.id.lr_register)
    Button lrRegister;
    @BindView(R.id.sdv_user_icon_bg)
    SimpleDraweeView sdvUserIconBg;
    @BindView(R.id.rl_login_register)
    RelativeLayout rlLoginRegister;
    @BindView(R.id.ll_new_road)
    LinearLayout llNewRoad;
    @BindView(R.id.ll_icon_bg)
    LinearLayout llIconBg;
    @BindView(R.id.ll_get_list)
    LinearLayout llGetList;
    @BindView(R.id.ll_join_agent)
    LinearLayout llJoinAgent;

    @BindView(R.id.ll_check_version)
    LinearLayout llCheckVersion;
    /**
     * Filled by checkUserInfo, which reads XsjApp first and falls back to UserDao, and by
     * reloadUserIcon, which reads XsjApp only.
     */
    private UserInfo userInfo;
    /**
     * Read from XsjApp in checkSqbInfo. The clipboard clicks copy from this object rather than
     * from the labels.
     */
    private ActiveResp sqbInfo;
    /**
     * Set only when a checkFxInfo response has a non-empty help URL. Until then the help and
     * new-road taps do nothing.
     */
    private String helpUrl;
    private String code;


    /**
     * Root view kept across view recreation so the layout is inflated only once per fragment
     * instance.
     */
    private View view;
    /**
     * Lives from onCreate to onDestroy, so it can fire while no view is attached.
     */
    private MineReceiver mineReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the layout. Later calls reuse the cached view with its current
        // visibility state.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_mine_index, container, false);
        }
        // A reused view may still belong to the previous container, and a View can have only one
        // parent. It must be detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding runs on every onCreateView so the annotated fields always point at the views of
        // the cached root.
        ButterKnife.bind(this, view);
        // Both refreshes read current app state, so the screen reflects changes made while the
        // fragment was not shown.
        checkSqbInfo();
        restFxView();
        checkUserInfo();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is tied to the fragment instance, not its view, and is registered on the
        // activity so broadcasts from other screens reach it.
        mineReceiver = new MineReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Nine actions are subscribed. onReceive acts only on user_login_action,
        // change_nick_name_action, user_avatar_change_action, sqb_init and sqb_agent, and ignores
        // the rest.
        intentFilter.addAction("user_login_action");
        intentFilter.addAction("change_nick_name_action");
        intentFilter.addAction("apply_pid_success_action");
        intentFilter.addAction("change_user_desc_action");
        intentFilter.addAction("user_avatar_change_action");
        intentFilter.addAction("new_message");
        intentFilter.addAction("sqb_init");
        intentFilter.addAction("sqb_agent");
        intentFilter.addAction("user_group_action");
        getActivity().registerReceiver(mineReceiver, intentFilter);
    }


    class MineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every branch compares the action with equals on the constant string, so an intent
            // with no action simply matches none of them.
            if (null == intent) return;
            Logger.debug("MineReceiver:" + intent.getAction());
            if ("user_login_action".equals(intent.getAction())) {
                checkUserInfo();
            } else if ("change_nick_name_action".equals(intent.getAction())) {
                // setNickName ignores a null or empty extra, so the shown name only changes for a
                // real value.
                String nickname = intent.getStringExtra("bundle_nick_name");
                setNickName(nickname);
            } else if ("user_avatar_change_action".equals(intent.getAction())) {
                reloadUserIcon();
            } else if ("sqb_init".equals(intent.getAction())) {
                // sqb_init triggers a refresh only when its extras carry a "bundle_sqb_cookie"
                // bundle.
                if (intent.getExtras().getBundle("bundle_sqb_cookie") != null) {
                    Bundle bundle = intent.getExtras().getBundle("bundle_sqb_cookie");
                    if (bundle != null) {
                        checkSqbInfo();
                    }
                }
            } else if ("sqb_agent".equals(intent.getAction())) {
                // checkFxInfo sends this action after each successful non-null response. This is
                // how the new flags and contact numbers reach the views.
                checkSqbInfo();
            }
        }
    }

    // 检查sqb基本信息
    private void checkSqbInfo() {
        // Every call rewrites the labels, the agent entries and the contact rows from BuildConfig,
        // XsjApp and the stored ActiveResp.
        tvAboutApp.setText(String.format(getString(R.string.about_us), getString(R.string.app_name)));
        tvVersion.setText(BuildConfig.VERSION_NAME);
        // tvWeb is only ever made visible here. No branch hides it again.
        if (!TextUtils.isEmpty(BuildConfig.customId) && BuildConfig.customId.equals("15")) {
            tvWeb.setVisibility(View.VISIBLE);
        }
        // The join and list entries follow isOpenAgent, which checkFxInfo sets from the server's
        // openAgent value.
        if (XsjApp.getInstance().isOpenAgent()) {
            llJoinAgent.setVisibility(View.VISIBLE);
            llGetList.setVisibility(View.VISIBLE);
        } else {
            llJoinAgent.setVisibility(View.GONE);
            llGetList.setVisibility(View.GONE);
        }
        // The agent row appears only for an agent when open-agent is off. For example, isAgent
        // true with isOpenAgent false gives VISIBLE, and both true gives GONE.
        if (XsjApp.getInstance().isAgent() && !XsjApp.getInstance().isOpenAgent()) {
            tvForAgent.setVisibility(View.VISIBLE);
        } else {
            tvForAgent.setVisibility(View.GONE);
        }

        sqbInfo = XsjApp.getInstance().getSqbInfo();
        if (sqbInfo != null) {
            // The block is hidden only when both numbers are empty. With WeChat empty and QQ set,
            // llNum stays visible, the WeChat row goes and numLine is hidden.
            if (TextUtils.isEmpty(sqbInfo.getWechat()) && TextUtils.isEmpty(sqbInfo.getQq())) {
                llNum.setVisibility(View.GONE);
            } else {
                llNum.setVisibility(View.VISIBLE);
            }
            // numLine is hidden when either number is missing. No branch here makes it visible
            // again.
            if (TextUtils.isEmpty(sqbInfo.getWechat())) {
                llWechatNum.setVisibility(View.GONE);
                numLine.setVisibility(View.GONE);
            } else {
                llWechatNum.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(sqbInfo.getQq())) {
                llQqNum.setVisibility(View.GONE);
                numLine.setVisibility(View.GONE);
            } else {
                llQqNum.setVisibility(View.VISIBLE);
            }
            // The order button appears only when no stored ActiveResp exists.
            ivOrderBtn.setVisibility(View.GONE);
            tvQQNum.setText(sqbInfo.getQq());
            tvWechatNum.setText(sqbInfo.getWechat());
            if (XsjApp.getInstance().isOpenAgent()) {
                llMineItem.setVisibility(View.VISIBLE);
            } else {
                llMineItem.setVisibility(View.GONE);
            }
            tvQrcode.setVisibility(View.VISIBLE);
        } else {
            // Without an ActiveResp the labels are emptied. This also keeps the clipboard clicks
            // from firing, because they check the label text.
            llMineItem.setVisibility(View.GONE);
            tvQrcode.setVisibility(View.GONE);
            llNum.setVisibility(View.GONE);
            ivOrderBtn.setVisibility(View.VISIBLE);
            tvQQNum.setText("");
            tvWechatNum.setText("");
        }
        if (!TextUtils.isEmpty("")) {
            ivOrderBtn.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.user_order_image_btn, R.id.lr_login, R.id.lr_register, R.id.tv_mine, R.id.ll_wallet, R.id.ll_set, R.id.tv_fx_for_agent, R.id.tv_qrcode, R.id.ll_join_agent, R.id.ll_get_list, R.id.ll_new_road, R.id.iv_user_icon, R.id.ll_qq_num, R.id.ll_wechat_num, R.id.tv_web, R.id.tv_help, R.id.ll_check_version, R.id.ll_agent})
    public void onClick(View view) {
        switch (view.getId()) {
            // Agents go to the Fx H5 page. Everyone else goes to the wallet with a "team" value of
            // "1".
            case R.id.ll_agent:
                if (XsjApp.getInstance().isAgent()) {
                    UIHelper.jumpFxH5(getContext());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("team", "1");
                    UIHelper.startActivity(getContext(), "xsj://wallet", bundle);
                }
                break;
            case R.id.iv_user_icon:
                // A tap on the avatar does nothing when logged out.
                if (XsjApp.getInstance().isLogin()) {
                    UIHelper.jumpSetting(getActivity());
                }
                break;
            case R.id.lr_login:
                // Login and register both open the same dialog with type=2.
                UIHelper.startActivity(getContext(), "xsj://sqb_dialog?type=2");
                break;
            case R.id.lr_register:
                UIHelper.startActivity(getContext(), "xsj://sqb_dialog?type=2");
                break;
            case R.id.user_order_image_btn:
                // type=1 is used when customId is non-empty or the user is logged in. type=2 is
                // used only when customId is empty and the user is logged out.
                if (!TextUtils.isEmpty(BuildConfig.customId) || XsjApp.getInstance().isLogin()) {
                    UIHelper.startActivity(getContext(), "xsj://sqb_dialog?type=1");
                } else {
                    UIHelper.startActivity(getContext(), "xsj://sqb_dialog?type=2");
                }
                break;
            case R.id.ll_wallet:
                UIHelper.startActivity(getContext(), "xsj://wallet");
                break;
            case R.id.ll_set:
                UIHelper.jumpSetting(getActivity());
                break;
            case R.id.tv_fx_for_agent:
                UIHelper.jumpFxH5(getContext());
                break;
            case R.id.tv_qrcode:
                UIHelper.startActivity(getContext(), "xsj://mine_tui");
                break;
            case R.id.ll_join_agent:
                // Logged-out users get the type=2 dialog instead of the join screen.
                if (XsjApp.getInstance().isLogin()) {
                    UIHelper.startActivity(getContext(), "xsj://income?join=1");
                } else {
                    UIHelper.startActivity(getContext(), "xsj://sqb_dialog?type=2");
                }
                break;
            case R.id.ll_get_list:
                UIHelper.startActivity(getContext(), "xsj://income_list");
                break;
            case R.id.ll_new_road:
                // This entry is visible only after checkFxInfo has set a non-empty helpUrl.
                if (!TextUtils.isEmpty(helpUrl)) {
                    UIHelper.startActivity(getContext(), helpUrl);
                }
                break;
            case R.id.tv_mine:
                UIHelper.startActivity(getContext(), "xsj://mine_info");
                break;
            case R.id.ll_qq_num:
                // The label text is only non-empty when checkSqbInfo had a non-null ActiveResp, so
                // sqbInfo is set when the copy runs. setSelfCopy(true) marks the app-level flag
                // before the toast.
                if (!TextUtils.isEmpty(tvQQNum.getText().toString())) {
                    ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setText(sqbInfo.getQq());
                    XsjApp.getInstance().setSelfCopy(true);
                    showToast("QQ群号已复制");
                }
                break;
            case R.id.ll_wechat_num:
                // Same guard as the QQ row, using the WeChat label and value.
                if (!TextUtils.isEmpty(tvWechatNum.getText().toString())) {
                    ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setText(sqbInfo.getWechat());
                    XsjApp.getInstance().setSelfCopy(true);
                    showToast("微信号已复制");
                }
                break;
            case R.id.tv_web:
                UIHelper.startActivity(getContext(), "http://portal.example/");
                break;
            case R.id.tv_help:
                if (!TextUtils.isEmpty(helpUrl)) {
                    UIHelper.startActivity(getContext(), helpUrl);
                }
                break;
            case R.id.ll_check_version:
                UIHelper.startActivity(getContext(), "xsj://about_us");
                break;
            default:
                break;
        }
    }

    private void checkFxInfo() {
        // Asynchronous request 654. The callback updates views, XsjApp flags and storage, then
        // broadcasts "sqb_agent".
        HttpConnection.getInstance().sendReq(654, InitResp.class, new NetworkCallback() {
            @Override
            public void onResponse(boolean result, Object msgOrBean) {
                if (result) {
                    InitResp resp = (InitResp) msgOrBean;
                    // A null body ends the callback early, so no flag changes and no broadcast
                    // happen.
                    if (resp == null) {
                        return;
                    }
                    // The code is stored under "mine_code" only when non-empty. An empty code
                    // leaves the earlier stored value in place.
                    if (resp != null && !TextUtils.isEmpty(resp.getCode())) {
                        SharedPreferencesUtils.putString("mine_code", resp.getCode());
                    }
                    // An empty help URL hides the row, but helpUrl keeps any earlier value.
                    if (!TextUtils.isEmpty(resp.getHelpUrl())) {
                        llNewRoad.setVisibility(View.VISIBLE);
                        helpUrl = resp.getHelpUrl();
                    } else {
                        llNewRoad.setVisibility(View.GONE);
                    }
                    // The agent and fee flags change only while logged in. A value of 1 gives
                    // true, and any other value or a missing userInfo gives false.
                    if (XsjApp.getInstance().isLogin()) {
                        if (resp.getUserInfo() != null && 1 == resp.getUserInfo().getShowAgent()) {
                            XsjApp.getInstance().setAgent(true);
                        } else {
                            XsjApp.getInstance().setAgent(false);
                        }
                        if (resp.getUserInfo() != null && 1 == resp.getUserInfo().getShowFee()) {
                            XsjApp.getInstance().setShowFee(true);
                        } else {
                            XsjApp.getInstance().setShowFee(false);
                        }
                    }
                    // openAgent is updated on every successful response, whether logged in or not.
                    if (resp.getOpenAgent() == 1) {
                        XsjApp.getInstance().setOpenAgent(true);
                    } else {
                        XsjApp.getInstance().setOpenAgent(false);
                    }
                    // A new ActiveResp is built and saved only when one already existed at the
                    // last checkSqbInfo. It goes to SqbOrderDao and XsjApp so the next
                    // checkSqbInfo shows the server's current QQ and WeChat values.
                    if (sqbInfo != null) {
                        ActiveResp activeResp = new ActiveResp();
                        activeResp.setAppId(resp.getAppId());
                        activeResp.setLogo(resp.getLogo());
                        activeResp.setPid(resp.getPid());
                        activeResp.setName(resp.getName());
                        activeResp.setQq(resp.getQq());
                        activeResp.setWechat(resp.getWechat());
                        activeResp.setCode(resp.getCode());
                        code = resp.getCode();
                        activeResp.setScoreStatus(resp.getScoreStatus());
                        SqbOrderDao.getInstance().insertSqbData(activeResp);
                        XsjApp.getInstance().setSqbInfo(activeResp);
                    }
                    // context comes from BaseFragment. The broadcast loops back into MineReceiver
                    // and redraws the screen.
                    Intent intentAgent = new Intent("sqb_agent");
                    context.sendBroadcast(intentAgent);
                } else {
                    // A failed request only logs, so the views and flags keep their previous
                    // state.
                    Logger.error(msgOrBean.toString());
                }
            }
        });
    }

    private void setNickName(String nickName) {
        // An empty name changes nothing. The in-memory user and UserDao are updated only when
        // XsjApp holds a user.
        if (!TextUtils.isEmpty(nickName)) {
            tvUserName.setText(nickName);
            if (XsjApp.getInstance().userInfo != null) {
                XsjApp.getInstance().userInfo.setName(nickName);
                UserDao.getInstance().setUserNickName(nickName);
            }
        }
    }

    private void checkUserInfo() {
        // The in-memory user wins, and UserDao is read only when XsjApp has none.
        userInfo = XsjApp.getInstance().userInfo;
        if (userInfo == null) {
            userInfo = UserDao.getInstance().getUserInfo();
        }
        // The receiver can call this before any view is bound, so the view updates are skipped
        // until binding has happened.
        if (null != rlLoginRegister && null != tvUserName && null != ivUserIcon) {
            if (userInfo != null) {
                rlLoginRegister.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
                tvUserName.setText(userInfo.getName());
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    FrescoUtils.loadSimpleDraweeViewByTag(ivUserIcon, userInfo.getAvatar());
                } else {
                    // With no avatar URL the placeholder drawable is shown instead.
                    ivUserIcon.getHierarchy().setPlaceholderImage(R.drawable.mom_icon_sqb);
                }
            } else {
                // Logged out: the login and register bar is shown, the name is hidden, the avatar
                // is cleared to the placeholder, and both image tags are reset to "".
                rlLoginRegister.setVisibility(View.VISIBLE);
                tvUserName.setVisibility(View.GONE);
                ivUserIcon.setImageURI((Uri) null);
                ivUserIcon.getHierarchy().setPlaceholderImage(R.drawable.mom_icon_sqb);
                sdvUserIconBg.setTag("");
                ivUserIcon.setTag("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkFxInfo runs on every resume, so flags, the help link and contact numbers are
        // refreshed each time the fragment returns to the foreground.
        checkFxInfo();
    }

    private void restFxView() {

    }


    /**
     * Unlike checkUserInfo, this reads only XsjApp's user and never falls back to UserDao.
     */
    private void reloadUserIcon() {
        userInfo = XsjApp.getInstance().userInfo;
        if (null == ivUserIcon) {
            return;
        }
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.getAvatar())) {
                ivUserIcon.getHierarchy().setPlaceholderImage(R.drawable.mom_icon_sqb);
            } else {
                FrescoUtils.loadSimpleDraweeViewByTag(ivUserIcon, userInfo.getAvatar());
            }
        } else {
            ivUserIcon.setImageURI((Uri) null);
            ivUserIcon.getHierarchy().setPlaceholderImage(R.drawable.mom_icon_sqb);
        }
        // The half-transparent overlay is set on the background image on every call, whether a
        // user is present or not.
        sdvUserIconBg.getHierarchy().setControllerOverlay(getContext().getResources().getDrawable(R.drawable.ic_image_half_tran_cover));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate on the same activity.
        if (mineReceiver != null) {
            getActivity().unregisterReceiver(mineReceiver);
        }
    }
}
