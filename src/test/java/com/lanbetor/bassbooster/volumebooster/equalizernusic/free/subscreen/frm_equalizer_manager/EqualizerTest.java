/*
 * Robolectric tests drive MainActivity's equalizer page against a real MyService. Each test starts
 * a song through the service, opens the page, and works its sliders, knobs, switch and dialogs
 * with synthetic touches and clicks. It then checks that the audio effects held by the service
 * agree with shared preferences, and that a new activity and a restarted song show and apply the
 * kept values. Clicks post work to the main looper, so helpers idle it before any check, and
 * tearDown resets the app's static state so runs stay apart.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.*;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.minviews.AnalogController;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.EqualizerBandLevel;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.MainActivity;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.*;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentTractList;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// the default 470dp-high screen leaves the band sliders no height
@Config(qualifiers = "w360dp-h760dp")
public class EqualizerTest {
    /**
     * Key of the saved band-level JSON; play() also sends it to the service as an intent extra
     * under the same name.
     */
    private static final String SETUP = "equalizer_setup";
    /**
     * Created by the first play() and reused afterwards, so a later play() restarts the song in
     * the same service instance.
     */
    private ServiceController<MyService> service;
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @Before
    public void setUp() {
        // Registers a 180-second track with no preparation delay, so ShadowMediaPlayer can prepare
        // the path of the one song in the list.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/a.mp3"), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        FragmentTractList.listSong.add(new Song(1, "A", "B", "C", "/music/a.mp3", 180_000, ""));
    }

    @After
    public void tearDown() {
        // The fields reset below are static; without this the song list, media manager and
        // listener from one test would carry into the next.
        for (ActivityController<MainActivity> c : mains) c.destroy();
        service.destroy();
        FragmentEqualizerManager.onChangeEqualizer = null;
        FragmentTractList.listSong.clear();
        MyService.myMediaManager = null;
        MyService.AUTOPLAY = true;
        MyService.CANCLICKNOTIFI = false;
        MyMediaManager.song = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        return MyApplication.getSharedPreferences();
    }

    private static String text(MainActivity m, int id) {
        return ((TextView) m.findViewById(id)).getText().toString();
    }

    // as the track list starts a song
    private void play() {
        // Before any band is saved, the extra is null.
        Intent i = new Intent().putExtra("position song", 0).putExtra(SETUP, prefs().getString(SETUP, null));
        service = service == null ? Robolectric.buildService(MyService.class, i).create() : service.withIntent(i);
        service.startCommand(0, 0);
    }

    private <T> T effect(String field) {
        return ReflectionHelpers.getField(service.get(), field);
    }

    private MainActivity open() {
        // setup() runs create, start, resume and visible, so views are laid out with the sizes
        // touch() scales by.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(c);
        c.get().findViewById(R.id.iv_equalizer).performClick();
        idle();
        assertEquals(1, ((ViewPager) c.get().findViewById(R.id.view_pager)).getCurrentItem());
        return c.get();
    }

    // points as fractions of the view's size
    private static void touch(View v, float... xy) {
        // Sends one event more than there are points: DOWN at the first, MOVE at each later one,
        // then UP repeating the last. For (.5, 0) that is DOWN and UP, both at the top centre; for
        // two points it is DOWN, MOVE, UP. At least one point is needed.
        int n = xy.length / 2;
        for (int i = 0; i <= n; i++) {
            int j = Math.min(i, n - 1) * 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[j] * v.getWidth(), xy[j + 1] * v.getHeight(), 0));
        }
    }

    private static void pick(MainActivity m, int opener, int position) {
        m.findViewById(opener).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        idle();
    }

    private void assertLevels(int... levels) {
        Equalizer eq = effect("equalizerMedia");
        // Every band is checked twice, against the live Equalizer and against the JSON read back
        // from preferences.
        EqualizerBandLevel kept = MyApplication.getGson().fromJson(prefs().getString(SETUP, null), EqualizerBandLevel.class);
        short[] k = {kept.getBand1(), kept.getBand2(), kept.getBand3(), kept.getBand4(), kept.getBand5()};
        for (short b = 0; b < 5; b++) {
            assertEquals(levels[b], eq.getBandLevel(b));
            assertEquals(levels[b], k[b]);
        }
    }

    @Test
    public void bandsPresetsAndSwitchReachTheSongAndAreKept() {
        play();
        MainActivity main = open();
        SeekBar band1 = main.findViewById(R.id.seekbar_50hz);
        assertEquals("Flat", text(main, R.id.tv_options));
        // With the equalizer off, the slider ignores a touch at its top: progress stays at 1500
        // and nothing is saved.
        touch(band1, .5f, 0);
        assertEquals(1500, band1.getProgress());
        assertFalse(prefs().contains(SETUP));

        main.findViewById(R.id.iv_switch).performClick();
        idle();
        assertTrue(prefs().getBoolean("equalizer_turn", false));
        assertTrue(((Equalizer) effect("equalizerMedia")).getEnabled());
        touch(band1, .5f, 0);
        // Dragging from 70% of the height to the bottom gives the lowest level, -1500, for the
        // second band.
        touch(main.findViewById(R.id.seekbar_130hz), .5f, .7f, .5f, 1);
        assertEquals("Custom", text(main, R.id.tv_options));
        assertEquals("15.0 dB", text(main, R.id.tv_50hz));
        // Levels are in millibels, so the first band's 1500 is the 15.0 dB shown above.
        assertLevels(1500, -1500, 0, 0, 0);

        int[] calls = {0};
        FragmentEqualizerManager.OnChangeEqualizer real = FragmentEqualizerManager.onChangeEqualizer;
        // A proxy counts each listener call and forwards it to the real listener, so the preset
        // choice below can be shown to notify it exactly once.
        FragmentEqualizerManager.onChangeEqualizer = (FragmentEqualizerManager.OnChangeEqualizer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FragmentEqualizerManager.OnChangeEqualizer.class}, (p, m, a) -> {
                    calls[0]++;
                    return m.invoke(real, a);
                });
        pick(main, R.id.btn_options, 9);
        assertEquals(1, calls[0]);
        assertEquals("Rock", text(main, R.id.tv_options));
        // The third band of Rock is -100, shown as -1.0 dB.
        assertEquals("-1.0 dB", text(main, R.id.tv_320hz));
        assertLevels(500, 300, -100, 300, 500);
        touch(band1, .5f, 0);
        assertEquals("Custom", text(main, R.id.tv_options));
        assertLevels(1500, 300, -100, 300, 500);

        main.findViewById(R.id.iv_switch).performClick();
        idle();
        assertFalse(prefs().getBoolean("equalizer_turn", true));
        assertFalse(((Equalizer) effect("equalizerMedia")).getEnabled());

        // Restarting the song with the switch off still applies the kept levels but leaves the
        // effect disabled.
        play();
        assertLevels(1500, 300, -100, 300, 500);
        assertFalse(((Equalizer) effect("equalizerMedia")).getEnabled());

        MainActivity again = open();
        SeekBar shown = again.findViewById(R.id.seekbar_50hz);
        // Progress is the level plus 1500, so the kept 1500 shows as 3000, just as level 0 showed
        // as 1500 at first.
        assertEquals(3000, shown.getProgress());
        assertFalse(shown.isEnabled());
        assertEquals("Custom", text(again, R.id.tv_options));
        assertFalse(((Switch) again.findViewById(R.id.sw_equalizer)).isChecked());
    }

    @Test
    public void knobsAndReverbReachTheSongAndAreKept() {
        play();
        MainActivity main = open();
        // The fragment is looked up by type because its pager and tab labels are read directly.
        FragmentEqualizerManager manager = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentEqualizerManager) manager = (FragmentEqualizerManager) f;
        }
        int yellow = main.getResources().getColor(R.color.colorYellow), white = main.getResources().getColor(R.color.colorWhite);
        main.findViewById(R.id.ll_bass_booster).performClick();
        idle();
        assertEquals(1, manager.viewPager.getCurrentItem());
        assertEquals(yellow, manager.tvBassBooster.getCurrentTextColor());
        assertEquals(white, manager.tvEqualizer.getCurrentTextColor());

        AnalogController bass = main.findViewById(R.id.analog_bass);
        // A tap at the knob's centre with no drag saves nothing.
        touch(bass, .5f, .5f);
        assertFalse(prefs().contains("bass_boost"));
        // Dragging from the top centre to the right edge sets strength 850, both in preferences
        // and on the service's BassBoost.
        touch(bass, .5f, 0, 1, .5f);
        assertEquals(850, prefs().getInt("bass_boost", 0));
        assertEquals(850, ((BassBoost) effect("bassBoost")).getRoundedStrength());
        // Dragging from the left middle to the lower right sets the virtualizer to 1000.
        touch(main.findViewById(R.id.analog_3d), 0, .5f, .83f, 1);
        assertEquals(1000, prefs().getInt("virtualizer", 0));
        assertEquals(1000, ((Virtualizer) effect("virtualizer")).getRoundedStrength());

        pick(main, R.id.ll_reverb, 5);
        assertEquals("Large Hall", text(main, R.id.tv_reverb_value));
        assertEquals(PresetReverb.PRESET_LARGEHALL, ((PresetReverb) effect("reverb")).getPreset());
        // Preferences keep the list position, 2, rather than the preset constant.
        pick(main, R.id.ll_reverb, 2);
        assertEquals(PresetReverb.PRESET_MEDIUMROOM, ((PresetReverb) effect("reverb")).getPreset());
        assertEquals(2, prefs().getInt("reverb", 0));

        main.findViewById(R.id.ll_equalizer).performClick();
        idle();
        assertEquals(0, manager.viewPager.getCurrentItem());
        assertEquals(white, manager.tvBassBooster.getCurrentTextColor());
        assertEquals(yellow, manager.tvEqualizer.getCurrentTextColor());

        MainActivity again = open();
        // A new activity shows the kept strengths 850 and 1000 as knob progress 16 and 19.
        assertEquals(16, (int) ReflectionHelpers.getField(again.findViewById(R.id.analog_bass), "progress"));
        assertEquals(19, (int) ReflectionHelpers.getField(again.findViewById(R.id.analog_3d), "progress"));
        assertEquals("Medium Room", text(again, R.id.tv_reverb_value));
        // Starting the song again must apply the kept strengths to the service's effects.
        play();
        assertEquals(850, ((BassBoost) effect("bassBoost")).getRoundedStrength());
        assertEquals(1000, ((Virtualizer) effect("virtualizer")).getRoundedStrength());
    }
}
