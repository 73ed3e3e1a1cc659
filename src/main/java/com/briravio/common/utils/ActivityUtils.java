/*
 * Provides static helpers that start activities with a custom enter and exit animation passed as
 * an ActivityOptionsCompat bundle. The for-result variants cast the context to Activity, so they
 * need an Activity context. startActivityTransition uses shared-element scene transitions on
 * Lollipop and later and falls back to the same custom animation on older versions.
 */
package com.briravio.common.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.briravio.common.R;

public class ActivityUtils {
    public static void startActivity(Context context, Class clazz) {
        // In makeCustomAnimation the first resource animates the incoming activity and the second
        // the outgoing one.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_right_in, R.anim.slide_left_out);
        Intent intent = new Intent(context, clazz);
        // ActivityCompat passes the options bundle to the platform start call so the animation
        // applies.
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }

    public static void startActivity(Context context, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_right_in, R.anim.slide_left_out);
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }

    public static void startActivityForResult(Context context, Class clazz, Integer requestCode) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_right_in, R.anim.slide_left_out);
        Intent intent = new Intent(context, clazz);
        // The context must be an Activity or the cast throws ClassCastException; requestCode is
        // unboxed, so a null value throws NullPointerException.
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options.toBundle());
    }

    public static void startActivityForResult(Context context, Intent intent, Integer requestCode) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_right_in, R.anim.slide_left_out);
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options.toBundle());
    }

    /***
     * 过渡动画跳转
     * @param context
     * @param intent
     * @param pair 变换元素
     */
    public static void startActivityTransition(Activity context, Intent intent, Pair<View, String>... pair) {
       // Scene transitions need API 21; each pair links a view in this activity to a transition
       // name the started activity uses for its matching view.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context, pair);
            context.startActivity(intent, options.toBundle());
        } else {
            // Below API 21 the pairs are ignored and only the custom slide animation runs.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_right_in, R.anim.slide_left_out);
            ActivityCompat.startActivity(context, intent, options.toBundle());
        }
    }

}
