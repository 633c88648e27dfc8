/*
 * Builds a screen whose ViewPager holds three discover fragments, all set up once in onCreate from
 * the activity's layout.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adapter.CustomFragmentPagerAdapter;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.discover.FragmentDiscover1;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.discover.FragmentDiscover2;
import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.subscreen.discover.FragmentDiscover3;

/**
 * Pages through the three discover pages.
 */
public class DiscoverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        // Pages appear in the order they are added, so FragmentDiscover1 is shown first; the empty
        // strings leave every page without a title.
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentDiscover1(), "");
        adapter.addFragment(new FragmentDiscover2(), "");
        adapter.addFragment(new FragmentDiscover3(), "");
        ViewPager viewPager = findViewById(R.id.view_pager_discover);
        // The adapter is filled before it is set, so the pager sees all three pages on its first
        // layout.
        viewPager.setAdapter(adapter);
    }
}
