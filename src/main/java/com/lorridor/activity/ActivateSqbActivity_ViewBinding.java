/*
 * Connects the activity's annotated fields to views in the inflated layout, and routes clicks on
 * three of them to the activity's onClick. The constructor finds each view by id and casts it to
 * the field's type; a missing view makes the lookup fail with the given description. The clickable
 * views are also kept in this object's own fields so that unbind can remove their listeners.
 * Unbind nulls the activity's fields and clears its own target, so a second call throws.
 */
package com.lorridor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorridor.R;

public class ActivateSqbActivity_ViewBinding<T extends ActivateSqbActivity> implements Unbinder {
  protected T target;

  private View view2131689632;

  private View view2131689631;

  private View view2131689625;

  @UiThread
  public ActivateSqbActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This lookup serves both the field and the click method; the description string goes into the
    // error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_sqb_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sqb_sure, "field 'btnSure'", TextView.class);
    view2131689632 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one before
    // passing the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sqb_get_validate, "field 'btnValidate' and method 'onClick'");
    target.btnValidate = Utils.castView(view, R.id.btn_sqb_get_validate, "field 'btnValidate'", TextView.class);
    view2131689631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only fill fields and get no listeners, so they need no stored reference for
    // unbind.
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_sqb_code, "field 'llCode'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_sqb_phone, "field 'llPhone'", LinearLayout.class);
    target.llValidate = Utils.findRequiredViewAsType(source, R.id.ll_sqb_validate, "field 'llValidate'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_sqb_code, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_sqb_phone, "field 'etPhone'", EditText.class);
    target.etValidate = Utils.findRequiredViewAsType(source, R.id.et_sqb_validate, "field 'etValidate'", EditText.class);
    target.ivAct = Utils.findRequiredViewAsType(source, R.id.im_activate_sqb, "field 'ivAct'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.scan_image, "field 'scan' and method 'onClick'");
    target.scan = Utils.castView(view, R.id.scan_image, "field 'scan'", ImageView.class);
    view2131689625 = view;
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
    // A null target means unbind has already run, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSure = null;
    target.btnValidate = null;
    target.llCode = null;
    target.llPhone = null;
    target.llValidate = null;
    target.etCode = null;
    target.etPhone = null;
    target.etValidate = null;
    target.ivAct = null;
    target.scan = null;

    // Listeners are removed through the views kept in this object's own fields, because the
    // activity's fields were set to null just above.
    view2131689632.setOnClickListener(null);
    view2131689632 = null;
    view2131689631.setOnClickListener(null);
    view2131689631 = null;
    view2131689625.setOnClickListener(null);
    view2131689625 = null;

    this.target = null;
  }
}
