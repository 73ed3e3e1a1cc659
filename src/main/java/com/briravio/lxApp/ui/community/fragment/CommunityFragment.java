/*
 * Switches a content area between child fragments through a row of tabs. It also stops Jzvd video
 * playback whenever the fragment is hidden from the user, stopped or paused. changeFragment first
 * re-links any children found by tag ("gt", "sv", "dy"), then hides them all and resets every tab
 * style. In the same transaction it creates the chosen child on first use and shows it. The three
 * child fields are the state that changeFragment and hideFragment share.
 */
package com.briravio.lxApp.ui.community.fragment;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TextViewDrawable;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.activity.DYActivity;
import com.briravio.lxApp.ui.rmedia.fragment.DouYinFragment;

public class CommunityFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.rl_disclose)
    RelativeLayout rlDisclose;
    @BindView(R.id.rl_small_video)
    RelativeLayout rlSmallVideo;
    @BindView(R.id.rl_dy)
    RelativeLayout rlDy;
    @BindView(R.id.tv_tab_01)
    TextViewDrawable tvTab01;
    @BindView(R.id.tv_tab_02)
    TextViewDrawable tvTab02;
    @BindView(R.id.tv_tab_03)
    TextViewDrawable tvTab03;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Each field stays null until its tab is first chosen or until a tagged instance is found in
     * the child FragmentManager.
     */
    private GogoTalkFragment gtFragment;
    private SmallVideoFragment svFragment;
    private DouYinFragment dyFragment;


    @Override
    protected int setContentView() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initView(View view) {
        mTopBar.setTitle("").hideSpace()
                .setBgDrawable(R.drawable.bg_black_juxing).setLeftVisibility(View.GONE);
        // Tab 0 is shown each time the view is set up.
        changeFragment(0);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected void initClick() {
        super.initClick();
        rlDisclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(0);
            }
        });
        rlSmallVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(1);
            }
        });
        rlDy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third tab switches no content; it starts DYActivity, so the current child
                // and the tab styles stay as they were.
                ActivityUtils.startActivity(mContext, DYActivity.class);
            }
        });
    }

    private void changeFragment(int position) {
        FragmentManager fm = getChildFragmentManager();
        // After re-creation the child FragmentManager restores the children but these fields are
        // null again. The tag lookup re-links them, so they are reused and not added a second
        // time.
        if (gtFragment == null) {
            gtFragment = (GogoTalkFragment) fm.findFragmentByTag("gt");
        }
        if (svFragment == null) {
            svFragment = (SmallVideoFragment) fm.findFragmentByTag("sv");
        }
        if (dyFragment == null) {
            dyFragment = (DouYinFragment) fm.findFragmentByTag("dy");
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Only children that already exist are hidden here. A child created in the switch below is
        // added after this call, so it is never hidden in the same transaction.
        hideFragment(transaction);
        switch (position) {
            case 0:
                // Example: the first tap on tab 1 after start-up hides gt, creates sv, adds it
                // under "sv" and shows it, then sets tvTab02 to bold in color_base.
                if (gtFragment == null) {
                    gtFragment = GogoTalkFragment.newInstance(true, "");
                    transaction.add(R.id.fl_content, gtFragment, "gt");
                }
                tvTab01.setTextColor(getActivity().getResources().getColor(R.color.color_base));
                tvTab01.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                transaction.show(gtFragment);
                break;
            case 1:
                if (svFragment == null) {
                    svFragment = SmallVideoFragment.newInstance(true,"xiaoshipin");
                    transaction.add(R.id.fl_content, svFragment, "sv");
                }
                transaction.show(svFragment);
                tvTab02.setTextColor(getActivity().getResources().getColor(R.color.color_base));
                tvTab02.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                if(dyFragment == null){
                    dyFragment = new DouYinFragment();
                    transaction.add(R.id.fl_content, dyFragment, "dy");
                }
                transaction.show(dyFragment);
                tvTab03.setTextColor(getActivity().getResources().getColor(R.color.color_base));
                tvTab03.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            // Any other position still commits a transaction that hides every child and leaves all
            // tabs unselected.
            default:
                break;
        }
        // commit() is asynchronous, so the changes apply on a later main-thread pass. It throws if
        // the host state has already been saved.
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (gtFragment != null) {
            transaction.hide(gtFragment);
        }
        if (svFragment != null) {
            transaction.hide(svFragment);
        }
        if (dyFragment != null) {
            transaction.hide(dyFragment);
        }
        // The style reset lives inside hideFragment, so each case in changeFragment only has to
        // style its own tab.
        setAllUnselected();
    }

    private void setAllUnselected() {
        tvTab01.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTab02.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTab03.setTextColor(getActivity().getResources().getColor(R.color.text_color));
        tvTab01.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTab02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTab03.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("communityFragment", "isVisibleToUser>>> " + isVisibleToUser);
        // Becoming invisible releases every Jzvd player, so playback does not go on behind another
        // page. Becoming visible restores nothing.
        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        // stopLoad, like onPause below, releases players on top of the base class behaviour.
        Jzvd.releaseAllVideos();

    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
