/*
 * A Butter Knife binding for MineFragment. The constructor finds each view in the layout, assigns
 * most of them to the fragment's fields and wires the clickable ones to the fragment's single
 * onClick method through debouncing listeners. Clickable views are also kept in private fields
 * here, so unbind can remove their listeners. unbind may run once, after which the fragment's view
 * fields are null and clicks no longer reach it.
 */
package com.lorridor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorridor.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, and a null value here is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of these private fields keeps a clickable view only so unbind can detach its listener.
   * Five of them have no matching field on the fragment.
   */
  private View viewTvHelp;

  private View viewIvUserIcon;

  private View viewUserOrderImageBtn;

  private View viewLlWechatNum;

  private View viewLlQqNum;

  private View viewTvWeb;

  private View viewTvQrcode;

  private View viewLrLogin;

  private View viewLrRegister;

  private View viewLlNewRoad;

  private View viewLlGetList;

  private View viewLlJoinAgent;

  private View viewLlCheckVersion;

  private View viewTvMine;

  private View viewLlWallet;

  private View viewLlSet;

  private View viewTvFxForAgent;

  private View viewLlAgent;

  /**
   * target is final so the anonymous listeners can capture it. A missing id or a wrong type throws
   * at that lookup, before any later view is bound.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup serves both the cast to the field's type and
    // the listener.
    View view;
    // The description names both the field and the method, so a missing id reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onClick'");
    // castView checks the found view against TextView and throws if the layout holds another type
    // under this id.
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    viewTvHelp = view;
    // DebouncingOnClickListener ignores extra clicks until it re-enables itself, so a quick double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to this one handler, which receives the clicked view and must tell the
        // views apart itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onClick'");
    // The avatar is a Fresco SimpleDraweeView and is both a field and a click target.
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", SimpleDraweeView.class);
    viewIvUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get a single typed lookup and no listener.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAboutApp = Utils.findRequiredViewAsType(source, R.id.about_app, "field 'tvAboutApp'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The wechat_num and qq_num labels are bound apart from the clickable ll_wechat_num and
    // ll_qq_num rows further down.
    target.tvWechatNum = Utils.findRequiredViewAsType(source, R.id.wechat_num, "field 'tvWechatNum'", TextView.class);
    target.tvQQNum = Utils.findRequiredViewAsType(source, R.id.qq_num, "field 'tvQQNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_order_image_btn, "field 'ivOrderBtn' and method 'onClick'");
    // Held as an ImageView, so a view of any other class under user_order_image_btn makes the cast
    // throw.
    target.ivOrderBtn = Utils.castView(view, R.id.user_order_image_btn, "field 'ivOrderBtn'", ImageView.class);
    viewUserOrderImageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field tvForAgent is a LinearLayout found by ll_fx_for_agent. tv_fx_for_agent is a
    // separate view, wired only for clicks further down.
    target.tvForAgent = Utils.findRequiredViewAsType(source, R.id.ll_fx_for_agent, "field 'tvForAgent'", LinearLayout.class);
    // No type is given, so numLine is kept as a plain View.
    target.numLine = Utils.findRequiredView(source, R.id.num_line, "field 'numLine'");
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    target.llMineItem = Utils.findRequiredViewAsType(source, R.id.mine_item, "field 'llMineItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_num, "field 'llWechatNum' and method 'onClick'");
    // Stored on the fragment and, through viewLlWechatNum, here as well for unbinding.
    target.llWechatNum = Utils.castView(view, R.id.ll_wechat_num, "field 'llWechatNum'", LinearLayout.class);
    viewLlWechatNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_num, "field 'llQqNum' and method 'onClick'");
    target.llQqNum = Utils.castView(view, R.id.ll_qq_num, "field 'llQqNum'", LinearLayout.class);
    viewLlQqNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_web, "field 'tvWeb' and method 'onClick'");
    target.tvWeb = Utils.castView(view, R.id.tv_web, "field 'tvWeb'", TextView.class);
    viewTvWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llFxH5 is only assigned and gets no click listener.
    target.llFxH5 = Utils.findRequiredViewAsType(source, R.id.ll_fx_h5, "field 'llFxH5'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "field 'tvQrcode' and method 'onClick'");
    // tvQrcode must be a LinearLayout in the layout, or the cast throws.
    target.tvQrcode = Utils.castView(view, R.id.tv_qrcode, "field 'tvQrcode'", LinearLayout.class);
    viewTvQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_login, "field 'lrLogin' and method 'onClick'");
    // The login and register views are Button fields as well as click targets.
    target.lrLogin = Utils.castView(view, R.id.lr_login, "field 'lrLogin'", Button.class);
    viewLrLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_register, "field 'lrRegister' and method 'onClick'");
    target.lrRegister = Utils.castView(view, R.id.lr_register, "field 'lrRegister'", Button.class);
    viewLrRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sdvUserIconBg is a second SimpleDraweeView, bound without a listener.
    target.sdvUserIconBg = Utils.findRequiredViewAsType(source, R.id.sdv_user_icon_bg, "field 'sdvUserIconBg'", SimpleDraweeView.class);
    // rlLoginRegister must be a RelativeLayout, and the cast fails for any view that is not one.
    target.rlLoginRegister = Utils.findRequiredViewAsType(source, R.id.rl_login_register, "field 'rlLoginRegister'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_new_road, "field 'llNewRoad' and method 'onClick'");
    target.llNewRoad = Utils.castView(view, R.id.ll_new_road, "field 'llNewRoad'", LinearLayout.class);
    viewLlNewRoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llIconBg = Utils.findRequiredViewAsType(source, R.id.ll_icon_bg, "field 'llIconBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_get_list, "field 'llGetList' and method 'onClick'");
    target.llGetList = Utils.castView(view, R.id.ll_get_list, "field 'llGetList'", LinearLayout.class);
    viewLlGetList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join_agent, "field 'llJoinAgent' and method 'onClick'");
    target.llJoinAgent = Utils.castView(view, R.id.ll_join_agent, "field 'llJoinAgent'", LinearLayout.class);
    viewLlJoinAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last view that is both a fragment field and a click target. The five after it are
    // click-only.
    view = Utils.findRequiredView(source, R.id.ll_check_version, "field 'llCheckVersion' and method 'onClick'");
    target.llCheckVersion = Utils.castView(view, R.id.ll_check_version, "field 'llCheckVersion'", LinearLayout.class);
    viewLlCheckVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method, since the fragment has no field for tv_mine. The view
    // is kept here just so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_mine, "method 'onClick'");
    viewTvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
    viewLlWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "method 'onClick'");
    viewLlSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fx_for_agent, "method 'onClick'");
    viewTvFxForAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last click-only view, and like the others it must exist in the layout or construction
    // throws.
    view = Utils.findRequiredView(source, R.id.ll_agent, "method 'onClick'");
    viewLlAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws rather than doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's 26 view fields first drops its references to the views, so the old
    // view tree can be freed.
    target.tvHelp = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvAboutApp = null;
    target.tvVersion = null;
    target.tvWechatNum = null;
    target.tvQQNum = null;
    target.ivOrderBtn = null;
    target.tvForAgent = null;
    target.numLine = null;
    target.llNum = null;
    target.llMineItem = null;
    target.llWechatNum = null;
    target.llQqNum = null;
    target.tvWeb = null;
    target.llFxH5 = null;
    target.tvQrcode = null;
    target.lrLogin = null;
    target.lrRegister = null;
    target.sdvUserIconBg = null;
    target.rlLoginRegister = null;
    target.llNewRoad = null;
    target.llIconBg = null;
    target.llGetList = null;
    target.llJoinAgent = null;
    target.llCheckVersion = null;

    // Each of the 18 stored views then loses its listener, which drops that listener's captured
    // reference to the fragment, and the stored reference is cleared.
    viewTvHelp.setOnClickListener(null);
    viewTvHelp = null;
    viewIvUserIcon.setOnClickListener(null);
    viewIvUserIcon = null;
    viewUserOrderImageBtn.setOnClickListener(null);
    viewUserOrderImageBtn = null;
    viewLlWechatNum.setOnClickListener(null);
    viewLlWechatNum = null;
    viewLlQqNum.setOnClickListener(null);
    viewLlQqNum = null;
    viewTvWeb.setOnClickListener(null);
    viewTvWeb = null;
    viewTvQrcode.setOnClickListener(null);
    viewTvQrcode = null;
    viewLrLogin.setOnClickListener(null);
    viewLrLogin = null;
    viewLrRegister.setOnClickListener(null);
    viewLrRegister = null;
    viewLlNewRoad.setOnClickListener(null);
    viewLlNewRoad = null;
    viewLlGetList.setOnClickListener(null);
    viewLlGetList = null;
    viewLlJoinAgent.setOnClickListener(null);
    viewLlJoinAgent = null;
    viewLlCheckVersion.setOnClickListener(null);
    viewLlCheckVersion = null;
    // The last five views were bound only for clicks, so removing their listeners is all that
    // unbinding does for them.
    viewTvMine.setOnClickListener(null);
    viewTvMine = null;
    viewLlWallet.setOnClickListener(null);
    viewLlWallet = null;
    viewLlSet.setOnClickListener(null);
    viewLlSet = null;
    viewTvFxForAgent.setOnClickListener(null);
    viewTvFxForAgent = null;
    viewLlAgent.setOnClickListener(null);
    viewLlAgent = null;

    // Clearing target marks the binding as used up, which the check at the top of unbind relies
    // on.
    this.target = null;
  }
}
