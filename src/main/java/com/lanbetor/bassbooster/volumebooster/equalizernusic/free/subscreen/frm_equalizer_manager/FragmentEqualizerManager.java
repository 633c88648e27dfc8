/*
 * Hosts a two-page ViewPager, with the equalizer page at position 0 and the bass booster page at
 * position 1, and two tappable headers that jump to either page. The header of the selected page
 * is highlighted in yellow and the other is set to white. onCreateView must bind the views through
 * ButterKnife before initViews and initControl run, because both use the bound fields. The static
 * OnChangeEqualizer slot holds one callback shared by all instances, stored and read through the
 * static accessors, and this class itself never invokes it.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adapter.CustomFragmentPagerAdapter;

public class FragmentEqualizerManager extends Fragment {

    /**
     * Static, so one listener serves every instance and stays reachable after the fragment is
     * destroyed, until it is replaced.
     */
    public static OnChangeEqualizer onChangeEqualizer;

    @BindView(R.id.tv_bass_booster)
    TextView tvBassBooster;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_equalizer)
    TextView tvEqualizer;

    private CustomFragmentPagerAdapter adapter;

    /**
     * Attaches an empty argument Bundle, so getArguments() is non-null but holds no keys.
     */
    public static FragmentEqualizerManager newInstance() {
        Bundle args = new Bundle();
        FragmentEqualizerManager fragment = new FragmentEqualizerManager();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frm_equalizer_manager, container, false);
        // Fills the @BindView fields; initViews and initControl below would hit null views if this
        // ran after them.
        ButterKnife.bind(this, v);

        initViews();
        initControl();

        return v;
    }

    private void initControl() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order of addFragment in initViews, so 0 is the equalizer
                // page and 1 is the bass booster page. Any other position leaves both colours
                // unchanged.
                switch (position) {
                    case 0:
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorYellow));
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                    case 1:
                        tvBassBooster.setTextColor(getResources().getColor(R.color.colorYellow));
                        tvEqualizer.setTextColor(getResources().getColor(R.color.colorWhite));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        // Uses the child fragment manager so the two pages are owned by, and live and die with,
        // this fragment.
        adapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
        adapter.addFragment(FragmentEqualizer.newInstance(), "");
        adapter.addFragment(FragmentBassBooster.newInstance(), "");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The page listener is registered later, in initControl, so the initial selection never
        // reaches onPageSelected and the highlight is set here instead; the bass booster label
        // keeps its layout colour.
        tvEqualizer.setTextColor(getResources().getColor(R.color.colorYellow));
    }

    @OnClick(R.id.ll_equalizer)
    void onEqualizer() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_bass_booster)
    void onBassBooster() {
        viewPager.setCurrentItem(1);
    }

    /**
     * Callback for audio effect changes: five short band levels in one call, plus separate bass,
     * virtualizer and reverb preset values.
     */
    public interface OnChangeEqualizer {
        void changeEqualizer(short band1, short band2, short band3, short band4, short band5);

        void changeBass(int bass);

        void changeVirtualizer(int strength);

        void changeReverb(short preset);
    }

    public static OnChangeEqualizer getOnChangeEqualizer() {
        return onChangeEqualizer;
    }

    public static void setOnChangeEqualizer(OnChangeEqualizer onChangeEqualizer) {
        FragmentEqualizerManager.onChangeEqualizer = onChangeEqualizer;
    }
}
