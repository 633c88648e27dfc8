/*
 * Wraps ViewPager so that touches never move it, leaving the code that owns it to pick the page.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes: its page changes only through setCurrentItem.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the page's own views, and the false from
        // onTouchEvent drops any touch that reaches the pager itself.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
