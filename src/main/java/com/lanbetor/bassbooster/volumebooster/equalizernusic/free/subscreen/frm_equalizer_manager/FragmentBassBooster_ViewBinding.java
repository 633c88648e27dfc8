/*
 * Connects FragmentBassBooster to its inflated layout. The constructor looks up the two analog
 * controllers, the reverb label and the spinner by id and stores them in the fragment's fields. It
 * also routes clicks on the reverb row to onSelectReverb. unbind clears those fields and the click
 * listener, and it can succeed only once per binding.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.minviews.AnalogController;

public class FragmentBassBooster_ViewBinding implements Unbinder {
  private FragmentBassBooster target;

  /**
   * Kept so unbind can remove the click listener that the constructor installed.
   */
  private View llReverb;

  @UiThread
  public FragmentBassBooster_ViewBinding(final FragmentBassBooster target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, and the quoted text names the field in that error.
    target.bassController = Utils.findRequiredViewAsType(source, R.id.analog_bass, "field 'bassController'", AnalogController.class);
    target.virtualizerController = Utils.findRequiredViewAsType(source, R.id.analog_3d, "field 'virtualizerController'", AnalogController.class);
    target.tvReverb = Utils.findRequiredViewAsType(source, R.id.tv_reverb_value, "field 'tvReverb'", TextView.class);
    target.spinnerReverb = Utils.findRequiredViewAsType(source, R.id.spinner_reverb, "field 'spinnerReverb'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.ll_reverb, "method 'onSelectReverb'");
    llReverb = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls onSelectReverb only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectReverb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBassBooster target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bassController = null;
    target.virtualizerController = null;
    target.tvReverb = null;
    target.spinnerReverb = null;

    // The listener is removed before the reference is dropped, so the row no longer calls into the
    // fragment after unbind.
    llReverb.setOnClickListener(null);
    llReverb = null;
  }
}
