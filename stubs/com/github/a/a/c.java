/*
 * Stand-in for a view-animation library that the app calls under this short name and that no
 * registry here serves. It animates the view for real with Android's property animators:
 * a(view) begins, a(long) sets the duration, d(..) the alpha values, g(..) the scale values,
 * j(..) the rotation values, a(Interpolator) the interpolator, a(int) the repeat count,
 * b(int) the repeat mode, and e() starts.
 */
package com.github.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final View view;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private long duration = 1000;
    private Interpolator interpolator;
    private int repeatCount;
    private int repeatMode = ObjectAnimator.RESTART;

    private c(View view) {
        this.view = view;
    }

    public static c a(View view) {
        return new c(view);
    }

    public c a(long duration) {
        this.duration = duration;
        return this;
    }

    public c d(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, values));
        return this;
    }

    public c g(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, values));
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, values));
        return this;
    }

    public c j(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, View.ROTATION, values));
        return this;
    }

    public c a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public c a(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public c b(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public void e() {
        List<Animator> items = new ArrayList<>();
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode);
            items.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(items);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.start();
    }
}
