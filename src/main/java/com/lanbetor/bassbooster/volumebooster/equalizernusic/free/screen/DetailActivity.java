/*
 * Takes the song from the intent, builds the three pager pages, and then keeps the header, seek
 * bar and play control up to date from EventBus events. A Song event replaces the current song and
 * refreshes the pages that have views. An EvenBusService event carries either the time as two
 * numbers or the name of a state. User actions go to the service as ServiceConfig broadcasts.
 * Replay and random are Untils settings, where any stored value counts as on. EventBus
 * registration lasts from onCreate to onDestroy, so events still arrive while another screen
 * covers this one.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adapter.CustomFragmentPagerAdapter;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.EvenBusService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.ServiceConfig;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentLyricsSong;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentPlaySong;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentShowList2;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.Untils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

/**
 * The player screen. A pager holds the song list (0), the turning picture (1) and the lyrics (2);
 * below it are the seek bar and the controls. It follows MyService through its EventBus posts
 * and drives it through ServiceConfig broadcasts.
 */
public class DetailActivity extends AppCompatActivity {
    /**
     * Index of FragmentPlaySong, matching the order of the addFragment calls in initData.
     */
    private static final int PAGE_PLAY = 1;

    /**
     * showSong reads this without a null check, so the starting intent is expected to carry a
     * song.
     */
    private Song song;
    /**
     * True while the finger is on the seek bar. showTime then leaves the thumb and current time
     * alone, so the per-second updates do not pull the thumb away from the finger.
     */
    private boolean seeking;

    private TextView tvTitle;
    private TextView tvArtist;
    private ViewPager viewPager;
    private TextView tvCurrentTime;
    private SeekBar sbTime;
    private TextView tvTotalTime;
    private TextView tvReplay;
    private TextView tvPrevious;
    private TextView tvPlay;
    private TextView tvNext;
    private TextView tvRandom;
    private TextView tvEqualizer;

    private FragmentShowList2 fragmentShowList2;
    private FragmentPlaySong fragmentPlaySong;
    private FragmentLyricsSong fragmentLyricsSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages read the song when their views are made, so it is set first.
        song = (Song) getIntent().getSerializableExtra(ServiceConfig.PUT_SONG_TO_DETAIL);
        setContentView(R.layout.activity_detail);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initControl();
    }

    @Override
    protected void onDestroy() {
        // Pairs with register in onCreate. Without it the bus would keep the destroyed activity
        // and keep calling it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Song getSong() {
        return song;
    }

    /**
     * Shows the play page.
     */
    public void imPagerOnclick() {
        viewPager.setCurrentItem(PAGE_PLAY);
    }

    /**
     * The song MyService plays now, or the one the list page has just picked.
     */
    @Subscribe
    public void onEventUpdateDetail(Song song) {
        this.song = song;
        showSong();
        // A page has no view until the pager creates it, so the update is skipped until then.
        if (hasView(fragmentPlaySong)) {
            fragmentPlaySong.setImageSong(song);
        }
        if (hasView(fragmentShowList2)) {
            fragmentShowList2.notifi();
        }
    }

    /**
     * A time event (duration as msg, position as value, both numbers) or a named service event.
     */
    @Subscribe
    public void onEventService(EvenBusService event) {
        // A named event has an empty value, so parsing fails and it goes to onNamedEvent. For
        // example, msg "215000" with value "61000" shows a total of 3:35 and a position of 1:01.
        int duration;
        int position;
        try {
            duration = Integer.parseInt(event.getMsg());
            position = Integer.parseInt(event.getValue());
        } catch (NumberFormatException e) {
            // Any failed parse ends here, including a numeric msg with a non-numeric value.
            onNamedEvent(event.getMsg());
            return;
        }
        showTime(duration, position);
    }

    private void onNamedEvent(String msg) {
        // Starting the service and playing both show the playing state. Pausing and closing the
        // notification show paused. Any other name is ignored.
        if (ServiceConfig.EVE_START_SERVICE.equals(msg) || ServiceConfig.EVE_PLAY.equals(msg)) {
            showPlaying(true);
        } else if (ServiceConfig.EVE_PAUSE.equals(msg) || ServiceConfig.EVE_CLOSE_NOTIFI.equals(msg)) {
            showPlaying(false);
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvDetailTitle);
        tvArtist = findViewById(R.id.tvDetailArtist);
        viewPager = findViewById(R.id.vpDetail);
        tvCurrentTime = findViewById(R.id.tvDetailCurrentTime);
        sbTime = findViewById(R.id.sbDetailTime);
        tvTotalTime = findViewById(R.id.tvDetailTotalTime);
        tvReplay = findViewById(R.id.tvDetailReplay);
        tvPrevious = findViewById(R.id.tvDetailPrevious);
        tvPlay = findViewById(R.id.tvDetailPlay);
        tvNext = findViewById(R.id.tvDetailNext);
        tvRandom = findViewById(R.id.tvDetailRandom);
        tvEqualizer = findViewById(R.id.tvDetailEqualizer);
    }

    private void initData() {
        fragmentShowList2 = new FragmentShowList2();
        fragmentPlaySong = new FragmentPlaySong();
        fragmentLyricsSong = new FragmentLyricsSong();
        // The order of the addFragment calls fixes the page indexes: list 0, play 1, lyrics 2.
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(fragmentShowList2, "");
        adapter.addFragment(fragmentPlaySong, "");
        adapter.addFragment(fragmentLyricsSong, "");
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages' views alive while swiping, so hasView stays true
        // once a page has been created.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setCurrentItem(PAGE_PLAY);

        showSong();
        // Any non-null stored value shows the toggle as on.
        showToggle(tvReplay, Untils.getSetting(this, ServiceConfig.SAVE_REPLAY) != null);
        showToggle(tvRandom, Untils.getSetting(this, ServiceConfig.SAVE_RANDOM) != null);
    }

    private void initControl() {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvDetailPlay:
                        // Only sends the request. The label changes later, through showPlaying,
                        // when the service posts its play or pause event.
                        ServiceConfig.broadcastIntent(DetailActivity.this, ServiceConfig.ACITON_PLAY, "");
                        break;
                    case R.id.tvDetailPrevious:
                        ServiceConfig.broadcastIntent(DetailActivity.this, ServiceConfig.ACITON_PREVIOUS, "");
                        break;
                    case R.id.tvDetailNext:
                        ServiceConfig.broadcastIntent(DetailActivity.this, ServiceConfig.ACITON_NEXT, "");
                        break;
                    case R.id.tvDetailReplay:
                        toggleSetting(tvReplay, ServiceConfig.SAVE_REPLAY);
                        break;
                    case R.id.tvDetailRandom:
                        toggleSetting(tvRandom, ServiceConfig.SAVE_RANDOM);
                        break;
                    case R.id.tvDetailEqualizer:
                        // MainActivity, under this screen, switches to its equalizer page.
                        EventBus.getDefault().post(new EvenBusService(ServiceConfig.EVE_SHOW_EQUALIZER, ""));
                        finish();
                        break;
                }
            }
        };
        tvPlay.setOnClickListener(onClick);
        tvPrevious.setOnClickListener(onClick);
        tvNext.setOnClickListener(onClick);
        tvReplay.setOnClickListener(onClick);
        tvRandom.setOnClickListener(onClick);
        tvEqualizer.setOnClickListener(onClick);

        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drag updates the time text here; showTime writes it for updates
                // that come from the service.
                if (fromUser) {
                    tvCurrentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The bar's max is the duration in milliseconds, so the progress sent is the new
                // position in milliseconds, as a decimal string.
                ServiceConfig.broadcastIntent(DetailActivity.this, ServiceConfig.ACITION_SEEK_TO,
                        String.valueOf(seekBar.getProgress()));
            }
        });
    }

    /**
     * getView is null before the fragment's view is created and after it is destroyed.
     */
    private static boolean hasView(Fragment fragment) {
        return fragment != null && fragment.getView() != null;
    }

    /**
     * Title, artist and, until the service reports the time, the song's length.
     */
    private void showSong() {
        tvTitle.setText(song.getTitle());
        tvArtist.setText(song.getArctis());
        // Position 0 puts the bar back at the start for a new song until the service sends real
        // times.
        showTime((int) song.getDuration(), 0);
    }

    private void showTime(int duration, int position) {
        // The total is updated even while the user is seeking; only the thumb and the current time
        // wait.
        tvTotalTime.setText(formatTime(duration));
        if (seeking) {
            return;
        }
        // Max is set before progress so a new, larger position is not cut down to an old, smaller
        // max. Negative values become 0.
        sbTime.setMax(Math.max(duration, 0));
        sbTime.setProgress(Math.max(position, 0));
        tvCurrentTime.setText(formatTime(position));
    }

    /**
     * Playing shows the pause control and turns the picture; paused shows the play control.
     */
    private void showPlaying(boolean isPlaying) {
        tvPlay.setText(isPlaying ? R.string.player_pause : R.string.player_play);
        if (hasView(fragmentPlaySong)) {
            fragmentPlaySong.rotateImage(isPlaying);
        }
    }

    private void toggleSetting(TextView toggle, String key) {
        // A null setting means the toggle is off now, so the click turns it on.
        boolean on = Untils.getSetting(this, key) == null;
        // On stores "true"; off passes null.
        Untils.setSetting(this, key, on ? "true" : null);
        showToggle(toggle, on);
    }

    private void showToggle(TextView toggle, boolean on) {
        toggle.setTextColor(ContextCompat.getColor(this, on ? R.color.colorYellow : R.color.colorWhite));
    }

    /**
     * Milliseconds as m:ss.
     */
    private static String formatTime(long millis) {
        // Negative input counts as 0, and integer division drops the milliseconds. For example,
        // 61500 gives 61 seconds, which shows as 1:01. %02d pads the seconds, and Locale.US keeps
        // the digits ASCII.
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
