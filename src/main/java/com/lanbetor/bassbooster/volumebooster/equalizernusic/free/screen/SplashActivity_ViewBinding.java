/*
 * Binds SplashActivity's views by id and routes clicks on btn_start to onStartApp and clicks on
 * btn_enable to onEnable. btn_start is both a field and a click target, while btn_enable is only a
 * click target. For that reason the binding keeps its own reference to each clicked view, so
 * unbind can clear the listeners.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View btnStartView;

  /**
   * The only reference to the btn_enable view, since SplashActivity has no field for it.
   */
  private View btnEnableView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.loStart = Utils.findRequiredViewAsType(source, R.id.lo_start, "field 'loStart'", LinearLayout.class);
    target.loEnable = Utils.findRequiredViewAsType(source, R.id.lo_enable, "field 'loEnable'", LinearLayout.class);
    target.loTitle = Utils.findRequiredViewAsType(source, R.id.lo_title, "field 'loTitle'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onStartApp'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
    btnStartView = view;
    // The listener drops a click that follows another one too closely. It calls onStartApp without
    // the view, because that method takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartApp();
      }
    });
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvEnableTitle = Utils.findRequiredViewAsType(source, R.id.tv_enable_title, "field 'tvEnableTitle'", TextView.class);
    // Throws an exception if the layout lacks btn_enable, even though no field is set from it.
    view = Utils.findRequiredView(source, R.id.btn_enable, "method 'onEnable'");
    btnEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnable();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loStart = null;
    target.loEnable = null;
    target.loTitle = null;
    target.checkBox = null;
    target.btnStart = null;
    target.tvPolicy = null;
    target.tvEnableTitle = null;

    // Listeners are removed through the views held here, after the activity's fields have already
    // been set to null.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnEnableView.setOnClickListener(null);
    btnEnableView = null;
  }
}
