/*
 * ButterKnife binding for FragmentBooster. It finds each annotated view in the inflated layout,
 * assigns it to the fragment's field, and wires five click listeners to the fragment's click
 * methods. unbind undoes all of this. Each lookup is "required", so a missing id in the layout
 * throws during binding, before any listener is set.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

public class FragmentBooster_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind detect that bindings are already cleared.
   */
  private FragmentBooster target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View btnBoosterView;

  private View rlMediaView;

  private View rlNotifyView;

  private View rlPhoneView;

  private View rlAlarmView;

  @UiThread
  public FragmentBooster_ViewBinding(final FragmentBooster target, View source) {
    this.target = target;

    target.ivCheckAlarm = Utils.findRequiredViewAsType(source, R.id.iv_check_alarm, "field 'ivCheckAlarm'", ImageView.class);
    target.ivCheckMedia = Utils.findRequiredViewAsType(source, R.id.iv_check_media, "field 'ivCheckMedia'", ImageView.class);
    target.ivCheckNotify = Utils.findRequiredViewAsType(source, R.id.iv_check_notify, "field 'ivCheckNotify'", ImageView.class);
    target.ivCheckPhone = Utils.findRequiredViewAsType(source, R.id.iv_check_phone, "field 'ivCheckPhone'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", RelativeLayout.class);
    target.ivRound = Utils.findRequiredViewAsType(source, R.id.iv_round, "field 'ivRound'", ImageView.class);
    View view;
    // btn_booster is both a field and a click target, so it is found once, cast to Button for the
    // field, and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_booster, "field 'btnBooster' and method 'boosterVolume'");
    target.btnBooster = Utils.castView(view, R.id.btn_booster, "field 'btnBooster'", Button.class);
    btnBoosterView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a fast double tap calls boosterVolume once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boosterVolume();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_media, "method 'checkMedia'");
    rlMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMedia();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notify, "method 'checkNotify'");
    rlNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'checkPhone'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alarm, "method 'checkAlarm'");
    rlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAlarm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBooster target = this.target;
    // A second unbind throws instead of running the clearing code on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the destroyed view tree.
    target.ivCheckAlarm = null;
    target.ivCheckMedia = null;
    target.ivCheckNotify = null;
    target.ivCheckPhone = null;
    target.ivPlay = null;
    target.ivRound = null;
    target.btnBooster = null;

    // Removing each listener drops the anonymous class's reference to the fragment.
    btnBoosterView.setOnClickListener(null);
    btnBoosterView = null;
    rlMediaView.setOnClickListener(null);
    rlMediaView = null;
    rlNotifyView.setOnClickListener(null);
    rlNotifyView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlAlarmView.setOnClickListener(null);
    rlAlarmView = null;
  }
}
