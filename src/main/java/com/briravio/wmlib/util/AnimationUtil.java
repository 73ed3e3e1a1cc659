/*
 * Slides views up or down by multiples of their own height with view animations, and animates
 * ProgressBars with property animators. animationToUp and animationToDown move a view away from
 * its layout position, and animationUpReverse and animationDownReverse start at those same offsets
 * and return it to position zero. Only animationToUp changes visibility, setting GONE at the end.
 * The slides last 300 ms. startDismissAnimation fades a bar while filling it toward 100, and
 * startProgressAnimation moves it from one value to another.
 */
package com.briravio.wmlib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

/**
 * 各种动画效果
 */
public class AnimationUtil {
    /**
     * 底部上移动画
     */
    public static void animationToUp(View view) {
        // Y runs from 0 to -1 times the view's own height, so a 200px tall view ends 200px above
        // its layout position.
        TranslateAnimation animation_up = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animation_up.setDuration(300);
        // fillEnabled together with fillAfter keeps the last translated frame drawn after the
        // animation ends instead of snapping back.
        animation_up.setFillEnabled(true);// 使其可以控制animation结束时的状是否执行
        animation_up.setFillAfter(true);
        animation_up.setFillBefore(false);
        animation_up.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the filled offset, so the view would jump back into
                // place; setting GONE right after is what keeps it out of sight.
                view.clearAnimation();
                view.invalidate();
                view.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(animation_up);
    }

    /**
     * 底部下移动画
     */
    public static void animationToDown(View view) {
        // Ends 1.5 view heights down, so a 200px view slides 300px. The view stays VISIBLE and is
        // held there only by fill-after.
        TranslateAnimation animation_down = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.5F);
        animation_down.setDuration(300);
        animation_down.setFillEnabled(true);// 使其可以控制animation结束时的状是否执行
        animation_down.setFillAfter(true);
        view.startAnimation(animation_down);

    }

    public static void animationUpReverse(View view) {
        // Starts one height above position zero and slides back, mirroring animationToUp. It does
        // not change visibility, so a view left GONE by animationToUp stays hidden unless the
        // caller shows it.
        TranslateAnimation animation_up_reverse = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0F);
        animation_up_reverse.setDuration(300);
        animation_up_reverse.setFillEnabled(true);// 使其可以控制animation结束时的状是否执行
        animation_up_reverse.setFillAfter(true);
        view.startAnimation(animation_up_reverse);
    }

    public static void animationDownReverse(View view) {
        // Starts 1.5 heights down and returns to 0, mirroring animationToDown.
        TranslateAnimation animation_down_reverse = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1.5F,
                Animation.RELATIVE_TO_SELF, 0F);
        animation_down_reverse.setDuration(300);
        animation_down_reverse.setFillEnabled(true);// 使其可以控制animation结束时的状是否执行
        animation_down_reverse.setFillAfter(true);
        view.startAnimation(animation_down_reverse);
    }

    public static void startDismissAnimation(int progress, ProgressBar pb,AnimationFinishCallback finishCallback) {
        // Animates alpha through the "alpha" setter from fully opaque to transparent over 1500 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(pb, "alpha", 1f, 0f);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (pb != null) {
                    float fraction = valueAnimator.getAnimatedFraction();
                    // Progress is pushed from the given value toward 100 as the fraction grows.
                    // For example, with progress 40 the offset is 60, and at fraction 0.5 the bar
                    // shows 40 + 30 = 70.
                    int offset = 100 - progress;
                    pb.setProgress((int) (progress + offset * fraction));
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (pb != null) {
                    // Resets to 0 and hides the bar so the next load starts empty. The callback
                    // runs only when pb is non-null and after the bar is hidden.
                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                    if (finishCallback!=null){
                        finishCallback.animationFinish();
                    }
                }
            }
        });
        anim.start();
    }

    public static void startProgressAnimation(int newProgress, ProgressBar pb,int currentProgress) {
        // Drives setProgress from currentProgress to newProgress over 300 ms. The start value
        // comes from the caller, so passing a stale one makes the bar jump first.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public interface AnimationFinishCallback{
        void animationFinish();
    }
}
