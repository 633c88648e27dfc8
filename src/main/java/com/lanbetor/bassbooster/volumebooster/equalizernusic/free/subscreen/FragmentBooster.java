/*
 * Shows whether the selected audio streams (media, notification, ring, alarm) are below their
 * maximum volume, and opens BoosterActivity to raise them. Four toggle rows flip the check flags
 * and re-run checkBooster, which also runs on each system volume-change broadcast and switches the
 * button text between "boost now" and "boosted". When BoosterActivity returns OK, its extras can
 * move MainActivity's pager to page 1 or page 3. loadAds prepares an interstitial whose close or
 * click also leads to actionBooster.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.a.a.c;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.dialog.DialogGuide;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.CheckBooster;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.BoosterActivity;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.MainActivity;

public class FragmentBooster extends Fragment {
    @BindView(R.id.iv_round)
    ImageView ivRound;
    @BindView(R.id.iv_play)
    RelativeLayout ivPlay;
    private SharedPreferences.Editor editor;
    @BindView(R.id.btn_booster)
    Button btnBooster;
    @BindView(R.id.iv_check_alarm)
    ImageView ivCheckAlarm;
    @BindView(R.id.iv_check_phone)
    ImageView ivCheckPhone;
    @BindView(R.id.iv_check_notify)
    ImageView ivCheckNotify;
    @BindView(R.id.iv_check_media)
    ImageView ivCheckMedia;
    /**
     * Set to true by the ad listener when an ad loads, and to false on reset or on a load failure.
     */
    private boolean isLoadSuccessAdmob;
    private com.facebook.ads.InterstitialAd mAdsFacebookFull;
    private InterstitialAd mAdsAdmobFull;
    private SharedPreferences sharedPreferences;
    /**
     * All four flags start true, so until a row is toggled every stream counts in checkBooster.
     */
    private boolean isCheckMedia = true;
    private boolean isCheckPhone = true;
    private boolean isCheckNotify = true;
    private boolean isCheckAlarm = true;
    private AudioManager audioManager;
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;

    public FragmentBooster() {
    }

    public static FragmentBooster newInstance() {

        Bundle args = new Bundle();

        FragmentBooster fragment = new FragmentBooster();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_booster, container, false);
        // Binding must happen before initViews, because checkBooster writes to btnBooster.
        ButterKnife.bind(this, view);
        Log.e("Frm", "Booster");
        sharedPreferences = getActivity().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // audioManager has to be set before initViews and initControl, since both lead to
        // checkBooster.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        initViews();
        initControl();
        return view;
    }

    private void initControl() {
        // System broadcast sent when a stream volume changes, so the button text stays current
        // with hardware key changes.
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        // The receiver field lives as long as the fragment instance, so when the view is recreated
        // the old registration is removed first and the activity never holds two.
        if (receiver != null) getActivity().unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change", "Volume");
                checkBooster();
            }
        };
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initControl, which is made on the activity rather than
        // the fragment.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initViews() {
        checkBooster();
        c.a(ivPlay)
                .a(10000)
                .d(0.5f, 1.0f)
                .g(0.9f, 1.0f, 0.9f)
                .a(ValueAnimator.INFINITE)
                .b(ValueAnimator.REVERSE)
                .e();
        c.a(ivRound)
                .j(0,720)
                .a(20000)
                .a(new LinearInterpolator())
                .a(ValueAnimator.INFINITE)
                .b(-1)
                .e();
        // The "guide" flag is only read here, so the dialog appears on every view creation until
        // something else stores true.
        if (!sharedPreferences.getBoolean("guide", false)) {
            DialogGuide guide = new DialogGuide(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            guide.show();
        }

    }

    /**
     * Returns true, and sets the text to "boost now", when any checked stream is below its
     * maximum. For example, with media checked and music at 10 of 15, the first clause is already
     * true and the rest are skipped. If every checked stream is at its maximum, or no stream is
     * checked, it returns false, sets the "boosted" text and clears ivPlay's animation.
     */
    private boolean checkBooster() {
        if ((isCheckMedia && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
                || ((isCheckNotify) && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) < audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION))
                || ((isCheckPhone) && audioManager.getStreamVolume(AudioManager.STREAM_RING) < audioManager.getStreamMaxVolume(AudioManager.STREAM_RING))
                || ((isCheckAlarm) && audioManager.getStreamVolume(AudioManager.STREAM_ALARM) < audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM))) {
            btnBooster.setText(getResources().getString(R.string.boost_now));
            return true;
        } else {
            btnBooster.setText(getResources().getString(R.string.boosted_volume));
            ivPlay.clearAnimation();
            return false;
        }

    }

    private void loadAds() {
        isLoadSuccessAdmob = false;
        mAdsAdmobFull = new InterstitialAd(getContext());
        mAdsAdmobFull.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        mAdsAdmobFull.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                actionBooster();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // A click is treated like a close, so it also proceeds to actionBooster.
                onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isLoadSuccessAdmob = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isLoadSuccessAdmob = false;

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdsAdmobFull.loadAd(adRequest);
    }

    @OnClick(R.id.rl_media)
    void checkMedia() {
        // The check icon's visibility is the toggle's source of truth; the flag follows it and the
        // button state is recomputed. isShown is also false when an ancestor is hidden.
        if (ivCheckMedia.isShown()) {
            ivCheckMedia.setVisibility(View.GONE);
            isCheckMedia = false;
        } else {
            ivCheckMedia.setVisibility(View.VISIBLE);
            isCheckMedia = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_notify)
    void checkNotify() {
        if (ivCheckNotify.isShown()) {
            ivCheckNotify.setVisibility(View.GONE);
            isCheckNotify = false;
        } else {
            ivCheckNotify.setVisibility(View.VISIBLE);
            isCheckNotify = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_phone)
    void checkPhone() {
        if (ivCheckPhone.isShown()) {
            ivCheckPhone.setVisibility(View.GONE);
            isCheckPhone = false;
        } else {
            ivCheckPhone.setVisibility(View.VISIBLE);
            isCheckPhone = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_alarm)
    void checkAlarm() {
        if (ivCheckAlarm.isShown()) {
            ivCheckAlarm.setVisibility(View.GONE);
            isCheckAlarm = false;
        } else {
            ivCheckAlarm.setVisibility(View.VISIBLE);
            isCheckAlarm = true;
        }
        checkBooster();
    }

    /**
     * BoosterActivity opens with request code 1000 in both branches. Only when some checked stream
     * needs boosting does it get a CheckBooster carrying the four flags under "Booster".
     */
    private void actionBooster() {
        Intent intent = new Intent(getActivity(), BoosterActivity.class);
        if (!checkBooster()) {
            startActivityForResult(intent, 1000);
        } else {
            CheckBooster checkBooster = new CheckBooster(isCheckMedia, isCheckPhone, isCheckNotify, isCheckAlarm);
            intent.putExtra("Booster", checkBooster);
            startActivityForResult(intent, 1000);
        }
    }

    @OnClick(R.id.btn_booster)
    void boosterVolume() {
        actionBooster();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 1000 matches actionBooster.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            try {
                // A null intent or missing extras throws a NullPointerException, which is caught,
                // so the page simply does not change.
                if (intent.getExtras().getBoolean("go_equalizer")) {
                    ((MainActivity) getActivity()).viewPager.setCurrentItem(1);
                }
            } catch (NullPointerException e) {

            }
            // The two checks are independent; if both extras are true, the pager moves to 1 and
            // then to 3, ending on page 3.
            try {
                if (intent.getExtras().getBoolean("go_visualizer"))
                    ((MainActivity) getActivity()).viewPager.setCurrentItem(3);
            } catch (NullPointerException e) {

            }
        }
    }

}
