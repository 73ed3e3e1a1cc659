/*
 * Static helpers for short view animations. Translate animations run for 300 ms and move a view by
 * multiples of its own size, either hiding it at the end or leaving it drawn at the offset.
 * animationUpReverse undoes animationToUp, and animationDownReverse undoes animationToDown, each
 * starting from the offset the forward one ends at. startProgressAnimation eases a ProgressBar
 * between two values. startDismissAnimation fills the bar to 100 while fading it out, then hides
 * it and reports through AnimationFinishCallback.
 */
package com.briravio.lxApp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

public class AnimationUtil {

    /**
     * 向上隐藏动画
     */
    public static void animationToUp(final View view) {
        // RELATIVE_TO_SELF makes each value a multiple of the view's own size, so toY -1 moves it
        // up by exactly its height: a 120 px tall view goes from 0 to -120 px.
        TranslateAnimation animation_up = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        animation_up.setDuration(300);
        animation_up.setFillEnabled(true);
        animation_up.setFillAfter(true);
        animation_up.setFillBefore(false);
        animation_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the offset held by fill after, so the view would
                // snap back. Setting GONE right after hides it and frees its layout space instead.
                view.clearAnimation();
                view.invalidate();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation_up);
    }

    /**
     * 从上往下动画
     */
    public static void animationToDown(final View view) {
        // Moves down by 1.5 view heights. With no end listener the view stays visible and drawn at
        // that offset through fill after, while layout still places it at its original spot.
        TranslateAnimation animation_down = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.5f);
        animation_down.setDuration(300);
        animation_down.setFillEnabled(true);
        animation_down.setFillAfter(true);
        view.startAnimation(animation_down);
    }

    /**
     * 从左往右动画
     */
    public static void animationToRight(final View view) {
        // Slides the view right by one width, then clears it and sets GONE, as animationToUp does
        // vertically.
        TranslateAnimation animation_up = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation_up.setDuration(300);
        animation_up.setFillEnabled(true);
        animation_up.setFillAfter(true);
        animation_up.setFillBefore(false);
        animation_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.invalidate();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation_up);
    }

    /**
     * 向右平移动画，结束后保持可见
     */
    public static void animationToLeft(final View view) {
        // Same rightward slide by one width as animationToRight, but the end listener sets
        // VISIBLE, so after clearing the view shows again at its layout position.
        TranslateAnimation animation_up = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation_up.setDuration(300);
        animation_up.setFillEnabled(true);
        animation_up.setFillAfter(true);
        animation_up.setFillBefore(false);
        animation_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.invalidate();
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation_up);
    }

    /**
     * 向上隐藏动画 反
     */
    public static void animationUpReverse(final View view) {
        // Starts one height above and slides down to the layout position. It doesn't touch
        // visibility, so a view left GONE by animationToUp stays hidden unless it is shown
        // elsewhere.
        TranslateAnimation animation_up_reverse = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        animation_up_reverse.setDuration(300);
        animation_up_reverse.setFillEnabled(true);
        animation_up_reverse.setFillAfter(true);
        view.startAnimation(animation_up_reverse);
    }

    /**
     * 从上往下动画 反
     */
    public static void animationDownReverse(final View view) {
        // Starts 1.5 heights below, where animationToDown ends, and slides back up to the layout
        // position.
        TranslateAnimation animation_down_reverse = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, 0);
        animation_down_reverse.setDuration(300);
        animation_down_reverse.setFillEnabled(true);
        animation_down_reverse.setFillAfter(true);
        view.startAnimation(animation_down_reverse);
    }

    /**
     * 从右往左动画 反
     */
    public static void animationRightReverse(final View view) {
        // Starts 1.5 widths to the right and slides left to the layout position, then fill after
        // holds it at offset zero.
        TranslateAnimation animation_down_reverse = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation_down_reverse.setDuration(300);
        animation_down_reverse.setFillEnabled(true);
        animation_down_reverse.setFillAfter(true);
        view.startAnimation(animation_down_reverse);
    }

    /**
     * 进度条补满并淡出消失动画
     */
    public static void startDismissAnimation(final int progress, final ProgressBar pb, final AnimationFinishCallback finishCallback) {
        // One animator does both jobs: its alpha runs from 1 to 0 over 1500 ms, and its fraction
        // drives the progress fill.
        ObjectAnimator anim = ObjectAnimator.ofFloat(pb, "alpha", 1f, 0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (pb != null) {

                    // The fraction is the decelerated 0 to 1 value, so the fill moves fast at
                    // first. From progress 40 the offset is 60, so fraction 0.5 shows 40 + 30 =
                    // 70, and fraction 1 shows 100.
                    float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                    int offset = 100 - progress;
                    pb.setProgress((int) (progress + offset * fraction));
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar to 0 and hides it before calling back, so the next load starts
                // empty. Nothing runs here, the callback included, when pb is null.
                if (pb != null) {
                    pb.setProgress(0);
                    pb.setVisibility(View.GONE);
                    if (finishCallback != null) {
                        finishCallback.animationFinish();
                    }
                }
            }
        });
        anim.start();
    }


    /**
     * 开始加载动画
     */
    public static void startProgressAnimation(final int newProgress, final ProgressBar pb, int currentProgress) {
        // Animates the int progress property through the bar's setProgress. For example, 20 to 60
        // eases out over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(pb, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }


    /**
     * Called once the dismiss animation has ended, after the bar is reset and hidden.
     */
    public interface AnimationFinishCallback {
        void animationFinish();
    }
}
