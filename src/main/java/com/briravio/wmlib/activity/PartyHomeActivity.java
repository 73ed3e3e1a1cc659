/*
 * Hosts a three-tab home screen: a non-swipeable pager shows a home child fragment, an
 * activity-list fragment and a personal fragment, and a bottom bar drives that pager. Inside
 * initView the fragment list is filled before the adapter is built, and the bar's selection
 * callback updates the header through switchTitle. Tapping the left header area sends a sign
 * request through HomePresenter for a logged-in user and opens the login screen for anyone else.
 * The presenter answers through the IHomeView callbacks, and each one closes the loading dialog
 * and re-enables the left area.
 */
package com.briravio.wmlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.briravio.common.utils.flyn.Eyes;
import com.briravio.common.widget.NoScrollViewPager;
import com.briravio.lxApp.R;
import com.briravio.wmlib.Iview.IHomeView;
import com.briravio.wmlib.adapter.HomePageAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.fragment.HomeChildFragment;
import com.briravio.wmlib.fragment.PartyActivityFragment;
import com.briravio.wmlib.fragment.PartyMineFragment;
import com.briravio.wmlib.fragment.PartyTrendsFragment;
import com.briravio.wmlib.presenter.HomePresenter;
import com.briravio.wmlib.util.PartyUserUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PartyHomeActivity extends BaseActivity<HomePresenter> implements IHomeView {

    @BindView(R.id.viewpager)
    NoScrollViewPager homePager;
    @BindView(R.id.bottom_tab)
    BottomBarLayout bottomTab;
    /**
     * Pages in tab order, filled once by initFragments and handed to HomePageAdapter, so an index
     * here is the same bottom-bar position that switchTitle receives.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private HomePageAdapter homePageAdapter;
    private PartyTrendsFragment partyTrendsFragment;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_left_title)
    LinearLayout llLeft;
    @BindView(R.id.tv_activity_title)
    TextView tvTitle;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getContentViewId() {
        // The layout id is fully qualified from the wmlib resource class because the imported R is
        // the app's resource class.
        return com.briravio.wmlib.R.layout.activity_party_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarVisible(false);
        // The list must be filled before the adapter is created a few lines below, since the
        // adapter is given this same list.
        initFragments();
        Eyes.setStatusBarFullTransparent(this);
        tvTitle.setText("利辛新时代文明实践中心");
        // With three pages, a limit of 3 keeps every tab's fragment alive, so switching tabs does
        // not recreate them.
        homePager.setOffscreenPageLimit(3);
        homePageAdapter = new HomePageAdapter(getSupportFragmentManager(), this.fragments);
        homePager.setAdapter(homePageAdapter);
        // Linking the bar to the pager lets a tap change the page, and with smooth scrolling off
        // the tap jumps straight to the tab.
        bottomTab.setViewPager(homePager);
        bottomTab.setSmoothScroll(false);
        bottomTab.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                switchTitle(currentPosition);
            }
        });
    }

    /**
     * Position 0 shows the full title and the left area, 1 hides the left area, and 2 hides the
     * whole title bar; any other position leaves the header as it was.
     */
    private void switchTitle(int position) {
        switch (position) {
            case 0:
                tvTitle.setText("利辛新时代文明实践中心");
                llLeft.setVisibility(View.VISIBLE);
                llTitle.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTitle.setText("活动");
                llLeft.setVisibility(View.GONE);
                llTitle.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTitle.setText("我的");
                llLeft.setVisibility(View.GONE);
                llTitle.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adding order fixes the tab positions as 0, 1 and 2; HomeChildFragment gets an empty
     * argument.
     */
    private void initFragments() {
        fragments.add(HomeChildFragment.newInstance(""));
        fragments.add(new PartyActivityFragment());
        fragments.add(new PartyMineFragment());
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-in user sends the sign request at once; anyone else opens the login
                // screen and has to tap again after coming back.
                if (PartyUserUtil.isLogined()) {
                    signQuest();
                } else {
                    startActivity(new Intent(mContext, PartyLoginActivity.class));
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The left area is disabled and the loading dialog is shown before the presenter call, so
     * repeated taps cannot send a second request. The area stays disabled until signSuccess,
     * signFail or toRelogin runs.
     */
    private void signQuest() {
        llLeft.setEnabled(false);
        showLoadingDialog("");
        // The presenter is called only when a stored user exists; getUser is read once for the
        // check and again for the id.
        if (PartyUserUtil.getUser() != null) {
            mPresenter.sign(PartyUserUtil.getUser().getUser_id());
        }
    }

    /**
     * Builds the success dialog from sign_success_layout. Its own close icon dismisses only the
     * dialog, unlike the activity's ivClose, which finishes the screen.
     */
    private void showSignResult() {
        NiceDialog.init().setLayoutId(com.briravio.wmlib.R.layout.sign_success_layout).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                ImageView ivClose = holder.getView(com.briravio.wmlib.R.id.iv_close);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }).setAnimStyle(com.briravio.wmlib.R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    @Override
    public void signSuccess() {
        // Every presenter outcome closes the dialog and re-enables the left area; only success
        // also shows the result dialog.
        dissMissDialog();
        llLeft.setEnabled(true);
        showSignResult();
    }

    @Override
    public void signFail() {
        dissMissDialog();
        llLeft.setEnabled(true);
    }

    @Override
    public void toRelogin() {
        dissMissDialog();
        llLeft.setEnabled(true);
    }
}
