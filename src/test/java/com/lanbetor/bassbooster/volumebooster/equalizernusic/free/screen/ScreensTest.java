/*
 * Walks the screens that play no media: the splash with its agreement, MainActivity's pages and
 * toolbar, settings and the discover pager. Timing checks advance Robolectric's main looper clock
 * by set spans, so the splash's delays are measured in ms of that clock. MainActivity is built
 * through mainController, which tearDown destroys after each test that built one. Results are read
 * from views, toasts, the shortcut service and the queue of started activities; the only exception
 * is main's getSong.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.EvenBusService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private ActivityController<MainActivity> mainController;

    @After
    public void tearDown() {
        if (mainController != null) {
            mainController.destroy();
        }
    }

    /**
     * Advances the main looper's clock by millis, running each task that falls due within that
     * span.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MainActivity startMain(Intent intent) {
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mainController.get();
    }

    @Test
    public void splashAsksForTheAgreementOnceThenGoesOnByItself() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the tasks posted during setup before the clock is held.
        shadowOf(Looper.getMainLooper()).idle();
        // From here frames do not advance the clock, so the fade-ins do not run it past 1.5 s.
        ShadowChoreographer.setPaused(true);
        // At 600 ms the title is still hidden, and by 700 ms it is visible. The start block
        // appears only by 1500 ms, that is 600 + 100 + 800.
        idle(600);
        assertFalse(splash.findViewById(R.id.lo_title).isShown());
        idle(100);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lo_title).getVisibility());
        assertFalse(splash.findViewById(R.id.lo_start).isShown());
        idle(800);
        assertTrue(splash.findViewById(R.id.lo_start).isShown());
        // The policy text must contain the phrase "terms of use".
        assertTrue(((TextView) splash.findViewById(R.id.tv_policy)).getText().toString().contains("terms of use"));

        // Pressing start with the box unticked must show the uncheck toast, without starting an
        // activity or finishing.
        splash.findViewById(R.id.btn_start).performClick();
        idle(10);
        assertEquals(splash.getString(R.string.splash_uncheck_notify), ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Ticking the box and pressing start opens MainActivity and finishes the splash.
        splash.findViewById(R.id.check_box).performClick();
        splash.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A splash built after the agreement was accepted never shows the start block and moves on
        // to MainActivity by itself within 1.5 s.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        assertFalse(later.findViewById(R.id.lo_start).isShown());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void mainTabsMenuAndEqualizerEventSetThePage() {
        MainActivity main = startMain(new Intent());
        ViewPager pager = main.findViewById(R.id.view_pager);
        Toolbar toolbar = main.findViewById(R.id.tool_bar);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(main.getString(R.string.app_name), toolbar.getTitle());

        // The volume control icon switches to page 2 and sets that page's title and subtitle. It
        // also tints its own icon yellow and the booster icon white.
        main.findViewById(R.id.iv_volume_control).performClick();
        idle(10);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getString(R.string.header_volume_control), toolbar.getTitle());
        assertEquals(main.getString(R.string.description_volume_control), toolbar.getSubtitle());
        int yellow = main.getResources().getColor(R.color.colorYellow);
        assertEquals(new PorterDuffColorFilter(yellow, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) main.findViewById(R.id.iv_volume_control)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) main.findViewById(R.id.iv_booster)).getColorFilter());

        // The page must change before post returns, since nothing idles the looper between the
        // post and the checks.
        EventBus.getDefault().post(new EvenBusService("show tag equalizer", ""));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.equalizer_title), toolbar.getTitle());

        // clickMenuItem runs the options-menu handler for the setting item directly.
        shadowOf(main).clickMenuItem(R.id.setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A song in the start intent, under the key the notification tap uses, must select page 3 and
     * the track-list tab and keep the song, id 7.
     */
    @Test
    public void mainOpenedWithASongShowsTheTrackList() {
        Song song = new Song(7, "Song", "Artist", "Album", "/music/song.mp3", 180000, "content://media/external/audio/albumart/1");
        MainActivity main = startMain(new Intent().putExtra("open app from notification", song));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(R.id.action_tract_list, ((BottomNavigationView) main.findViewById(R.id.tabs)).getSelectedItemId());
        assertEquals(main.getString(R.string.visualizer_title), ((Toolbar) main.findViewById(R.id.tool_bar)).getTitle());
        assertEquals(7, main.getSong().getId());
    }

    @Test
    public void settingsPinShortcutOpenDiscoverAndGoBack() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The shortcut row must pin exactly one shortcut labelled with the app name and confirm it
        // with a toast.
        setting.findViewById(R.id.lo_shorcut).performClick();
        ShortcutManager shortcuts = (ShortcutManager) setting.getSystemService(Context.SHORTCUT_SERVICE);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals(setting.getString(R.string.app_name), shortcuts.getPinnedShortcuts().get(0).getShortLabel());
        assertEquals(setting.getString(R.string.shortcut_added), ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.lo_Discover).performClick();
        assertEquals(DiscoverActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.imBack).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void discoverPagesThroughThreePages() {
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ViewPager pager = discover.findViewById(R.id.view_pager_discover);
        assertEquals(3, pager.getAdapter().getCount());
        int[] texts = {R.string.discover_1, R.string.discover_2, R.string.discover_3};
        for (int i = 0; i < 3; i++) {
            // Jumps without smooth scrolling; idling lets the pager attach that page's fragment.
            pager.setCurrentItem(i, false);
            idle(10);
            // The fragment getItem returns for a page must have a TextView root that holds the
            // page's text and is shown once the pager is on that page.
            TextView page = (TextView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertEquals(discover.getString(texts[i]), page.getText().toString());
            assertTrue(page.isShown());
        }
    }
}
