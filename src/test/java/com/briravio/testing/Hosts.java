package com.briravio.testing;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.briravio.common.utils.AppUtils;

import org.robolectric.Robolectric;

/** Starts a fragment the way the app's tabs show it: in an activity, visible. */
public final class Hosts {
    private Hosts() {
    }

    public static <T extends Fragment> T show(T fragment) {
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Lays the view out on a phone-sized screen, so its lists make their rows. */
    public static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }
}
