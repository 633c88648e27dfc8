/*
 * Drives the track list and the player screen under Robolectric, checking each against the service
 * and the shared song list. The first test feeds the media provider below through MainActivity's
 * track list, first with storage permission denied and then granted, and checks that a row tap
 * starts MyService and opens DetailActivity. The second test fills FragmentTractList.listSong
 * directly, opens DetailActivity on one song and posts EventBus messages as the service would. It
 * then checks the broadcasts and settings the player's buttons produce. Both tests share the
 * static song list, so tearDown empties it after destroying the activities.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.EvenBusService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.MyService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentTractList;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.MyApplication;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.Untils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WAKE_LOCK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Equalizer settings as JSON; the first test saves this string under "equalizer_setup" and
     * expects the very same string in the service's start intent.
     */
    private static final String EQUALIZER = "{\"band1\":300,\"band5\":-300}";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private ActivityController<DetailActivity> detail;

    /**
     * Content provider for the tests, registered under the "media" authority with MediaStore's
     * audio column names. It answers every query with the same two rows, whatever the URI,
     * projection, selection or order.
     */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "album", "_data", "duration", "album_id"});
            cursor.addRow(new Object[]{11, "Alpha", "Ann", "A", "/music/a.mp3", 200_000, 1});
            // Beta has a null artist, which the list must show as empty text.
            cursor.addRow(new Object[]{12, "Beta", null, "B", "/music/b.mp3", 90_000, 2});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        if (detail != null) detail.destroy();
        if (main != null) main.destroy();
        // listSong is static, so songs left in it would show up in the next test's lists and
        // positions.
        FragmentTractList.listSong.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap is a down and an up at one point, 50 ms apart; idling afterwards runs the click
     * handlers the views post to the main looper.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * The most recent broadcast the app sent; get(-1) throws if none was sent.
     */
    private Intent lastSent() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void trackListAsksForStorageThenListsTheDeviceSongsAndATapPlaysOne() {
        // Registers the provider before MainActivity starts, so its media queries reach it.
        Robolectric.buildContentProvider(Media.class).create("media");
        MyApplication.getEditor().putString("equalizer_setup", EQUALIZER).commit();
        // With storage denied, opening the track list must request the permission and show an
        // empty list with its empty-state view.
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WAKE_LOCK);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        activity.findViewById(R.id.iv_track_list).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.rvTractList);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.tvTractListEmpty).isShown());
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WAKE_LOCK);
        // Granting alone does not refill the list; the test replays the permission result with
        // request code 1 and then opens the tab again.
        activity.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.findViewById(R.id.iv_track_list).performClick();
        idle();
        // getChildCount counts rows attached to the RecyclerView, so this checks both songs were
        // laid out, not only held by the adapter.
        assertEquals(2, list.getChildCount());
        assertEquals("Alpha", text(list.getChildAt(0).findViewById(R.id.tvItemSongTitle)));
        assertEquals("Beta", text(list.getChildAt(1).findViewById(R.id.tvItemSongTitle)));
        assertEquals("", text(list.getChildAt(1).findViewById(R.id.tvItemSongArtist)));

        // The y is 10 px below the second row's top edge. The position in the start intent must
        // therefore be 1, and the song handed to DetailActivity must be Beta, id 12.
        tap(list, 10, list.getChildAt(1).getY() + 10);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("position song", -1));
        assertEquals(EQUALIZER, service.getStringExtra("equalizer_setup"));
        // One tap starts the service only once.
        assertNull(shadowOf(app).getNextStartedService());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, ((Song) opened.getSerializableExtra("put song to main detail")).getId());
    }

    @Test
    public void playerFollowsTheServiceAndDrivesIt() {
        // Songs go straight into the static list; DetailActivity takes its song list and positions
        // from it.
        FragmentTractList.listSong.add(new Song(1, "Alpha", "Ann", "A", "/music/a.mp3", 200_000, "content://media/1"));
        Song b = new Song(2, "Beta", "Bob", "B", "/music/b.mp3", 90_000, "content://media/2");
        FragmentTractList.listSong.add(b);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("put song to main detail", b)).setup();
        DetailActivity player = detail.get();
        assertEquals("Beta", text(player.findViewById(R.id.tvDetailTitle)));
        assertEquals("Bob", text(player.findViewById(R.id.tvDetailArtist)));

        SeekBar seek = player.findViewById(R.id.sbDetailTime);
        // The service reports duration, then current position, in ms as strings: 65000 ms is 65 s,
        // shown as 1:05.
        EventBus.getDefault().post(new EvenBusService("90000", "65000"));
        assertEquals(90_000, seek.getMax());
        assertEquals(65_000, seek.getProgress());
        assertEquals("1:05", text(player.findViewById(R.id.tvDetailCurrentTime)));
        // A position that does not parse must leave the bar where it was.
        EventBus.getDefault().post(new EvenBusService("90000", "soon"));
        assertEquals(65_000, seek.getProgress());
        EventBus.getDefault().post(new EvenBusService("pause song", ""));
        assertEquals(player.getString(R.string.player_play), text(player.findViewById(R.id.tvDetailPlay)));

        // Buttons and their expected actions are paired by index; each click must send a broadcast
        // with its own action.
        int[] buttons = {R.id.tvDetailPlay, R.id.tvDetailNext, R.id.tvDetailPrevious};
        for (int i = 0; i < 3; i++) {
            player.findViewById(buttons[i]).performClick();
            assertEquals(new String[]{"action play", "action next", "action previous"}[i], lastSent().getAction());
        }
        // Touching the middle of the bar must send the progress it lands on, as a string, under
        // "seek to seerBar".
        tap(seek, seek.getWidth() / 2f, seek.getHeight() / 2f);
        assertEquals(String.valueOf(seek.getProgress()), lastSent().getStringExtra("seek to seerBar"));

        // Each button toggles its setting: the first pass stores a value, and the second removes
        // it, which getSetting reports as null.
        for (int i = 0; i < 2; i++) {
            player.findViewById(R.id.tvDetailReplay).performClick();
            player.findViewById(R.id.tvDetailRandom).performClick();
            assertEquals(i == 0, Untils.getSetting(app, "replay song") != null);
            assertEquals(i == 0, Untils.getSetting(app, "save random song") != null);
        }

        // A tap 10 px into the song list hits its first row, so the player must restart the
        // service at position 0 and show Alpha.
        tap(player.findViewById(R.id.lvSongs), 10, 10);
        assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra("position song", -1));
        assertEquals("Alpha", text(player.findViewById(R.id.tvDetailTitle)));

        // The equalizer button must close the player and leave MainActivity's pager on page 1.
        player.findViewById(R.id.tvDetailEqualizer).performClick();
        assertTrue(player.isFinishing());
        assertEquals(1, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
    }
}
