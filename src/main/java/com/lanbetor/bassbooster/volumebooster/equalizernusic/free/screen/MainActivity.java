/*
 * Hosts the app's four main pages in a pager and keeps a row of four icons and the toolbar title
 * in step with the page shown. Page changes come from icon clicks, pager selection and an EventBus
 * message, and each of them goes through onTabs, so icon tint and toolbar text are set in one
 * place. onCreate binds views, registers for events, reads an optional Song from the launch intent
 * and then builds the pager. The song must be read before initViews checks it. Opening the track
 * list page can start the storage permission flow, which ends with the track list fragment loading
 * its data.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adapter.CustomFragmentPagerAdapter;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adsspace.ScpMasterAd;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.minviews.BottomNavigationViewHelper;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.EvenBusService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.model.Song;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service.MyService;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentBooster;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentTractList;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.FragmentVolumeDetails;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.frm_equalizer_manager.FragmentEqualizerManager;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.NonSwipeableViewPager;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils.Untils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Set from the launch intent extra "open app from notification". It is null when the activity
     * was started without that extra, and then the pager opens on the first page.
     */
    public Song song;
    @BindView(R.id.tabs)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.view_pager)
    public NonSwipeableViewPager viewPager;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.iv_booster)
    ImageView ivBooster;
    @BindView(R.id.iv_equalizer)
    ImageView ivEqualizer;
    @BindView(R.id.iv_volume_control)
    ImageView ivVolumeControl;
    @BindView(R.id.iv_track_list)
    ImageView ivTrackList;
    /**
     * The same instance that is added to the pager as page 3. It is kept so the permission paths
     * can call initData and initControl on the exact fragment being shown.
     */
    private FragmentTractList fragmentTractList;
    private CustomFragmentPagerAdapter adapter;

    /**
     * Request code used by both requestPermissions calls in askForPermission and checked again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 1;

    public Song getSong() {
        return song;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy. Without it onEventClick
        // would never be delivered.
        EventBus.getDefault().register(this);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // Must run before initViews, which reads song to decide the opening page.
        song = (Song) getIntent().getSerializableExtra("open app from notification");
        ScpMasterAd.showAdsStartApp(this);
        initViews();
        initControll();
    }

    /**
     * Switches to the equalizer page (index 1) when the message is "show tag equalizer" and
     * ignores any other message. A null message would throw NullPointerException from the string
     * switch.
     */
    @Subscribe
    public void onEventClick(EvenBusService evenBusService) {
        String check = evenBusService.getMsg();
        switch (check) {
            case "show tag equalizer":
                onTabs(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Loads the track list at once when both permissions are held, or below API 23, where
     * permissions are granted at install. Otherwise it asks for them with request code
     * MY_PERMISSIONS_REQUEST_STORAGE, and onRequestPermissionsResult finishes the load.
     */
    public void askForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {

                fragmentTractList.initData();
                fragmentTractList.initControl();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WAKE_LOCK)) {
                // This request also asks for READ_PHONE_STATE, while the last branch asks only for
                // the two permissions checked above. In both requests READ_EXTERNAL_STORAGE stays
                // first.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK,
                        Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_STORAGE);

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK},
                        MY_PERMISSIONS_REQUEST_STORAGE);
            }
        } else {
            fragmentTractList.initData();
            fragmentTractList.initControl();
        }
    }

    /**
     * Resets all four icons to white, then tints only the icon for position yellow and sets the
     * matching toolbar title and subtitle. For example, position 2 highlights ivVolumeControl and
     * shows the volume-control strings. A position outside 0 to 3 leaves every icon white and the
     * toolbar unchanged. The positions must match the fragment order in initViews.
     */
    public void onTabs(int position) {
        ivBooster.setColorFilter(getResources().getColor(R.color.colorWhite));
        ivEqualizer.setColorFilter(getResources().getColor(R.color.colorWhite));
        ivVolumeControl.setColorFilter(getResources().getColor(R.color.colorWhite));
        ivTrackList.setColorFilter(getResources().getColor(R.color.colorWhite));
        switch (position) {
            case 0:
                ivBooster.setColorFilter(getResources().getColor(R.color.colorYellow));
                toolbar.setTitle(getResources().getString(R.string.app_name));
                toolbar.setSubtitle(getResources().getString(R.string.sub_title_splash));
                break;
            case 1:
                ivEqualizer.setColorFilter(getResources().getColor(R.color.colorYellow));
                toolbar.setTitle(getResources().getString(R.string.equalizer_title));
                toolbar.setSubtitle(getResources().getString(R.string.equalizer_subtitle));
                break;
            case 2:
                ivVolumeControl.setColorFilter(getResources().getColor(R.color.colorYellow));
                toolbar.setTitle(getResources().getString(R.string.header_volume_control));
                toolbar.setSubtitle(getResources().getString(R.string.description_volume_control));
                break;
            case 3:
                toolbar.setTitle(getResources().getString(R.string.visualizer_title));
                toolbar.setSubtitle(getResources().getString(R.string.visualizer_subtitle));
                ivTrackList.setColorFilter(getResources().getColor(R.color.colorYellow));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Sets MyService's static flag back to true as this activity is destroyed, then drops the
        // EventBus registration made in onCreate.
        MyService.CANCLICKNOTIFI = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initControll() {
        // Every page selection re-runs onTabs, including selections made by setCurrentItem, so
        // code that changes the page without calling onTabs still gets the right icon and title.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates my_toolbar into the toolbar that initViews installs as the action bar. Its
        // setting item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.my_toolbar, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the setting item starts SettingActivity. Every item, this one included, still goes
        // on to the superclass handler.
        if (item.getItemId() == R.id.setting) {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * init all default view
     */
    @SuppressLint("NewApi")
    private void initViews() {
        setSupportActionBar(toolbar);
        // Selects the booster item in the bottom navigation before the pager exists. When a song
        // was passed in, this is replaced by the track list item further down.
        bottomNavigationView.setSelectedItemId(R.id.action_booster);

        // Sets icons and toolbar for page 0 directly, because no page-change event fires for the
        // pager's initial page.
        onTabs(0);

        // add 4 fragment to custom fragment pager adapter
        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FragmentBooster.newInstance(), "");
        adapter.addFragment(FragmentEqualizerManager.newInstance(), "");
        adapter.addFragment(FragmentVolumeDetails.newInstance(), "");
        // Created on its own line so the field holds a reference to the exact fragment the pager
        // shows.
        fragmentTractList = FragmentTractList.newInstance();
        adapter.addFragment(fragmentTractList, "");
        viewPager.setAdapter(adapter);
        // The limit equals the page count (4), so no page is destroyed when it leaves the screen.
        // Every fragment, fragmentTractList included, stays alive across tab switches.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // A song from the notification intent opens the track list page: icons, pager and bottom
        // navigation all move to index 3.
        if (song != null) {
            onTabs(3);
            viewPager.setCurrentItem(3);
            bottomNavigationView.setSelectedItemId(R.id.action_tract_list);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read, which is READ_EXTERNAL_STORAGE, first in each request
        // array.
        if (requestCode == MY_PERMISSIONS_REQUEST_STORAGE) {
            // An empty grantResults array, which can arrive when the request is interrupted, loads
            // nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fragmentTractList.initData();
                fragmentTractList.initControl();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Maps each icon to its page index. It calls onTabs first so the highlight changes even when
     * that page is already current. Only the track list icon checks the stored "check permission"
     * setting, and it calls askForPermission when that setting is null.
     */
    @OnClick({R.id.iv_booster, R.id.iv_equalizer, R.id.iv_volume_control, R.id.iv_track_list})
    void onTabsSelect(View v) {
        switch (v.getId()) {
            case R.id.iv_booster:
                onTabs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_equalizer:
                onTabs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_volume_control:
                onTabs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.iv_track_list:
                onTabs(3);
                viewPager.setCurrentItem(3);
                if (Untils.getSetting(this, "check permission") == null) {
                    askForPermission();
                }
                break;
        }
    }
}
