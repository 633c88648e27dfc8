/*
 * Runs MyService under Robolectric, with ShadowMediaPlayer playing the songs, and drives it as the
 * app does. Start intents carry a list position and equalizer JSON, and later commands arrive as
 * broadcasts sent through ServiceConfig. setUp registers three 180 s songs both with the shadow
 * player and in the static FragmentTractList list. tearDown resets the static flags, song and
 * lists the tests change, so each test starts from the same state. The service's effects, session
 * and timer live in private fields, read here by name through ReflectionHelpers, and song changes
 * at a track's end come from a timer on its own thread, so those checks poll with waitUntil.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service;

import android.app.Application;
import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.MainActivity;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentTractList;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager.FragmentEqualizerManager;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.MyApplication;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.Untils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MyService> controller;

    @Before
    public void setUp() {
        for (int i = 0; i < 3; i++) {
            String path = "/music/" + i + ".mp3";
            // Each path gets a duration of 180000 ms and a preparation delay of 0, so preparing
            // completes without waiting.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180_000, 0));
            FragmentTractList.listSong.add(new Song(i, "Title " + i, "Artist", "Album", path, 180_000, "content://media/1"));
        }
    }

    @After
    public void tearDown() {
        FragmentTractList.listSong.clear();
        // Puts both static flags back to the values the tests expect at their start.
        MyService.CANCLICKNOTIFI = false;
        MyService.AUTOPLAY = true;
        MyMediaManager.song = null;
        FragmentEqualizerManager.onChangeEqualizer = null;
        if (controller != null) controller.destroy();
    }

    private MyService start(int position, String equalizer) {
        Intent intent = new Intent(app, MyService.class).putExtra("position song", position).putExtra("equalizer_setup", equalizer);
        // create, then startCommand with flags 0 and start id 1, as happens after startService.
        controller = Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    private void send(String action, String value) {
        // Idling delivers the broadcast to the service's receiver before the caller checks
        // anything.
        ServiceConfig.broadcastIntent(app, action, value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the timer's real thread run for up to 3 s, until done holds. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps so the timer's thread can progress, then idles the main looper so
        // whatever it posted there runs. The loop does not fail on timeout, so the caller asserts
        // the outcome itself.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static long playing() {
        // Throws if the media manager has no song set.
        return MyMediaManager.song.getId();
    }

    private String notified(MyService service) {
        // Inflates the last foreground notification's custom view into a new parent and reads the
        // song name it shows.
        return ((TextView) shadowOf(service).getLastForegroundNotification().contentView
                .apply(app, new FrameLayout(app)).findViewById(R.id.tvNotifiName)).getText().toString();
    }

    @Test
    public void playsTheSongWithKeptEffectsAndStepsThroughTheList() {
        // The effect strengths are saved before the service starts, since it reads them while
        // starting.
        MyApplication.getEditor().putInt("bass_boost", 600).putInt("virtualizer", 300).putInt("reverb", 2).commit();
        // The five JSON bands map to equalizer bands 0 to 4: band1's 300 lands on band 0, and
        // band5's 900 lands on band 4.
        MyService service = start(1, "{\"band1\":300,\"band2\":-150,\"band3\":0,\"band4\":150,\"band5\":900}");
        assertEquals(1, playing());
        assertTrue(MyService.myMediaManager.isPlay());
        assertEquals("Title 1", notified(service));
        // MyService keeps the effects it made in private fields.
        Equalizer equalizer = ReflectionHelpers.getField(service, "equalizerMedia");
        assertEquals(300, equalizer.getBandLevel((short) 0));
        assertEquals(900, equalizer.getBandLevel((short) 4));
        assertEquals(600, ((BassBoost) ReflectionHelpers.getField(service, "bassBoost")).getRoundedStrength());
        assertEquals(300, ((Virtualizer) ReflectionHelpers.getField(service, "virtualizer")).getRoundedStrength());
        assertEquals(2, ((PresetReverb) ReflectionHelpers.getField(service, "reverb")).getPreset());
        // A second start keeps one copy of the list and releases the effects it replaces.
        controller.startCommand(0, 2);
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(service, "listSong")).size());
        // hasControl throws IllegalStateException on a released effect, which is how the first
        // Equalizer's release shows.
        assertThrows(IllegalStateException.class, equalizer::hasControl);

        // From song 1 in a list of three, next goes to 2 and then wraps to 0. Previous then wraps
        // back to 2 and goes on to 1, and the notification follows each change.
        String[] steps = {"action next", "action next", "action previous", "action previous"};
        long[] songs = {2, 0, 2, 1};
        for (int i = 0; i < 4; i++) {
            send(steps[i], "");
            assertEquals(songs[i], playing());
            assertEquals("Title " + songs[i], notified(service));
        }
        // With replay set, next keeps the current song, 1.
        Untils.setSetting(app, "replay song", "true");
        send("action next", "");
        assertEquals(1, playing());
        Untils.setSetting(app, "replay song", null);
        // With replay cleared and shuffle on, each of five nexts in a row must land on a song
        // other than the one before.
        Untils.setSetting(app, "save random song", "true");
        for (int i = 0; i < 5; i++) {
            long before = playing();
            send("action next", "");
            assertNotEquals(before, playing());
        }
    }

    @Test
    public void pausesSeeksGoesOnAtTheEndAndCloses() throws InterruptedException {
        MyService service = start(0, null);
        MediaSessionCompat session = ReflectionHelpers.getField(service, "mediaSession");
        // A play action on a playing song pauses it.
        send("action play", "");
        assertFalse(MyService.myMediaManager.isPlay());
        send("seek to seerBar", "42000");
        // A seek value that does not parse is ignored, leaving the position at 42000.
        send("seek to seerBar", "4x");
        assertEquals(42000, MyService.myMediaManager.getCurretnDuration());
        send("action play", "");
        assertTrue(MyService.myMediaManager.isPlay());
        // Resuming keeps the session that holds the song's lock-screen details.
        assertSame(session, ReflectionHelpers.getField(service, "mediaSession"));
        assertTrue(session.isActive());
        // Seeking to 100 ms before the 180000 ms end lets the track finish, and the timer's thread
        // must then move on to the next song, 1.
        send("seek to seerBar", "179900");
        waitUntil(() -> playing() != 0);
        assertEquals(1, playing());

        AsyncTask<?, ?, ?> timer = ReflectionHelpers.getField(service, "asynTaskTime");
        // A released MediaPlayer refuses calls, as on a device.
        shadowOf(MyService.myMediaManager.getMediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Close must drop the foreground notification and stop the service itself; destroy then
        // runs onDestroy, after which nothing must be playing.
        send("action close", "");
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        controller = null;
        assertFalse(MyService.myMediaManager.isPlay());
        // With ASSERT set on the player above, any call that player refuses would fail the test,
        // so stop after destroy must get through. The timer must then reach FINISHED within
        // waitUntil's limit.
        MyService.myMediaManager.stop();
        waitUntil(() -> timer.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(AsyncTask.Status.FINISHED, timer.getStatus());
    }

    @Test
    public void shuffleOnOneSongKeepsItAndNotificationTapOpensAppWhenAllowed() {
        // Only song 0 is left, so shuffle has no other song to choose and next must keep 0.
        FragmentTractList.listSong.subList(1, 3).clear();
        Untils.setSetting(app, "save random song", "true");
        start(0, null);
        send("action next", "");
        assertEquals(0, playing());

        // A notification tap must open MainActivity, with the current song under "open app from
        // notification", only while CANCLICKNOTIFI is true.
        MyService.CANCLICKNOTIFI = false;
        send("action click notification", "");
        assertNull(shadowOf(app).getNextStartedActivity());
        MyService.CANCLICKNOTIFI = true;
        send("action click notification", "");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, ((Song) open.getSerializableExtra("open app from notification")).getId());
    }

    @Test
    public void headsetKeysReachTheServiceAsActions() {
        // Each key is sent as both a down and an up event. Play-pause, next and previous must each
        // give their action exactly once, so only one of the two events is acted on; volume up and
        // the intent with no key event give nothing.
        for (int code : new int[]{KEYCODE_MEDIA_PLAY_PAUSE, KEYCODE_MEDIA_NEXT, KEYCODE_MEDIA_PREVIOUS, KEYCODE_VOLUME_UP}) {
            for (int action : new int[]{ACTION_DOWN, ACTION_UP}) {
                app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
            }
        }
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON));
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder actions = new StringBuilder();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Skips the media-button intents the test sent, leaving only the ones the app
            // broadcast in reply.
            if (!Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction())) actions.append(sent.getAction()).append(';');
        }
        assertEquals("action play;action next;action previous;", actions.toString());
    }

    @Test
    public void browserBindsAndGetsARootOnlyForThisApp() {
        Intent browse = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        // A start with MediaBrowserServiceCompat's interface action must give a binder on bind and
        // expose a session token.
        controller = Robolectric.buildService(MyService.class, browse).create();
        MyService service = controller.startCommand(0, 1).get();
        assertNotNull(service.onBind(browse));
        assertNotNull(service.getSessionToken());
        // The app's own package gets a root whose id is the app name; another package, here
        // com.other.player, gets null.
        assertEquals(app.getString(R.string.app_name), service.onGetRoot(app.getPackageName(), 0, null).getRootId());
        assertNull(service.onGetRoot("com.other.player", 0, null));
    }
}
