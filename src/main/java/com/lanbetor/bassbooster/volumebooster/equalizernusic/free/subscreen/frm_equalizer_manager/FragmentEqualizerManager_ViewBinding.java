/*
 * Connects FragmentEqualizerManager's annotated fields and click methods to views in its inflated
 * layout, following the ButterKnife binding pattern. The constructor looks up the pager and the
 * two header labels. It then attaches debouncing click listeners to the two header containers,
 * which forward to onEqualizer and onBassBooster. unbind reverses all of this once, clearing the
 * target's fields and both listeners.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

public class FragmentEqualizerManager_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks that the bindings are gone.
     */
    private FragmentEqualizerManager target;

    /**
     * Kept because the fragment has no field for this container, and unbind needs it to detach the
     * listener.
     */
    private View llBassBoosterView;

    private View llEqualizerView;

    @UiThread
    public FragmentEqualizerManager_ViewBinding(final FragmentEqualizerManager target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tvBassBooster = Utils.findRequiredViewAsType(source, R.id.tv_bass_booster, "field 'tvBassBooster'", TextView.class);
        target.tvEqualizer = Utils.findRequiredViewAsType(source, R.id.tv_equalizer, "field 'tvEqualizer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_equalizer, "method 'onEqualizer'");
        llEqualizerView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after one it already
        // handled, so a rapid double tap switches pages once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEqualizer();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bass_booster, "method 'onBassBooster'");
        llBassBoosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBassBooster();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentEqualizerManager target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tvBassBooster = null;
        target.tvEqualizer = null;

        // Detaching listeners stops the views from holding the fragment through the anonymous
        // classes that capture target.
        llEqualizerView.setOnClickListener(null);
        llEqualizerView = null;
        llBassBoosterView.setOnClickListener(null);
        llBassBoosterView = null;
    }
}
