/*
 * A click listener for the income screen's right button that holds its activity and forwards every
 * click to IncomeActitiy.rightClick. Instances are built through create.
 */
package com.lorridor.activity;

import android.view.View;

final class IncomeActitiyRightClickListener
    implements View.OnClickListener {
  private final IncomeActitiy activity;

  private IncomeActitiyRightClickListener(IncomeActitiy activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(IncomeActitiy activity) {
    return new IncomeActitiyRightClickListener(activity);
  }

  @Override public void onClick(View view) {
    IncomeActitiy.rightClick(activity, view);
  }
}
