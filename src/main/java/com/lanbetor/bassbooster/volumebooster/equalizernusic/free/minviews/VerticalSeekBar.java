/*
 * Swaps width and height in measuring and size changes so the base SeekBar lays its track along
 * the view's height, then turns the canvas so the bar is drawn upright. This class handles touches
 * itself and never passes them to the base class. trackTouch turns the Y position into progress
 * and sets it while the touching flag is raised, and the wrapped listener reports those changes as
 * coming from the user. The start and stop tracking callbacks are called directly from
 * onTouchEvent.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.minviews;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: it is drawn turned by -90 degrees, so progress 0 is at the bottom,
 * and a touch sets the progress from its height. Changes made by a touch reach the
 * OnSeekBarChangeListener with fromUser true.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * Kept here because onTouchEvent calls onStartTrackingTouch and onStopTrackingTouch itself;
     * the base class never sees the touches and so never calls them.
     */
    private OnSeekBarChangeListener listener;
    /**
     * True only while trackTouch's setProgress runs. A plain setProgress reports fromUser false,
     * so this flag is how touch-made changes get reported as the user's.
     */
    private boolean touching;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class measures with the specs swapped, and the result is swapped back, so a
        // view laid out tall gets a long track.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // the bar lays out its track along its height
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After the turn, the base class's x axis points up the screen. Shifting by -height moves
        // its 0..height range into view, with progress 0 at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Before layout the size is 0, so there is no track to place the thumb on yet.
        if (getWidth() > 0 && getHeight() > 0) {
            // puts the thumb back on the upright track
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener l) {
        listener = l;
        // Null clears both the stored listener and the base one, so no wrapper is left calling a
        // null listener.
        if (l == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A change made from a touch is reported with fromUser true even though it went
                // through setProgress.
                l.onProgressChanged(seekBar, progress, fromUser || touching);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                l.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                l.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the vertical drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // Sets the progress on DOWN, so a tap moves the thumb straight to the touch point.
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                // The last position is applied before onStopTrackingTouch, so the stop callback
                // reads the final progress.
                trackTouch(event);
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Returns true for every action so the rest of the gesture keeps coming to this view.
        return true;
    }

    /** Sets the progress from the touch's height above the bottom of the track. */
    private void trackTouch(MotionEvent event) {
        // turned by -90 degrees, the bar's left padding lies at the bottom
        int available = getHeight() - getPaddingLeft() - getPaddingRight();
        // For example, height 300 with 10px padding on each side gives available = 280. A touch at
        // y 150 gives fromBottom = 140, which is scale 0.5, or progress 50 of 100. A touch below
        // the track goes negative and a touch above it goes past max; the next lines clamp both.
        float fromBottom = getHeight() - getPaddingLeft() - event.getY();
        // Zero available height gives progress 0 instead of dividing by zero.
        float scale = available > 0 ? fromBottom / available : 0f;
        int progress = Math.round(scale * getMax());
        progress = Math.max(0, Math.min(getMax(), progress));

        touching = true;
        // finally resets the flag even if a listener throws, so later changes made from code are
        // not reported as the user's.
        try {
            setProgress(progress);
        } finally {
            touching = false;
        }
    }
}
