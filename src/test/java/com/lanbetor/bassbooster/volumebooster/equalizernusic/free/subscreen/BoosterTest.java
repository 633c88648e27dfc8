/*
 * Checks the volume booster flow between MainActivity and BoosterActivity on Robolectric's
 * AudioManager. The tests rely on music running from 0 to 15 and on ring, notification and alarm
 * running from 0 to 7. MainActivity starts the booster for result, passing the streams still
 * ticked in a CheckBooster extra, and the booster raises them. Its result then sends MainActivity
 * to the equalizer page, 1, or the track list, 3. The booster button's text tells whether any
 * ticked stream is below its maximum, and every MainActivity built goes into mains so tearDown can
 * destroy them all.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.dialog.DialogGuide;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.CheckBooster;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.BoosterActivity;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoosterTest {
    private final AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : mains) c.destroy();
    }

    private MainActivity start() {
        mains.add(Robolectric.buildActivity(MainActivity.class).setup());
        return mains.get(mains.size() - 1).get();
    }

    /**
     * Flags 0, so no volume panel or sound is asked for.
     */
    private void volumes(int media, int ring, int notify, int alarm) {
        am.setStreamVolume(STREAM_MUSIC, media, 0);
        am.setStreamVolume(STREAM_RING, ring, 0);
        am.setStreamVolume(STREAM_NOTIFICATION, notify, 0);
        am.setStreamVolume(STREAM_ALARM, alarm, 0);
    }

    /**
     * Clicks the view, then idles so posted work finishes before the caller checks.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int page(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private static Intent boost(MainActivity main) {
        tap(main, R.id.btn_booster);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BoosterActivity.class.getName(), started.intent.getComponent().getClassName());
        // The mask keeps the low 16 bits, which hold the request code when the support library
        // starts an activity for a fragment and stores the fragment's index above them.
        assertEquals(1000, started.requestCode & 0xffff);
        return started.intent;
    }

    /**
     * Runs the booster on the intent main sent and taps one of its exit buttons. It then hands the
     * booster's result code and data back to main.
     */
    private static void finish(MainActivity main, Intent boost, int button) {
        BoosterActivity booster = Robolectric.buildActivity(BoosterActivity.class, boost).setup().get();
        tap(booster, button);
        shadowOf(main).receiveResult(boost, shadowOf(booster).getResultCode(), shadowOf(booster).getResultIntent());
    }

    @Test
    public void boostRaisesTickedStreamsThenOpensEqualizerOrTrackList() {
        // Music at 7 of 15 and notification at 2 of 7 are below maximum; ring and alarm at 7 are
        // full.
        volumes(7, 7, 2, 7);
        MainActivity main = start();
        // The first start shows the guide dialog, and its close button must hide it.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof DialogGuide && guide.isShowing());
        guide.findViewById(R.id.btn_guide_close).performClick();
        assertFalse(guide.isShowing());
        assertEquals(main.getString(R.string.boost_now), text(main, R.id.btn_booster));
        // Unticking media leaves notification below maximum, so the button still offers to boost.
        // Unticking notification as well leaves only full streams ticked, which gives the boosted
        // text, and ticking it back restores boost_now.
        tap(main, R.id.rl_media);
        assertEquals(main.getString(R.string.boost_now), text(main, R.id.btn_booster));
        tap(main, R.id.rl_notify);
        assertEquals(main.getString(R.string.boosted_volume), text(main, R.id.btn_booster));
        tap(main, R.id.rl_notify);
        assertEquals(main.getString(R.string.boost_now), text(main, R.id.btn_booster));

        Intent boost = boost(main);
        // Media must come through unticked, while notification, ring (isPhone) and alarm come
        // through ticked.
        CheckBooster ticked = (CheckBooster) boost.getSerializableExtra("Booster");
        assertFalse(ticked.isMedia());
        assertTrue(ticked.isNotify() && ticked.isPhone() && ticked.isAlarm());
        finish(main, boost, R.id.btn_go_equalizer);
        // Music stays at 7 because it was unticked, while notification rises from 2 to its
        // maximum, 7.
        assertEquals(7, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(7, am.getStreamVolume(STREAM_NOTIFICATION));
        assertEquals(1, page(main));
        // The result alone leaves the text unchanged; the volume-change broadcast makes main check
        // again, and with only full streams ticked it reports boosted.
        assertEquals(main.getString(R.string.boost_now), text(main, R.id.btn_booster));
        main.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.boosted_volume), text(main, R.id.btn_booster));

        // Ticking media again with music at 7 brings back boost_now; the next boost then raises
        // music to 15 and opens the track list, page 3.
        tap(main, R.id.rl_media);
        assertEquals(main.getString(R.string.boost_now), text(main, R.id.btn_booster));
        finish(main, boost(main), R.id.btn_go_track_list);
        assertEquals(15, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(3, page(main));
    }

    @Test
    public void allAtMaximumRaisesNothingAndClosedGuideStaysAway() {
        // Every stream starts at its maximum.
        volumes(15, 7, 7, 7);
        start();
        Dialog guide = ShadowDialog.getLatestDialog();
        // A guide dismissed with back must stay away: the second MainActivity shows no newer
        // dialog.
        guide.onBackPressed();
        MainActivity main = start();
        assertSame(guide, ShadowDialog.getLatestDialog());
        assertEquals(main.getString(R.string.boosted_volume), text(main, R.id.btn_booster));

        Intent boost = boost(main);
        // With no ticked stream below maximum, the intent carries no CheckBooster.
        assertNull(boost.getSerializableExtra("Booster"));
        // The alarm is lowered only after the intent was built. Given no extra, the booster must
        // leave the alarm at 1, report the already-boosted state and hide the stream list.
        am.setStreamVolume(STREAM_ALARM, 1, 0);
        BoosterActivity booster = Robolectric.buildActivity(BoosterActivity.class, boost).setup().get();
        assertEquals(1, am.getStreamVolume(STREAM_ALARM));
        assertEquals(main.getString(R.string.booster_already), text(booster, R.id.tv_booster_state));
        assertFalse(booster.findViewById(R.id.tv_booster_streams).isShown());
        // A cancelled result, even one whose data asks for the equalizer, and an OK result with no
        // data must both leave main on page 0.
        shadowOf(main).receiveResult(boost, Activity.RESULT_CANCELED, new Intent().putExtra("go_equalizer", true));
        shadowOf(main).receiveResult(boost(main), Activity.RESULT_OK, null);
        assertEquals(0, page(main));
    }

    @Test
    public void volumeSlidersShowAndSetEachStream() {
        volumes(4, 5, 7, 2);
        MainActivity main = start();
        tap(main, R.id.iv_volume_control);
        // Each bar's maximum is its stream's maximum, and its progress is the stream's current
        // volume.
        SeekBar media = main.findViewById(R.id.sb_media), alarm = main.findViewById(R.id.sb_alarm);
        assertEquals(15, media.getMax());
        assertEquals(4, media.getProgress());
        assertEquals(7, alarm.getMax());
        assertEquals(2, alarm.getProgress());
        assertEquals(5, ((SeekBar) main.findViewById(R.id.sb_ring)).getProgress());

        // Touching the right end sets music to 15, and touching the left end sets alarm to 0. A
        // progress change made in code rather than by touch leaves music at 15.
        touch(media, media.getWidth());
        touch(alarm, 0);
        assertEquals(15, am.getStreamVolume(STREAM_MUSIC));
        assertEquals(0, am.getStreamVolume(STREAM_ALARM));
        media.setProgress(3);
        assertEquals(15, am.getStreamVolume(STREAM_MUSIC));
    }

    private static void touch(SeekBar bar, float x) {
        // Down, then up, at the same x with time 0; the SeekBar derives its progress from x across
        // its width.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
    }
}
