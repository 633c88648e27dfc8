/*
 * Runs music playback as a bound media browser service and a started service. Each start intent
 * carries a song index and optional equalizer JSON; the service copies the track list from
 * FragmentTractList, plays the chosen song through the static MyMediaManager, and attaches
 * equalizer, bass boost, virtualizer and reverb effects to the player's audio session. A
 * foreground notification built from RemoteViews sends package-scoped broadcasts back to
 * broadcastReceiver, which drives onClickNext, onClickPlay and onClickPrevious. A
 * MediaSessionCompat created in onCreate carries lock-screen metadata, playback state and
 * media-button callbacks, and an audio focus listener pauses, resumes or ducks playback. A
 * background task ticks once a second to post progress over EventBus and to skip ahead when a song
 * is nearly finished.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.EqualizerBandLevel;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.EvenBusService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.MyMedia;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen.MainActivity;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentTractList;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager.FragmentEqualizerManager;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.MyApplication;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.Untils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class MyService extends MediaBrowserServiceCompat {
    /**
     * One fixed id for every notify and startForeground call, so each update replaces the same
     * notification instead of adding another.
     */
    private static final int ID_NOTIFI = 10000;

    /**
     * Created in onCreate and replaced by each new service instance; public static so code outside
     * the service can reach the current player.
     */
    public static MyMediaManager myMediaManager;
    /**
     * Index into listSong of the song now playing; it is moved by the next and previous handlers
     * and read when building notifications and EventBus posts.
     */
    public static int position;
    /**
     * Built once in showNotifi on API levels above 15. Its content views are the same RemoteViews
     * objects as views and bigViews, so edits to those objects show up when status is posted
     * again.
     */
    private Notification status;
    /**
     * Used only on API 15 and below, where the notification is posted through NotificationCompat
     * instead of startForeground.
     */
    private NotificationCompat.Builder statusBuilder;
    /**
     * The service's own copy of the track list, refilled from FragmentTractList on every start
     * command.
     */
    private ArrayList<Song> listSong = new ArrayList<>();
    public static boolean CLOSENOTIFI;
    private RemoteViews views, bigViews;
    private NotificationManager notificationmanager;
    /**
     * While AUTOPLAY is false, regaining audio focus does not resume playback. In this class it is
     * only ever set to true, after a focus loss pauses the song. CANCLICKNOTIFI decides whether
     * tapping the notification opens MainActivity.
     */
    public static boolean AUTOPLAY = true, CANCLICKNOTIFI;
    /**
     * Started once per service instance and cancelled in onDestroy.
     */
    private AsynTaskTime asynTaskTime;
    private MediaSessionCompat mediaSession;

    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;
    private int resultAudioChange;

    /**
     * Each effect is released before a replacement is made on the current audio session, so at
     * most one instance of each type is held.
     */
    private Equalizer equalizerMedia;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private PresetReverb reverb;

    /**
     * Defaults to a fresh EqualizerBandLevel unless the start intent carries band levels as JSON.
     */
    private EqualizerBandLevel equalizerSetup;
    private NotificationChannel notificationChannel;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or one without a song index is ignored. START_NOT_STICKY keeps the system
        // from restarting the service with a null intent after it is killed.
        if (intent == null || !intent.hasExtra("position song")) {
            return START_NOT_STICKY;
        }
        //Set up equalizer
        equalizerSetup = new EqualizerBandLevel();
        // The list is re-copied on every start so that position indexes the same list the UI
        // showed.
        listSong.clear();
        listSong.addAll(FragmentTractList.listSong);

        // The extra holds an EqualizerBandLevel serialized as JSON; it is parsed with the
        // application's Gson instance.
        if (intent.getExtras().getString("equalizer_setup") != null) {
            equalizerSetup = MyApplication.getGson()
                    .fromJson(intent.getExtras().getString("equalizer_setup"), EqualizerBandLevel.class);
        }
        position = (Integer) intent.getExtras().getSerializable("position song");

        // The "action next" extra picks the path. "next" and "previous" move on from the index
        // just read, while any other value plays the song at that index. Audio effects are rebuilt
        // only on that last path.
        String action = intent.getStringExtra("action next");
        if ("next".equals(action)) {
            onClickNext();
        } else if ("previous".equals(action)) {
            onClickPrevious();
        } else {
            // The song is loaded and started before the effects are made, because the effects bind
            // to the audio session of the player this creates.
            myMediaManager.creatSong(listSong.get(position));
            myMediaManager.start();

            if (myMediaManager.getMediaPlayer() != null) {
                try {
                    // Each effect is created with priority 0 on the player's session id. Any
                    // exception from creating or configuring an effect lands in the empty catch
                    // below, so the effects after the failing one are left unchanged.
                    if (equalizerMedia != null) equalizerMedia.release();
                    equalizerMedia = new Equalizer(0, myMediaManager.getMediaPlayer().getAudioSessionId());
                    // The equalizer is enabled only when the "equalizer_turn" preference is true
                    // (default false). The band levels are still written, so they apply once it is
                    // switched on.
                    if (MyApplication.getSharedPreferences().getBoolean("equalizer_turn", false)) {
                        equalizerMedia.setEnabled(true);
                    } else equalizerMedia.setEnabled(false);
                    // Bands 1 to 5 of the saved setup map to equalizer band indices 0 to 4.
                    equalizerMedia.setBandLevel((short) 0, equalizerSetup.getBand1());
                    equalizerMedia.setBandLevel((short) 1, equalizerSetup.getBand2());
                    equalizerMedia.setBandLevel((short) 2, equalizerSetup.getBand3());
                    equalizerMedia.setBandLevel((short) 3, equalizerSetup.getBand4());
                    equalizerMedia.setBandLevel((short) 4, equalizerSetup.getBand5());

                    if (bassBoost != null) bassBoost.release();
                    bassBoost = new BassBoost(0, myMediaManager.getMediaPlayer().getAudioSessionId());
                    bassBoost.setEnabled(true);
                    // Strengths and the reverb preset come from preferences that default to 0 and
                    // are cast to short for the effect APIs.
                    bassBoost.setStrength((short) MyApplication.getSharedPreferences().getInt("bass_boost", 0));

                    if (virtualizer != null) virtualizer.release();
                    virtualizer = new Virtualizer(0, myMediaManager.getMediaPlayer().getAudioSessionId());
                    virtualizer.setEnabled(true);
                    virtualizer.setStrength((short) MyApplication.getSharedPreferences().getInt("virtualizer", 0));

                    if (reverb != null) reverb.release();
                    reverb = new PresetReverb(0, myMediaManager.getMediaPlayer().getAudioSessionId());
                    reverb.setEnabled(true);
                    reverb.setPreset((short) MyApplication.getSharedPreferences().getInt("reverb", 0));

                } catch (Exception e) {
                }
            }

        }
        //Update time change song;
        if (asynTaskTime == null) {
            // Runs on the thread pool executor, so its endless loop does not hold up other
            // AsyncTasks that use the default serial executor.
            asynTaskTime = new AsynTaskTime();
            asynTaskTime.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

        //Show notifi
        CLOSENOTIFI = false;
        // Listeners first get a "start service" event, then the Song object itself, so they can
        // show the current track.
        EventBus.getDefault().post(new EvenBusService("start service", ""));
        EventBus.getDefault().post(listSong.get(position));

        // showNotifi rebuilds the notification and re-registers the receiver; setLockScreen pushes
        // the same song's metadata to the media session.
        showNotifi(getApplicationContext(), listSong.get(position));
        setLockScreen(listSong.get(position));

        // Hands any media-button key event inside the intent to the session callback. It is
        // reached only for intents that passed the song-index check above.
        MediaButtonReceiver.handleIntent(mediaSession, intent);

        return START_NOT_STICKY;
    }


    /**
     * Creates the media session with its callbacks and requests audio focus with the listener
     * built here. From onCreate the session field is still null, so the release-and-abandon step
     * runs only if this is called again on a live instance.
     */
    public void initMediaCompat() {
        if (mediaSession != null) {
            mediaSession.release();
            AudioManager sessionAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            sessionAudio.abandonAudioFocus(onAudioFocusChangeListener);
        }
        // Media buttons are routed to RemoteReceiver in this package.
        ComponentName receiver = new ComponentName(getPackageName(), RemoteReceiver.class.getName());
        mediaSession = new MediaSessionCompat(this, "PlayerService", receiver, null);

        mediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setCallback(mMediaSessionCallBack);

        // The state is first set to paused with play/pause and skip actions. Reading it back at
        // the next step therefore always takes the else branch, which leaves the session PLAYING
        // at position 0 with speed 1.0.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT|
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .build());

        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0, 0)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT|
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        } else
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT|
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // On focus gain the listener resumes a paused song through the onClickPlay toggle (if
        // AUTOPLAY allows) and restores full volume after ducking. On a full or transient loss it
        // pauses a playing song and sets AUTOPLAY. The focus request that follows uses this
        // listener for STREAM_MUSIC.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (myMediaManager == null) {
                            break;
                        }
                        if (!AUTOPLAY) break;
                        if (!myMediaManager.isPlay()) onClickPlay();

                        myMediaManager.setVolume(1f, 1f);
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (myMediaManager.isPlay()) {
                            onClickPlay();
                            AUTOPLAY = true;
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Lost focus for a short time, playback is paused
                        if (myMediaManager.isPlay()) {
                            onClickPlay();
                            AUTOPLAY = true;
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Lost focus for a short time, but it's ok to keep playing
                        // at an attenuated level
                        if (myMediaManager != null) {
                            // Ducking lowers both channels to 30 percent volume; the gain case
                            // sets them back to 1.0.
                            myMediaManager.setVolume(0.3f, 0.3f);
                        }
                        break;
                }
            }
        };
        // Request audio focus for playback
        resultAudioChange = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void setLockScreen(Song song) {
        // Album art is read from the song's data path; when none is found, the metadata is
        // published without a bitmap.
        byte[] art = MyMedia.getAlbumart(song.getData(), getApplicationContext());
        if (art != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;

            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArctis())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, BitmapFactory.decodeByteArray(art, 0, art.length, options))
                    .build());
        } else {
            mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArctis())
                    .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                    .build());
        }

        // Marks the session active after every metadata update so the lock screen and media
        // controls pick it up.
        mediaSession.setActive(true);
    }

    /**
     * Transport controls from the session set the reported playback state and then delegate to the
     * same handlers the notification buttons use. onClickPlay toggles based on whether the player
     * is currently playing.
     */
    private MediaSessionCompat.Callback mMediaSessionCallBack = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            // If audio focus is not granted, play is ignored and the session state stays as it
            // was.
            if (!successfullyRetrievedAudioFocus()) {
                return;
            }

            mediaSession.setActive(true);
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickPlay();
        }

        @Override
        public void onPause() {
            super.onPause();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            onClickPlay();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            mediaSession.setActive(true);

            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            mediaSession.setActive(true);

            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            onClickPrevious();
        }

        // These overrides only pass through to the default behaviour.
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
            super.onCommand(command, extras, cb);
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }
    };

    /**
     * The action set follows the state: ACTION_PAUSE is added while playing and ACTION_PLAY
     * otherwise. The position is reported as unknown and the speed as 0.
     */
    private void setMediaPlaybackState(int state) {
        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE);
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY);
        }
        playbackstateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(playbackstateBuilder.build());
    }

    private boolean successfullyRetrievedAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Requests focus again with the same listener created in initMediaCompat; the method
        // returns true only when the system grants it.
        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The compat base class supplies the media browser binder.
        return super.onBind(intent);
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Only callers from this app's own package get a browse root; any other package gets null,
        // which refuses the connection.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The browse tree is empty: every parent id gets a null child list.
        result.sendResult(null);
    }



    @Override
    public void onDestroy() {
        // Stops playback, then unregisters the receiver. IllegalArgumentException is ignored
        // because the receiver is registered only once showNotifi has run.
        myMediaManager.stop();
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
        }

        if (asynTaskTime != null) {
            // cancel(true) interrupts the ticker's sleep, and its loop returns on
            // InterruptedException.
            asynTaskTime.cancel(true);
            asynTaskTime = null;
        }
        AudioManager sessionAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sessionAudio.abandonAudioFocus(onAudioFocusChangeListener);
        mediaSession.release();

        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The session must exist before setSessionToken, which the media browser base class needs
        // in order to accept connections.
        initMediaCompat();
        setSessionToken(mediaSession.getSessionToken());

        myMediaManager = new MyMediaManager(getApplicationContext());
        // Registers a static listener so equalizer screen changes reach the live player. Each
        // callback returns early when no player exists, and otherwise rebuilds one effect on the
        // current audio session.
        FragmentEqualizerManager.setOnChangeEqualizer(new FragmentEqualizerManager.OnChangeEqualizer() {
            @Override
            public void changeEqualizer(short band1, short band2, short band3, short band4, short band5) {
                if (myMediaManager.getMediaPlayer() == null) {
                    return;
                }
                //Equalizer
                if (equalizerMedia != null) equalizerMedia.release();
                equalizerMedia = new Equalizer(0, myMediaManager.getMediaPlayer().getAudioSessionId());
                // As in onStartCommand, the "equalizer_turn" preference decides whether the
                // rebuilt equalizer is enabled, while the five band levels are always written.
                if (MyApplication.getSharedPreferences().getBoolean("equalizer_turn", false)) {
                    equalizerMedia.setEnabled(true);
                } else equalizerMedia.setEnabled(false);
                equalizerMedia.setBandLevel((short) 0, band1);
                equalizerMedia.setBandLevel((short) 1, band2);
                equalizerMedia.setBandLevel((short) 2, band3);
                equalizerMedia.setBandLevel((short) 3, band4);
                equalizerMedia.setBandLevel((short) 4, band5);
            }

            @Override
            public void changeBass(int bassLevel) {
                Log.e("Bass", bassLevel + "");
                if (myMediaManager.getMediaPlayer() == null) {
                    return;
                }
                if (bassBoost != null) bassBoost.release();
                bassBoost = new BassBoost(0, myMediaManager.getMediaPlayer().getAudioSessionId());
                bassBoost.setEnabled(true);
                // The int level from the UI is cast to short; the effect uses it as its strength.
                bassBoost.setStrength((short) bassLevel);
            }

            @Override
            public void changeVirtualizer(int level) {
                Log.e("Virtualizer", level + "");
                if (myMediaManager.getMediaPlayer() == null) {
                    return;
                }
                if (virtualizer != null) virtualizer.release();
                virtualizer = new Virtualizer(0, myMediaManager.getMediaPlayer().getAudioSessionId());
                virtualizer.setEnabled(true);
                virtualizer.setStrength((short) level);
            }

            @Override
            public void changeReverb(short level) {
                if (myMediaManager.getMediaPlayer() == null) {
                    return;
                }
                if (reverb != null) reverb.release();
                reverb = new PresetReverb(0, myMediaManager.getMediaPlayer().getAudioSessionId());
                reverb.setEnabled(true);
                reverb.setPreset(level);
            }

        });

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is non-reference-counted, so one release would undo any number of
        // acquires.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.setReferenceCounted(false);
    }

    @SuppressLint("NewApi")
    public void showNotifi(Context context, Song song) {
        // Builds two layouts, collapsed and expanded, with the same content. The play button shows
        // the pause icon because this runs right after a song is started.
        views = new RemoteViews(getPackageName(), R.layout.layout_notifi);
        bigViews = new RemoteViews(getPackageName(), R.layout.layout_notifi_big);

        views.setTextViewText(R.id.tvNotifiName, song.getTitle().toString());
        views.setTextViewText(R.id.tvNotifiArctis, song.getArctis().toString());
        views.setImageViewResource(R.id.imNotifiPlay, R.mipmap.ic_pause_notify);

        bigViews.setTextViewText(R.id.tvNotifiName, song.getTitle().toString());
        bigViews.setTextViewText(R.id.tvNotifiArctis, song.getArctis().toString());
        bigViews.setImageViewResource(R.id.imNotifiPlay, R.mipmap.ic_pause_notify);

        byte[] art = MyMedia.getAlbumart(song.getData(), getApplicationContext());
        // A single decoded bitmap is shared by both layouts. Without art, each layout gets its own
        // placeholder size.
        if (art != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            Bitmap b = BitmapFactory.decodeByteArray(art, 0, art.length, options);
            bigViews.setImageViewBitmap(R.id.imNotifiAvata, b);
            views.setImageViewBitmap(R.id.imNotifiAvata, b);
        } else {
            bigViews.setImageViewResource(R.id.imNotifiAvata, R.mipmap.ic_music);
            views.setImageViewResource(R.id.imNotifiAvata, R.mipmap.ic_music_small);
        }

        // All five PendingIntents share request code 157 but use different actions, so the system
        // keeps them as separate intents. setPackage limits delivery to this app.
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, 157, new Intent("action next").setPackage(context.getPackageName()), 0);
        PendingIntent pendingIntentPrevious = PendingIntent.getBroadcast(context, 157, new Intent("action previous").setPackage(context.getPackageName()), 0);
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(context, 157, new Intent("action play").setPackage(context.getPackageName()), 0);
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(context, 157, new Intent("action close").setPackage(context.getPackageName()), 0);
        PendingIntent pendingIntentClickNotifi = PendingIntent.getBroadcast(context, 157, new Intent("action click notification").setPackage(context.getPackageName()), 0);

        views.setOnClickPendingIntent(R.id.imNotifiNext, pendingIntentNext);
        bigViews.setOnClickPendingIntent(R.id.imNotifiNext, pendingIntentNext);

        views.setOnClickPendingIntent(R.id.imNotifiPlay, pendingIntentPlay);
        bigViews.setOnClickPendingIntent(R.id.imNotifiPlay, pendingIntentPlay);

        views.setOnClickPendingIntent(R.id.imNotifiPrevious, pendingIntentPrevious);
        bigViews.setOnClickPendingIntent(R.id.imNotifiPrevious, pendingIntentPrevious);


        views.setOnClickPendingIntent(R.id.imCloseNotifi, pendingIntentClose);
        bigViews.setOnClickPendingIntent(R.id.imCloseNotifi, pendingIntentClose);

        views.setOnClickPendingIntent(R.id.loMainNotifi, pendingIntentClickNotifi);
        bigViews.setOnClickPendingIntent(R.id.loMainNotifi, pendingIntentClickNotifi);


        // Besides the five notification actions, the filter accepts "seek to seerBar", whose seek
        // position arrives as a string extra keyed by the action name.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action next");
        intentFilter.addAction("action previous");
        intentFilter.addAction("action play");
        intentFilter.addAction("action close");
        intentFilter.addAction("action click notification");
        intentFilter.addAction("seek to seerBar");

        // Unregistering first keeps repeated calls from registering the receiver twice. The
        // exception on the first call, when nothing is registered, is ignored.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        // From API 33 a runtime receiver must declare whether it is exported; here it is not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }

        // Above API 15 the notification is posted through startForeground. From API 26 it also
        // needs channel "10000", which is created here with lights, vibration and sound off. At
        // API 15 and below it is only posted with notify, without foreground status.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                status = new Notification.Builder(getApplicationContext(), "10000").build();
            }else status = new Notification.Builder(getApplicationContext()).build();

            status.contentView = views;
            status.bigContentView = bigViews;
            status.flags = Notification.FLAG_ONGOING_EVENT;
            status.icon = R.mipmap.ic_play;
            status.visibility = Notification.VISIBILITY_PUBLIC;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel = new NotificationChannel("10000", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationmanager.createNotificationChannel(notificationChannel);
                notificationmanager.notify(ID_NOTIFI, status);
                startForeground(ID_NOTIFI, status);
            }else{
                startForeground(ID_NOTIFI, status);
            }
        } else {
            statusBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setTicker("Volumebooster")
                    .setContent(views)
                    .setOngoing(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.notify(ID_NOTIFI, statusBuilder.build());
        }
    }

    private void clickNotifi(Context context) {
        // Opens MainActivity with the current song only when CANCLICKNOTIFI is set. The
        // system-dialog broadcast is sent either way to collapse the notification shade.
        if (CANCLICKNOTIFI) {
            Intent intentOpenApp = new Intent(context, MainActivity.class);
            intentOpenApp.putExtra("open app from notification", listSong.get(position));
            intentOpenApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentOpenApp);
        }

        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches the notification and seek broadcasts registered in showNotifi.
            switch (intent.getAction()) {
                case "action click notification":
                    clickNotifi(getApplicationContext());
                    break;
                case "action next":
                    onClickNext();
                    break;
                case "action play":
                    onClickPlay();
                    break;
                case "action previous":
                    onClickPrevious();
                    break;
                case "action close":
                    // Closing removes the foreground notification, deletes the channel on API 26
                    // and up, tells listeners, and stops the service, which leads to onDestroy.
                    CLOSENOTIFI = true;
                    stopForeground(true);

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        notificationmanager.deleteNotificationChannel("10000");

                    EventBus.getDefault().post(new EvenBusService("close notification", ""));
                    stopSelf();
                    break;
                case "seek to seerBar":
                    int progressChangeFromSeekBar;
                    try {
                        // A missing extra makes parseInt receive null, which also throws
                        // NumberFormatException, so both missing and non-numeric values are
                        // ignored.
                        progressChangeFromSeekBar = Integer.parseInt(intent.getStringExtra(intent.getAction()));
                    } catch (NumberFormatException e) {
                        break;
                    }
                    myMediaManager.seekTo(progressChangeFromSeekBar);
                    break;
            }
        }
    };

    public void updateNotifi(Song song) {
        // Updates the existing RemoteViews in place rather than rebuilding them. Posting status
        // again through startForeground then shows the new title, artist and art.
        setLockScreen(song);

        views.setTextViewText(R.id.tvNotifiName, song.getTitle().toString());
        views.setTextViewText(R.id.tvNotifiArctis, song.getArctis().toString());
        views.setImageViewResource(R.id.imNotifiPlay, R.mipmap.ic_pause_notify);

        bigViews.setTextViewText(R.id.tvNotifiName, song.getTitle().toString());
        bigViews.setTextViewText(R.id.tvNotifiArctis, song.getArctis().toString());
        bigViews.setImageViewResource(R.id.imNotifiPlay, R.mipmap.ic_pause_notify);

        byte[] art = MyMedia.getAlbumart(song.getData(), getApplicationContext());
        if (art != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            Bitmap b = BitmapFactory.decodeByteArray(art, 0, art.length, options);
            bigViews.setImageViewBitmap(R.id.imNotifiAvata, b);
            views.setImageViewBitmap(R.id.imNotifiAvata, b);
        } else {
            bigViews.setImageViewResource(R.id.imNotifiAvata, R.mipmap.ic_music);
            views.setImageViewResource(R.id.imNotifiAvata, R.mipmap.ic_music_small);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            startForeground(ID_NOTIFI, status);
        } else {
            notificationmanager.notify(ID_NOTIFI, statusBuilder.build());
        }

        // Posts the same pair of events as a fresh start, a play event followed by the current
        // Song.
        EventBus.getDefault().post(new EvenBusService("play song", ""));
        EventBus.getDefault().post(listSong.get(position));
    }

    private void onClickNext() {

        // When the "replay song" setting is absent, position advances, randomly if "save random
        // song" is set and otherwise by one with wrap-around: with 5 songs, index 4 goes to 0.
        // When the setting is present, position is unchanged and the same song restarts.
        if (Untils.getSetting(MyService.this, "replay song") == null) {
            if (Untils.getSetting(this, "save random song") != null) {
                Random random = new Random();
                int randomPosition;
                while (true) {
                    // Draws again until the pick differs from the current song. With one song the
                    // first draw (index 0) is accepted at once.
                    randomPosition = random.nextInt(listSong.size());

                    // a single-song list has no other song to pick
                    if (randomPosition != position || listSong.size() <= 1) {
                        break;
                    }
                }
                position = randomPosition;

            } else if (position == listSong.size() - 1) {
                position = 0;
            } else {
                position++;
            }
        }

        // Recreating the song builds a new player, and the effects are not rebuilt here.
        myMediaManager.creatSong(listSong.get(position));
        myMediaManager.start();

        updateNotifi(listSong.get(position));
    }

    /**
     * Toggles playback. When playing it pauses and shows the play icon; otherwise it requests
     * focus (ignoring the result), marks the session playing, shows the pause icon and starts.
     * Either way the notification is posted again.
     */
    private void onClickPlay() {
        if (myMediaManager.isPlay()) {
            myMediaManager.pause();
            EventBus.getDefault().post(new EvenBusService("pause song", ""));
            bigViews.setImageViewResource(R.id.imNotifiPlay, R.mipmap.ic_play_notify);
            views.setImageViewResource(R.id.imNotifiPlay, R.mipmap.ic_play_notify);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // On API 15 and below, a play/pause action built from the media button receiver is
                // added to the compat builder.
                statusBuilder.addAction(new NotificationCompat.Action(R.mipmap.ic_play_notify, "Pause",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(MyService.this, PlaybackStateCompat.ACTION_PLAY_PAUSE)));
            }
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                statusBuilder.addAction(new NotificationCompat.Action(R.mipmap.ic_play_notify, "Play",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(MyService.this, PlaybackStateCompat.ACTION_PLAY_PAUSE)));
            }
            successfullyRetrievedAudioFocus();
            setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            EventBus.getDefault().post(new EvenBusService("play song", ""));
            bigViews.setImageViewResource(R.id.imNotifiPlay, R.mipmap.ic_pause_notify);
            views.setImageViewResource(R.id.imNotifiPlay, R.mipmap.ic_pause_notify);
            myMediaManager.start();

        }

        // Re-posts the notification so the changed play icon becomes visible.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            startForeground(ID_NOTIFI, status);
        } else {
            notificationmanager.notify(ID_NOTIFI, statusBuilder.build());
        }
    }

    /**
     * Steps back one song, wrapping from 0 to the last index (with 5 songs, 0 goes to 4). The
     * shuffle and replay settings are not consulted here.
     */
    private void onClickPrevious() {
        if (position == 0)
            position = listSong.size() - 1;
        else
            position--;

        myMediaManager.creatSong(listSong.get(position));
        myMediaManager.start();

        updateNotifi(listSong.get(position));
    }

    /**
     * Ticker that wakes every second on a background thread and hands each tick to
     * onProgressUpdate on the main thread.
     */
    public class AsynTaskTime extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            for (; ; ) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // Interruption from cancel(true) is the only exit from the loop.
                    return null;
                }
                publishProgress();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

            // Remaining time is duration minus the current position. Below 300 ms the next song
            // starts, for example 180000 - 179800 = 200.
            int currentRemain = myMediaManager.getDuration() - myMediaManager.getCurretnDuration();
            if (currentRemain < 300) {
                onClickNext();
            }


            Log.e("TIME", "" + myMediaManager.getCurretnDuration());
            // The event carries the duration and the current position as strings, in that order.
            EventBus.getDefault().post(new EvenBusService("" + myMediaManager.getDuration(), "" + myMediaManager.getCurretnDuration()));
        }
    }
}
