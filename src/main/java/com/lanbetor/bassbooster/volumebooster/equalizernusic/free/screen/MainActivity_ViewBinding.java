/*
 * Connects MainActivity's annotated fields to views found by id and sends clicks on the four tab
 * icons to onTabsSelect. The constructor fills the fields and attaches the listeners, and unbind
 * clears both. The click views are kept in fields of this class, so their listeners can still be
 * removed after the target's fields have been set to null.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.NonSwipeableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held separately from target.ivBooster so unbind can still reach this view after the target
   * field is set to null.
   */
  private View ivBoosterView;

  private View ivEqualizerView;

  private View ivVolumeControlView;

  private View ivTrackListView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the activity's whole window, so the layout must already be set. MainActivity does
    // this by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout mismatch therefore fails at bind time instead of leaving a
    // null field.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_booster, "field 'ivBooster' and method 'onTabsSelect'");
    target.ivBooster = Utils.castView(view, R.id.iv_booster, "field 'ivBooster'", ImageView.class);
    ivBoosterView = view;
    // Each icon gets a DebouncingOnClickListener, which drops a click that follows another one too
    // closely. It passes the clicked view on, so onTabsSelect can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_equalizer, "field 'ivEqualizer' and method 'onTabsSelect'");
    target.ivEqualizer = Utils.castView(view, R.id.iv_equalizer, "field 'ivEqualizer'", ImageView.class);
    ivEqualizerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_volume_control, "field 'ivVolumeControl' and method 'onTabsSelect'");
    target.ivVolumeControl = Utils.castView(view, R.id.iv_volume_control, "field 'ivVolumeControl'", ImageView.class);
    ivVolumeControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_track_list, "field 'ivTrackList' and method 'onTabsSelect'");
    target.ivTrackList = Utils.castView(view, R.id.iv_track_list, "field 'ivTrackList'", ImageView.class);
    ivTrackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabsSelect(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.viewPager = null;
    target.toolbar = null;
    target.ivBooster = null;
    target.ivEqualizer = null;
    target.ivVolumeControl = null;
    target.ivTrackList = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // the click handlers.
    ivBoosterView.setOnClickListener(null);
    ivBoosterView = null;
    ivEqualizerView.setOnClickListener(null);
    ivEqualizerView = null;
    ivVolumeControlView.setOnClickListener(null);
    ivVolumeControlView = null;
    ivTrackListView.setOnClickListener(null);
    ivTrackListView = null;
  }
}
