package com.briravio.lxApp.ui.rmedia.fragment;

import android.os.Bundle;

import com.briravio.lxApp.ui.home.fragment.YQFragment;

/**
 * The weibo (news feed) channel: like the epidemic channel, a web page at the channel's address.
 */
public class WeiBoFragment extends YQFragment {

    public static WeiBoFragment getInstance(String url) {
        WeiBoFragment fragment = new WeiBoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
