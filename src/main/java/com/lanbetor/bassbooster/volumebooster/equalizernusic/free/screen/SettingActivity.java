/*
 * Settings screen where four rows and a back icon all use this activity as their click listener.
 * onCreate binds views and then runs initView, initData and initControl in that order, and only
 * initControl does any work. onClick picks the action by the clicked view's id: the shortcut row
 * calls addShortcutIcon, the discover row opens DiscoverActivity, and the back icon finishes the
 * activity.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lo_shorcut)
    LinearLayout loShorcut;
    @BindView(R.id.lo_FloatBtn)
    LinearLayout loFloatBtn;
    @BindView(R.id.lo_Discover)
    LinearLayout loDiscover;
    @BindView(R.id.lo_Policy)
    LinearLayout loPolicy;
    @BindView(R.id.imBack)
    ImageView imBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        initView();
        initData();
        initControl();
    }

    private void initControl() {
        loShorcut.setOnClickListener(this);
        loFloatBtn.setOnClickListener(this);
        loDiscover.setOnClickListener(this);
        loPolicy.setOnClickListener(this);
        imBack.setOnClickListener(this);
    }

    private void initData() {

    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lo_shorcut:
                // addShortcutIcon is inherited from BaseActivity. This screen stays open after it
                // runs.
                addShortcutIcon();
                break;
            case R.id.lo_Discover:
                Intent intent = new Intent(SettingActivity.this, DiscoverActivity.class);
                startActivity(intent);
                break;
            case R.id.imBack:
                // Finishing returns to the activity that started this one, such as MainActivity
                // from its settings menu item.
                finish();
                break;

        }
    }
}
