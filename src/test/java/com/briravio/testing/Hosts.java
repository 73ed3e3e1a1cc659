package com.briravio.testing;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briravio.common.utils.AppUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Starts a fragment the way the app's tabs show it: in an activity, visible. */
public final class Hosts {
    private static final List<ActivityController<MainActivity>> OPENED = new ArrayList<>();

    private Hosts() {
    }

    public static <T extends Fragment> T show(T fragment) {
        ServerRule.await(() -> AppUtils.getAppContext() != null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Starts the main screen; it is closed when the test ends, so its pages stop listening to the app's events. */
    public static MainActivity main() {
        return mainScreen(null).get();
    }

    /** Starts the main screen with the intent that opened it (null: the launcher's); closed when the test ends. */
    public static ActivityController<MainActivity> mainScreen(Intent intent) {
        ServerRule.await(() -> AppUtils.getAppContext() == RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    static void closeMainScreens() {
        for (ActivityController<MainActivity> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Starts the main screen and picks the home tab's channel of that title; returns the channel's page. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T homeChannel(String title) {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        ServerRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        int position = 0;
        while (!title.contentEquals(pager.getAdapter().getPageTitle(position))) {
            position++;
        }
        pager.setCurrentItem(position);
        layout(main.getWindow().getDecorView());
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Lays the view out on a phone-sized screen, so its lists make their rows. */
    public static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The first view of the type under v. */
    public static <T extends View> T find(View v, Class<T> type) {
        return type.cast(find(v, type::isInstance));
    }

    /** The first view under v that matches. */
    public static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
