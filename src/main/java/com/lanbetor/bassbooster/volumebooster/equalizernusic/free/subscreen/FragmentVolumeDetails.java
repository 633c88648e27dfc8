/*
 * Shows one slider per audio stream and writes a slider's value to that stream's volume when the
 * user moves it. onCreateView sizes each slider to its stream's maximum through the application
 * AudioManager, and onResume reads the current volumes back into the sliders. Those reads do not
 * come from the user, so the listeners leave the volume alone while they run.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

/**
 * Page 2 of MainActivity: one slider per stream, showing its volume and setting it.
 */
public class FragmentVolumeDetails extends Fragment {

    /** The streams, in the order of the sliders in SEEK_BAR_IDS. */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM};
    /**
     * Must hold as many ids as STREAMS, in the same order, because index i pairs a slider with a
     * stream.
     */
    private static final int[] SEEK_BAR_IDS = {R.id.sb_media, R.id.sb_ring, R.id.sb_notify, R.id.sb_alarm};

    private final SeekBar[] seekBars = new SeekBar[STREAMS.length];
    private AudioManager audioManager;

    public static FragmentVolumeDetails newInstance() {
        // The empty arguments bundle carries nothing, as the page needs no input.
        Bundle args = new Bundle();

        FragmentVolumeDetails fragment = new FragmentVolumeDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_volume_details, container, false);
        // the application's AudioManager, which BoosterActivity uses too, so as not to hold the activity
        audioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        initViews(view);
        initControl();
        return view;
    }

    private void initViews(View view) {
        for (int i = 0; i < STREAMS.length; i++) {
            seekBars[i] = view.findViewById(SEEK_BAR_IDS[i]);
            // A stream's volume runs in steps from 0 to its maximum, so a maximum of 15 gives the
            // slider 16 positions, one for each step.
            seekBars[i].setMax(audioManager.getStreamMaxVolume(STREAMS[i]));
        }
    }

    private void initControl() {
        for (int i = 0; i < STREAMS.length; i++) {
            final int stream = STREAMS[i];
            seekBars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Flags 0 asks for no system volume panel and no feedback sound, leaving
                        // the slider as the only display.
                        audioManager.setStreamVolume(stream, progress, 0);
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
    }

    /**
     * Shows the current volumes again: another screen (the booster) may have changed them while
     * this page stayed alive.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The sliders exist here because onResume follows onCreateView, and setProgress calls the
        // listeners with fromUser false.
        for (int i = 0; i < STREAMS.length; i++) {
            seekBars[i].setProgress(audioManager.getStreamVolume(STREAMS[i]));
        }
    }
}
