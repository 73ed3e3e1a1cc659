/*
 * Shows a web page in the shared X5 web fragment with its top bar hidden. getInstance stores the
 * page address in the arguments under "intent_param", and getUrl reads it back from there.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.briravio.common.base.BaseWebX5Fragment;

/**
 * The epidemic channel: shows the web page at the channel's address.
 */
public class YQFragment extends BaseWebX5Fragment {

    public static YQFragment getInstance(String url) {
        YQFragment fragment = new YQFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        topBar.setVisibility(View.GONE);
    }

    @Override
    public String getUrl() {
        return getArguments().getString("intent_param");
    }
}
