/*
 * Looks up SettingActivity's five annotated views by id when bound and sets those fields back to
 * null in unbind. It attaches no click listeners, because SettingActivity sets its own in
 * initControl.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // SettingActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.loShorcut = Utils.findRequiredViewAsType(source, R.id.lo_shorcut, "field 'loShorcut'", LinearLayout.class);
    target.loFloatBtn = Utils.findRequiredViewAsType(source, R.id.lo_FloatBtn, "field 'loFloatBtn'", LinearLayout.class);
    target.loDiscover = Utils.findRequiredViewAsType(source, R.id.lo_Discover, "field 'loDiscover'", LinearLayout.class);
    target.loPolicy = Utils.findRequiredViewAsType(source, R.id.lo_Policy, "field 'loPolicy'", LinearLayout.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.imBack, "field 'imBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target. After that, every
    // bound view field on the activity is null, and touching them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loShorcut = null;
    target.loFloatBtn = null;
    target.loDiscover = null;
    target.loPolicy = null;
    target.imBack = null;
  }
}
