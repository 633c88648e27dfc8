/*
 * onCreate gets the AudioManager, binds the two text views, raises the streams and fills the
 * texts, then wires the two buttons. initView has to run before initData because initData writes
 * into those views. raise both sets a stream's volume and collects its label, and the collected
 * labels decide which message shows and make up the streams line.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.CheckBooster;

import java.util.ArrayList;
import java.util.List;

/**
 * Started by FragmentBooster for result. With a "Booster" CheckBooster extra it raises each ticked
 * stream to its maximum; without one the volume is already at its maximum. Its two buttons finish
 * with RESULT_OK and "go_equalizer" or "go_visualizer", which FragmentBooster turns into page 1 or
 * 3 of MainActivity. Back finishes with RESULT_CANCELED.
 */
public class BoosterActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvState;
    private TextView tvStreams;
    private AudioManager audioManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);
        // Has to be set before initData, whose raise calls use it.
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        initView();
        initData();
        initControl();
    }

    private void initView() {
        tvState = findViewById(R.id.tv_booster_state);
        tvStreams = findViewById(R.id.tv_booster_streams);
    }

    private void initData() {
        // A missing extra gives null, which is treated as if no box were ticked.
        CheckBooster checkBooster = (CheckBooster) getIntent().getSerializableExtra("Booster");
        List<String> raised = new ArrayList<>();
        if (checkBooster != null) {
            raise(checkBooster.isMedia(), AudioManager.STREAM_MUSIC, R.string.stream_media, raised);
            raise(checkBooster.isPhone(), AudioManager.STREAM_RING, R.string.stream_ring, raised);
            raise(checkBooster.isNotify(), AudioManager.STREAM_NOTIFICATION, R.string.stream_notification, raised);
            raise(checkBooster.isAlarm(), AudioManager.STREAM_ALARM, R.string.stream_alarm, raised);
        }
        // Empty when there is no extra or no box is ticked. Otherwise the labels are joined with
        // ", ", so two ticked streams give "label1, label2" inside the booster_streams text.
        if (raised.isEmpty()) {
            tvState.setText(R.string.booster_already);
            // The streams line is hidden when nothing was raised.
            tvStreams.setVisibility(View.GONE);
        } else {
            tvState.setText(R.string.booster_done);
            tvStreams.setText(getString(R.string.booster_streams, TextUtils.join(", ", raised)));
        }
    }

    /**
     * Sets a ticked stream to its maximum and adds its label to raised.
     */
    private void raise(boolean ticked, int stream, int label, List<String> raised) {
        if (ticked) {
            // Flags 0 means the system shows no volume UI and plays no sound for the change.
            audioManager.setStreamVolume(stream, audioManager.getStreamMaxVolume(stream), 0);
            raised.add(getString(label));
        }
    }

    private void initControl() {
        findViewById(R.id.btn_go_equalizer).setOnClickListener(this);
        findViewById(R.id.btn_go_track_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_go_equalizer:
                intent.putExtra("go_equalizer", true);
                break;
            case R.id.btn_go_track_list:
                intent.putExtra("go_visualizer", true);
                break;
        }
        // The result carries one boolean extra that says which page to open. Back skips this
        // method and leaves the result cancelled.
        setResult(RESULT_OK, intent);
        finish();
    }
}
