/*
 * Shows a start screen that decides, after a short delay, whether to ask for first-use consent or
 * go straight to MainActivity. The choice rests on two booleans in the "Pref" preferences:
 * "first_start", which is written once the user accepts with the checkbox ticked, and "enable".
 * Two delayed runnables on one Handler reveal the title at 700 ms and make the decision at 1500
 * ms. onDestroy removes both, so neither runs after the activity is gone.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.a.a.c;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adsspace.PreScmTeam;

public class SplashActivity extends BaseActivity {

    private Handler handler;
    private SharedPreferences sharedPreferences;
    @BindView(R.id.lo_start)
    LinearLayout loStart;
    @BindView(R.id.lo_enable)
    LinearLayout loEnable;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.lo_title)
    LinearLayout loTitle;
    private SharedPreferences.Editor editor;
    @BindView(R.id.btn_start)
    TextView btnStart;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_enable_title)
    TextView tvEnableTitle;


    @SuppressLint("ApplySharedPref")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_fragment);
        ButterKnife.bind(this);

        PreScmTeam.startApp(this);

        sharedPreferences = getSharedPreferences("Pref", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("enable", true).commit();
        handler = new Handler();
        initViews();
    }

    private void initViews() {
        // These string resources hold HTML markup, which Html.fromHtml turns into styled text.
        tvPolicy.setText(Html.fromHtml(getResources().getString(R.string.text_policy)));
        tvEnableTitle.setText(Html.fromHtml(getResources().getString(R.string.floating_button_permission_detail)));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On first run, with "first_start" still false, the consent panel loStart is made
                // visible before its c chain runs. Otherwise, if "enable" is false the loEnable
                // panel is shown. Failing both, MainActivity starts and this activity finishes, so
                // Back does not return here.
                if (!sharedPreferences.getBoolean("first_start", false)) {
                    loStart.setVisibility(View.VISIBLE);
                    c.a(loStart)
                            .a(1000L)
                            .d(0, 1)
                            .a(0)
                            .e();
                } else if (!sharedPreferences.getBoolean("enable", false)) {
                    loEnable.setVisibility(View.VISIBLE);
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 1500L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loTitle.setVisibility(View.VISIBLE);
                c.a(loTitle)
                        .a(1000L)
                        .d(0, 1)
                        .a(0)
                        .e();

            }
        }, 700L);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including both
        // delayed runnables.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.btn_start)
    void onStartApp() {
        // The checkbox must be ticked. If it is not, only a toast is shown and nothing is stored,
        // so the consent panel appears again on the next launch.
        if (checkBox.isChecked()) {
            editor.putBoolean("first_start", true).commit();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toast.makeText(this, getResources().getString(R.string.splash_uncheck_notify), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_enable)
    void onEnable() {
            // Unlike onStartApp, this makes no checkbox check. It stores "enable" as true and
            // finishes the activity.
            startActivity(new Intent(this, MainActivity.class));
            editor.putBoolean("enable", true).commit();
            finish();
    }


}
