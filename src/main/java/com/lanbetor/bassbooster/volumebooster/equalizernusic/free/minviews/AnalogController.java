/*
 * Draws a dimmed track arc, a yellow arc up to the progress, a filled knob with a rim, and a dot
 * on the knob at the progress angle. The view asks for 120dp square unless the parent sets a size.
 * Touch down and move go to turnTo, which turns the finger's angle around the centre into a
 * progress step and tells the listener only when the step changes. setProgress changes the value
 * without telling the listener. The progress field is the only state that drawing and touch
 * handling share.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.minviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

/**
 * A round knob. Dragging around its centre turns it through the progress values
 * 0 .. getMaxProgress() - 1 over a 270 degree arc that starts at the lower left; the arc is
 * filled up to the progress and a dot on the knob points at it.
 */
public class AnalogController extends View {

    /**
     * Progress runs from 0 to 19, so each step is 270 / 19, about 14.2 degrees of arc.
     */
    private static final int MAX_PROGRESS = 20;
    /** Canvas angle (clockwise from 3 o'clock) where progress 0 sits: the lower left. */
    private static final float START_ANGLE = 135f;
    /**
     * 270 degrees leaves a 90 degree gap at the bottom, from canvas angle 45 to 135.
     */
    private static final float SWEEP_ANGLE = 270f;
    private static final int DEFAULT_SIZE_DP = 120;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    /**
     * Converts the dp sizes (stroke widths and default size) to pixels. init sets it before any
     * measuring happens.
     */
    private float density;
    private int progress;
    private onProgressChangedListener listener;

    public AnalogController(Context context) {
        super(context);
        init(context);
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnalogController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        int white = ContextCompat.getColor(context, R.color.colorWhite);
        int yellow = ContextCompat.getColor(context, R.color.colorYellow);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(white);
        // Set after setColor because setColor also replaces the alpha.
        trackPaint.setAlpha(80);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(yellow);

        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

        knobRimPaint.setStyle(Paint.Style.STROKE);
        knobRimPaint.setStrokeWidth(2 * density);
        knobRimPaint.setColor(white);

        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(yellow);
    }

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    /** Shows the given progress (kept within 0 .. getMaxProgress() - 1) without telling the listener. */
    public void setProgress(int progress) {
        // No listener call, so a caller that restores a stored value gets no echo back.
        this.progress = clamp(progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 120dp at density 2 gives 240px. resolveSize takes the parent's size under
        // EXACTLY and the smaller of the two under AT_MOST.
        int size = Math.round(DEFAULT_SIZE_DP * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getRadius();
        // A zero-sized view, or padding that uses up the whole view, leaves nothing to draw and
        // would give negative arc bounds.
        if (radius <= 0) {
            return;
        }
        float cx = getCenterX();
        float cy = getCenterY();
        // The arc is inset by half the stroke width so the stroke stays inside the view.
        float arcRadius = radius - progressPaint.getStrokeWidth() / 2;
        arcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);

        // Dividing by 19 lets progress 19 fill the whole 270 degrees. For example, progress 10
        // gives 10 / 19 ≈ 0.526, which is an arc of about 142 degrees.
        float fraction = (float) progress / (MAX_PROGRESS - 1);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * fraction, false, progressPaint);

        float knobRadius = radius * 0.75f;
        canvas.drawCircle(cx, cy, knobRadius, knobPaint);
        canvas.drawCircle(cx, cy, knobRadius, knobRimPaint);

        // Canvas angles run clockwise with y pointing down, so cos and sin of the same angle that
        // drawArc uses put the dot at the end of the yellow arc. Progress 0 puts it at 135
        // degrees, the lower left.
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float dotDistance = knobRadius * 0.7f;
        canvas.drawCircle(cx + dotDistance * (float) Math.cos(angle),
                cy + dotDistance * (float) Math.sin(angle),
                knobRadius * 0.12f, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag partway through.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                turnTo(event.getX(), event.getY());
                // Returning true on DOWN is what brings the MOVE events that follow to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                turnTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns the knob towards the point, and tells the listener when the progress changes. */
    private void turnTo(float x, float y) {
        // Measured from the centre of the padded content area, the same centre onDraw uses.
        float dx = x - getCenterX();
        float dy = y - getCenterY();
        // too near the centre to tell a direction
        if (Math.hypot(dx, dy) < getRadius() * 0.15f) {
            return;
        }
        // atan2 with y pointing down gives degrees clockwise from 3 o'clock in the range
        // -180..180, the same system as START_ANGLE.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // The double modulo brings negative values into 0..360. A finger straight above the centre
        // gives atan2 = -90, then -90 - 135 = -225, and (-225 % 360 + 360) % 360 = 135. That is
        // round(135 / 270 * 19) = round(9.5) = 10.
        float fromStart = (float) (((angle - START_ANGLE) % 360 + 360) % 360);
        // The gap covers 270..360 from the start and is split at 315. A finger straight below the
        // centre gives 90 - 135 → 315, which is not above 315, so it goes to SWEEP_ANGLE, the
        // maximum.
        if (fromStart > SWEEP_ANGLE) {
            // the gap at the bottom: the nearer end of the arc
            fromStart = fromStart > (SWEEP_ANGLE + 360) / 2 ? 0 : SWEEP_ANGLE;
        }
        // fromStart is at most 270 here, so the rounded value is at most 19. clamp only keeps it
        // within range.
        int newProgress = clamp(Math.round(fromStart / SWEEP_ANGLE * (MAX_PROGRESS - 1)));
        // Repeated moves within the same step do not redraw and do not call the listener.
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(MAX_PROGRESS - 1, value));
    }

    private float getCenterX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float getCenterY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * Half the smaller side, so the knob fits in a view that is not square. The result can be zero
     * or negative when the padding fills the view.
     */
    private float getRadius() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w, h) / 2f;
    }
}
