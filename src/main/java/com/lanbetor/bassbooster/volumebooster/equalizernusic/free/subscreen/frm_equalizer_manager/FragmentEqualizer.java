/*
 * Drives a five band equalizer screen whose sliders, preset spinner, on/off switch and line chart
 * all show the same five levels. Each slider holds a level as its progress offset by LEVEL_MIN;
 * getLevels converts back, and showLevel, applyLevels and sendLevels all read the sliders rather
 * than a separate copy. initViews restores the kept levels, preset and switch before initControl
 * adds the listeners, so restoring sends nothing to the player. Choosing a preset moves the
 * sliders, and moving a slider by hand turns the spinner to Custom; either way the levels are then
 * saved and sent once.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.minviews.VerticalSeekBar;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.EqualizerBandLevel;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.ServiceConfig;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.MyApplication;

/**
 * The five band equalizer: a slider per band, a preset list, an on/off switch and the curve of
 * the levels. Each change of the levels goes to the playing song through
 * FragmentEqualizerManager.onChangeEqualizer and is kept under ServiceConfig.EQUALIZER_SETUP
 * for the next song that MyService starts.
 */
public class FragmentEqualizer extends Fragment {

    /** Band levels in millibels; a slider runs over 0 .. LEVEL_MAX - LEVEL_MIN. */
    private static final int LEVEL_MIN = -1500;
    /**
     * Each slider therefore has 3000 steps of one millibel; progress 1500 is level 0, and Flat
     * puts every slider there.
     */
    private static final int LEVEL_MAX = 1500;
    /**
     * Keys in the shared "Pref" preferences for the switch state and the preset index.
     */
    private static final String KEY_TURN = "equalizer_turn";
    private static final String KEY_PRESET = "equalizer_preset";
    /** The five levels (millibels) of each preset, in the order of R.array.equalizer_presets. */
    private static final short[][] PRESETS = {
            {300, 0, 0, 0, 300},        // Normal
            {500, 300, -200, 400, 400}, // Classical
            {600, 0, 200, 400, 100},    // Dance
            {0, 0, 0, 0, 0},            // Flat
            {300, 0, 0, 200, -100},     // Folk
            {400, 100, 900, 300, 0},    // Heavy Metal
            {500, 300, 0, 100, 300},    // Hip Hop
            {400, 200, -200, 200, 500}, // Jazz
            {-100, 200, 500, 100, -200},// Pop
            {500, 300, -100, 300, 500}  // Rock
    };
    /** The preset of a first start: flat, as MyService plays without a kept setup. */
    private static final int PRESET_FLAT = 3;
    /** The last entry of R.array.equalizer_presets: levels set by hand. */
    private static final int PRESET_CUSTOM = PRESETS.length;

    TextView tvBand1;
    TextView tvBand2;
    TextView tvBand3;
    TextView tvBand4;
    TextView tvBand5;
    TextView tvFrequency1;
    TextView tvFrequency2;
    TextView tvFrequency3;
    TextView tvFrequency4;
    TextView tvFrequency5;
    TextView tvOptions;
    VerticalSeekBar seekBarBand1;
    VerticalSeekBar seekBarBand2;
    VerticalSeekBar seekBarBand3;
    VerticalSeekBar seekBarBand4;
    VerticalSeekBar seekBarBand5;
    Switch swEqualizer;
    LinearLayout llCoasting;
    Spinner spinner;
    ImageView ivSwitch;
    ChartView chartView;

    /**
     * Band i of the sliders, the labels and the chart points all share index i; the arrays are
     * built right after binding.
     */
    private VerticalSeekBar[] seekBars;
    private TextView[] tvLevels;
    private String[] presetNames;
    private LineSet lineSet;
    /**
     * Index into presetNames of the preset on show; the spinner listener checks it to skip
     * selections that this class made itself.
     */
    private int presetPosition;

    public static FragmentEqualizer newInstance() {
        Bundle args = new Bundle();
        FragmentEqualizer fragment = new FragmentEqualizer();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_equalizer, container, false);
        ButterKnife.bind(this, view);
        seekBars = new VerticalSeekBar[]{seekBarBand1, seekBarBand2, seekBarBand3, seekBarBand4, seekBarBand5};
        tvLevels = new TextView[]{tvBand1, tvBand2, tvBand3, tvBand4, tvBand5};
        initViews();
        initControl();
        return view;
    }

    /** Shows the kept levels, preset and switch state. */
    private void initViews() {
        presetNames = getResources().getStringArray(R.array.equalizer_presets);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.items_text_spinner, R.id.tv_text_items, presetNames);
        spinner.setAdapter(adapter);

        short[] levels = loadLevels();
        // Kept levels with no kept preset index count as set by hand, so the spinner shows Custom;
        // with no kept levels at all it shows Flat.
        int defaultPreset = levels == null ? PRESET_FLAT : PRESET_CUSTOM;
        if (levels == null) {
            // levels now points at the shared PRESETS row, and the code below only reads it.
            levels = PRESETS[PRESET_FLAT];
        }
        presetPosition = MyApplication.getSharedPreferences().getInt(KEY_PRESET, defaultPreset);
        // Runs before initControl adds the spinner listener; if the spinner reports this selection
        // once the listener is set, position equals presetPosition and nothing is applied.
        spinner.setSelection(presetPosition);
        tvOptions.setText(presetNames[presetPosition]);

        String[] labels = new String[seekBars.length];
        float[] values = new float[seekBars.length];
        for (int i = 0; i < seekBars.length; i++) {
            seekBars[i].setMax(LEVEL_MAX - LEVEL_MIN);
            // For example, a kept level of -200 mB becomes progress 1300, and the label receives
            // -2.0 through levels[i] / 100f.
            seekBars[i].setProgress(levels[i] - LEVEL_MIN);
            tvLevels[i].setText(getString(R.string.eq_level_db, levels[i] / 100f));
            // Empty labels, since the x axis labels are hidden below.
            labels[i] = "";
            values[i] = levels[i] / 100f;
        }

        float density = getResources().getDisplayMetrics().density;
        int yellow = ContextCompat.getColor(getContext(), R.color.colorYellow);
        lineSet = new LineSet(labels, values);
        lineSet.setColor(yellow)
                .setThickness(2 * density)
                .setSmooth(true)
                .setDotsColor(yellow)
                .setDotsRadius(4 * density);
        chartView.addData(lineSet);
        // The y axis runs from -15 to 15 in decibels, the same range as the sliders, with a step
        // of 5.
        chartView.setAxisBorderValues(LEVEL_MIN / 100, LEVEL_MAX / 100, 5)
                .setXLabels(AxisController.LabelPosition.NONE)
                .setYLabels(AxisController.LabelPosition.NONE)
                .setXAxis(false)
                .setYAxis(false)
                .setBorderSpacing(8 * density);
        chartView.show();

        boolean on = MyApplication.getSharedPreferences().getBoolean(KEY_TURN, false);
        // Set before initControl adds the switch listener, so restoring the state neither saves
        // nor sends levels.
        swEqualizer.setChecked(on);
        showSwitch(on);
    }

    private void initControl() {
        for (int i = 0; i < seekBars.length; i++) {
            final int band = i;
            seekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // showLevel runs on every change, including the ones code makes when a preset
                    // is chosen, so the labels and the curve follow the sliders.
                    showLevel(band);
                    if (fromUser) {
                        // Only a move by the user marks the levels as Custom and saves and sends
                        // them; the setProgress calls for a preset arrive here with fromUser
                        // false.
                        selectCustom();
                        applyLevels();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the kept preset, shown again, and "Custom" set by a moved band change nothing
                if (position == presetPosition) {
                    return;
                }
                presetPosition = position;
                tvOptions.setText(presetNames[position]);
                // commit writes synchronously, so the index is stored before the levels are
                // applied.
                MyApplication.getEditor().putInt(KEY_PRESET, position).commit();
                // Choosing Custom leaves the sliders as they are and sends nothing.
                if (position != PRESET_CUSTOM) {
                    short[] levels = PRESETS[position];
                    for (int i = 0; i < seekBars.length; i++) {
                        // These moves by code update only the labels and the curve; the single
                        // applyLevels after the loop then saves and sends all five levels at once
                        // instead of once per band.
                        seekBars[i].setProgress(levels[i] - LEVEL_MIN);
                    }
                    applyLevels();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        swEqualizer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved with commit before sendLevels, so the new state is already written when
                // the levels arrive.
                MyApplication.getEditor().putBoolean(KEY_TURN, isChecked).commit();
                showSwitch(isChecked);
                // MyService reads "equalizer_turn" when it applies the levels
                sendLevels(getLevels());
            }
        });
    }

    /** The kept levels, or null when none are kept. */
    private short[] loadLevels() {
        String json = MyApplication.getSharedPreferences().getString(ServiceConfig.EQUALIZER_SETUP, null);
        if (json == null) {
            return null;
        }
        EqualizerBandLevel setup = MyApplication.getGson().fromJson(json, EqualizerBandLevel.class);
        return new short[]{setup.getBand1(), setup.getBand2(), setup.getBand3(), setup.getBand4(), setup.getBand5()};
    }

    /** The levels the sliders show, in millibels. */
    private short[] getLevels() {
        short[] levels = new short[seekBars.length];
        for (int i = 0; i < seekBars.length; i++) {
            // This undoes the mapping in initViews: progress 1300 plus -1500 gives -200 mB. The
            // cast fits in a short because progress stays between 0 and 3000.
            levels[i] = (short) (seekBars[i].getProgress() + LEVEL_MIN);
        }
        return levels;
    }

    /** Shows a band's level in its label and on the curve. */
    private void showLevel(int band) {
        short[] levels = getLevels();
        tvLevels[band].setText(getString(R.string.eq_level_db, levels[band] / 100f));
        float[] values = new float[levels.length];
        for (int i = 0; i < levels.length; i++) {
            values[i] = levels[i] / 100f;
        }
        // Series 0 is the one LineSet that initViews adds; all five points are worked out again
        // from the sliders.
        chartView.updateValues(0, values);
        chartView.notifyDataUpdate();
    }

    /** Marks the levels as set by hand. */
    private void selectCustom() {
        // Returns at once when Custom is already set, so dragging a slider does not rewrite the
        // preference on every step.
        if (presetPosition == PRESET_CUSTOM) {
            return;
        }
        // Set before setSelection, so the spinner's callback for Custom finds it already current
        // and does not save it again.
        presetPosition = PRESET_CUSTOM;
        tvOptions.setText(presetNames[PRESET_CUSTOM]);
        spinner.setSelection(PRESET_CUSTOM);
        MyApplication.getEditor().putInt(KEY_PRESET, PRESET_CUSTOM).commit();
    }

    /** Keeps the levels for the next song and applies them to the playing one. */
    private void applyLevels() {
        short[] levels = getLevels();
        EqualizerBandLevel setup = new EqualizerBandLevel(levels[0], levels[1], levels[2], levels[3], levels[4]);
        // Saved before sending, so a song that the track list starts later gets these levels even
        // when sending to the playing song fails.
        MyApplication.getEditor().putString(ServiceConfig.EQUALIZER_SETUP, MyApplication.getGson().toJson(setup)).commit();
        sendLevels(levels);
    }

    private void sendLevels(short[] levels) {
        // When FragmentEqualizerManager.onChangeEqualizer is null nothing is sent, and any saved
        // levels stay in the preferences.
        if (FragmentEqualizerManager.onChangeEqualizer == null) {
            return;
        }
        try {
            FragmentEqualizerManager.onChangeEqualizer.changeEqualizer(levels[0], levels[1], levels[2], levels[3], levels[4]);
        } catch (RuntimeException e) {
            // the audio effect may be unavailable for the playing song
            Log.e("Equalizer", "cannot apply the levels", e);
        }
    }

    /** Shows the switch state on iv_switch; the sliders move only while the equalizer is on. */
    private void showSwitch(boolean on) {
        // Code can still move disabled sliders when a preset is chosen, since only moves by the
        // user are blocked.
        ivSwitch.setColorFilter(ContextCompat.getColor(getContext(), on ? R.color.colorYellow : R.color.colorWhite));
        for (VerticalSeekBar seekBar : seekBars) {
            seekBar.setEnabled(on);
        }
    }

    /**
     * This method and onOptions both open the preset list by clicking the spinner, so the
     * spinner's listener handles the choice.
     */
    void onClickCoasting() {
        spinner.performClick();
    }

    void onSwitch() {
        // Flipping the switch runs its change listener, which saves and sends just as a direct tap
        // does.
        swEqualizer.setChecked(!swEqualizer.isChecked());
    }

    void onOptions() {
        spinner.performClick();
    }
}
