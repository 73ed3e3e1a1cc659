/*
 * Hosts the main screen: a top bar, a five-page ViewPager and five bottom tab buttons. Touching a
 * tab runs knobDown, which sets index and the title, and every tab change, whether from a touch, a
 * SWITCH_TAB bus message or restored state, runs setNormal, switchFragment and selectTab in that
 * order so the highlighted tab matches the page at index. initView also requests storage
 * permissions, starts the update check and online statistics, and may show an agreement dialog
 * that cannot be dismissed by tapping outside it. The top bar image fetched in getTitleImg sets
 * titleBg, which selectTab reads to pick the status bar mode. Back goes first to the video player,
 * then to the web page on page 3, then to a two-press exit.
 */
package com.briravio.lxApp.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.BaseFragment;
import com.briravio.common.base.BaseFragmentPagerAdapter;
import com.briravio.common.base.BaseWebX5Fragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.callback.FragmentKeyDown;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.utils.staticUtil.OnLineImpl;
import com.briravio.common.utils.staticUtil.OnLineStatics;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.fragment.BLFragment;
import com.briravio.lxApp.ui.home.fragment.DJFragment;
import com.briravio.lxApp.ui.home.fragment.HomeFragment;
import com.briravio.lxApp.ui.matrix.fragment.MatrixFragment;
import com.briravio.lxApp.ui.mine.MineActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.update.UpdateManager;
import com.briravio.lxApp.utils.Clickable;
import com.briravio.lxApp.utils.InstallApkUtil;
import com.briravio.wmlib.activity.PartyHomeActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class MainActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Key of the LiveDataBus channel whose Integer values switch the current page; switchTab
     * observes it.
     */
    public static final String SWITCH_TAB = "switch_tab";
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.rl_tab01)
    RelativeLayout mRl01;
    @BindView(R.id.rl_tab02)
    RelativeLayout mRl02;
    @BindView(R.id.rl_tab03)
    RelativeLayout mRl03;
    @BindView(R.id.rl_tab04)
    RelativeLayout mRl04;
    @BindView(R.id.rl_tab05)
    RelativeLayout mRl05;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    @BindView(R.id.iv_03)
    ImageView iv_03;
    @BindView(R.id.iv_04)
    ImageView iv_04;
    @BindView(R.id.iv_05)
    ImageView iv_05;
    @BindView(R.id.tv_tab_01)
    TextView tv_tab1;
    @BindView(R.id.tv_tab_02)
    TextView tv_tab2;
    @BindView(R.id.tv_tab_03)
    TextView tv_tab3;
    @BindView(R.id.tv_tab_04)
    TextView tv_tab4;
    @BindView(R.id.tv_tab_05)
    TextView tv_tab5;
    private BaseFragmentPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Page shown in the pager, 0 to 4; onSaveInstanceState keeps it across recreation.
     */
    private int index = 0;
    /**
     * Top bar image address from getTitleImg, empty until that request returns a thumb; selectTab
     * uses dark status bar mode only when it is not empty.
     */
    private String titleBg = "";
    /**
     * Kept apart from mFragments so onKeyDown can hand it the back key while page 3 is showing.
     */
    private DJFragment djFragment;
    /**
     * Last downloaded update package, installed again from onActivityResult.
     */
    private File downApkFile;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        topBar.setLeftVisibility(View.GONE);
        requestPermission();
        initViewPager();
        mRl01.setOnTouchListener(this);
        mRl02.setOnTouchListener(this);
        mRl03.setOnTouchListener(this);
        mRl04.setOnTouchListener(this);
        mRl05.setOnTouchListener(this);
        // With this activity as lifecycle owner, bus values reach switchTab only while the
        // activity is active, and LiveData drops the observer on destroy.
        LiveDataBus.get().with(SWITCH_TAB, Integer.class).observe(this, switchTab);
        checkApk();
        statistic();
        // The dialog keeps coming back on each launch until the user taps agree, which stores a
        // non-empty value under this key.
        if (StringUtils.isEmpty(SpUtils.getString("show_ysxy"))) {
            showYSXYDialog();
        }
        // One-time cleanup: the stored user is removed on the first launch where this flag is
        // empty, and the flag is then set so later launches skip it.
        if (StringUtils.isEmpty(SpUtils.getString("clear_old_user"))) {
            SpUtils.remove("user_info");
            SpUtils.put("clear_old_user", "true");
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The top bar image request starts only after the base title bar setup.
        getTitleImg();
    }

    private void showYSXYDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.pop_ysxy_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvNoAgree = holder.getView(R.id.tv_cancel);
                        TextView tvAgree = holder.getView(R.id.tv_sure);
                        TextView tvClick = holder.getView(R.id.tv_click);
                        String tt = "   如您同意";
                        String fw = "《用户协议》";
                        String yx = "《隐私协议》";
                        // Span offsets come from the part lengths: tt is 7 chars and each title 6,
                        // so the first title spans 7 to 13, the one-char separator sits at 13, and
                        // the second title spans 14 to 20.
                        SpannableString ss = new SpannableString(tt + fw + "与" + yx + "，可点击“同意”开始使用我们的产品和相关服务。");
                        // The two agreement titles inside the text open their web pages
                        ss.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("title", "用户协议");
                                intent.putExtra("url",RetrofitApi.getBaseUrl() + "apk/yonghu.html");
                                ActivityUtils.startActivity(mContext,intent);
                            }
                        }, true), tt.length(), (tt + fw).length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("title", "隐私协议");
                                intent.putExtra("url",RetrofitApi.getBaseUrl() + "apk/xieyi.html");
                                ActivityUtils.startActivity(mContext,intent);
                            }
                        }, true), (tt + fw).length() + 1, (tt + fw).length() + 1 + yx.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvClick.setText(ss);
                        // Without LinkMovementMethod the ClickableSpans would not react to taps.
                        tvClick.setMovementMethod(LinkMovementMethod.getInstance());
                        tvNoAgree.setOnClickListener(v -> {
                            dialog.dismiss();
                            // Declining closes the activity without storing the flag, so the
                            // dialog shows again on the next launch.
                            MainActivity.this.finish();
                        });

                        tvAgree.setOnClickListener(v -> {
                            dialog.dismiss();
                            // Any non-empty value works here; initView only checks for empty.
                            SpUtils.put("show_ysxy", "false");
                        });
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    /**
     * Asks for storage read and write; a grant does nothing more, and a denial only shows a toast
     * asking the user to turn them on.
     */
    private void requestPermission() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {

                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        ToastUtils.showToast("请打开手机相应权限");
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void statistic() {
        // Registers on the shared OnLineStatics instance: a duration report sends one statistics
        // operation and an alive report sends two, each as its own request.
        OnLineStatics.getInstance().setOnLineListener(new OnLineImpl() {
            @Override
            public void onReportDuration(String duration) {
                lineStatistic("delete_exsitEquipment");
            }

            @Override
            public void onReportAlive() {
                lineStatistic("recipient_Equipment");
                lineStatistic("app_onlineNums");
            }
        });
    }

    /**
     * Fire-and-forget report carrying the operation name, the current time in whole seconds (5,250
     * ms becomes 5 by integer division) and this device's id; success and failure are only logged.
     */
    private void lineStatistic(String opration) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "appstatistics");
        map.put("f", opration);
        map.put("dateline", System.currentTimeMillis() / 1000);
        map.put("equipment", AppUtils.getUniqueId(mContext));
        // Only the c and f entries tell this call apart from the one in getTitleImg, which uses
        // the same baseQuest method.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(map);

        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                Log.i("MainActivity", "操作成功>> " + opration);
            }

            @Override
            protected void onFail(String errorMsg) {
                Log.i("MainActivity", "操作成功失败>>" + opration + ":" + errorMsg);
            }
        });
    }

    /**
     * Reads an optional content object: a non-empty thumb turns on dark status bar mode, is kept
     * in titleBg and is loaded as the top bar background, and a non-empty androidcolor becomes the
     * title text color. A failure is ignored, so titleBg stays empty and selectTab keeps light
     * mode.
     */
    private void getTitleImg() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "index");
        map.put("f", "topappads");
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).baseQuest(map);

        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                JSONObject contentObject = response.getJSONObject("content");
                if (contentObject != null) {
                    if (!StringUtils.isEmpty(contentObject.getString("thumb"))) {
                        StatusBarUtil.setDarkMode(MainActivity.this);
                        titleBg = contentObject.getString("thumb");
                        topBar.loadBgDrawable(contentObject.getString("thumb"));
                    }
                    if (!StringUtils.isEmpty(contentObject.getString("androidcolor"))) {
                        topBar.setTitleTxtColor(contentObject.getString("androidcolor"));
                    }
                }
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    /**
     * Gives UpdateManager a listener: a downloaded package is remembered and installed at once, a
     * failure message is shown as a toast, and being up to date does nothing.
     */
    private void checkApk() {
        new UpdateManager(this, new UpdateManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File apkFile) {
                if (apkFile != null) {
                    // Remembered so the install can be started again from onActivityResult.
                    downApkFile = apkFile;
                    InstallApkUtil.installAll(mContext, apkFile);
                }
            }

            @Override
            public void onDownloadFailed(String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void isNewest() {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("onNewIntent-----------" + index);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.d("onSaveInstanceState");
        // Written before super so the saved bundle carries the current page.
        outState.putInt("index", index);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtils.d("onRestoreInstanceState");
        // Restores the page and repeats the same three steps as a tab touch, so the highlight
        // matches the pager.
        index = savedInstanceState.getInt("index");
        setNormal();
        switchFragment(index);
        selectTab();
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Page order here defines the index values used everywhere: 0 to 3 match tab buttons one to
     * four, and 4 is a plain BaseFragment that no tab button selects.
     */
    private void initViewPager() {
        djFragment = new DJFragment();
        mFragments.add(new HomeFragment());
        mFragments.add(new BLFragment());
        mFragments.add(new MatrixFragment());
        mFragments.add(djFragment);
        mFragments.add(new BaseFragment());

        mAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(index);
        // A limit equal to the page count keeps all five pages alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Tab one is highlighted directly because no tab change has run yet and index starts at 0.
        iv_01.setSelected(true);
        tv_tab1.setTextColor(getResources().getColor(R.color.color_base));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the avatar follows changes to the stored user; with no stored
        // user an empty avatar string is passed along with the default icon.
        User user = SpUtils.getBean("user_info", User.class);
        topBar.addRightImage(R.mipmap.ic_mine, user != null ? user.getAvatar() : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, MineActivity.class);
            }
        });
    }

    private void switchFragment(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Animation anim0 = AnimationUtils.loadAnimation(this, R.anim.show_down);
        Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.show_up);
        RelativeLayout layout = (RelativeLayout) v;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            layout.startAnimation(anim0);
            anim0.setFillAfter(true);
            layout.startAnimation(anim1);
            anim1.setFillAfter(true);
            knobDown(v);
        }
        return false;
    }

    private void knobDown(View v) {
        // Tab five opens PartyHomeActivity instead of a page, so index, title and highlight stay
        // as they were.
        if (v.getId() == R.id.rl_tab05) {
            ActivityUtils.startActivity(mContext, PartyHomeActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.rl_tab01:
                    index = 0;
                    topBar.setTitle("掌上资讯");
                    break;
                case R.id.rl_tab02:
                    index = 1;
                    topBar.setTitle("爆料");
                    break;
                case R.id.rl_tab03:
                    topBar.setTitle("矩阵");
                    index = 2;
                    break;
                case R.id.rl_tab04:
                    topBar.setTitle("智慧党建");
                    index = 3;
                    break;
                case R.id.rl_tab05:
                    index = 4;
                    break;
                default:
                    break;
            }

            // Clearing every tab before highlighting the one at index keeps a single highlight, so
            // this order must stay.
            setNormal();
            switchFragment(index);
            selectTab();
        }
    }

    /**
     * Resets every tab icon to unselected and every label to the gray color.
     */
    private void setNormal() {
        iv_01.setSelected(false);
        iv_02.setSelected(false);
        iv_03.setSelected(false);
        iv_04.setSelected(false);
        iv_05.setSelected(false);
        tv_tab1.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab2.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab3.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab4.setTextColor(getResources().getColor(R.color.gray_66));
        tv_tab5.setTextColor(getResources().getColor(R.color.gray_66));
    }

    /**
     * Highlights the tab for index; any value outside 0 to 4 leaves all tabs cleared. It then
     * redoes the status bar setup and picks dark or light mode from titleBg, so a tab change keeps
     * the mode chosen after getTitleImg.
     */
    private void selectTab() {
        switch (index) {
            case 0:
                iv_01.setSelected(true);
                tv_tab1.setTextColor(getResources().getColor(R.color.color_base));
                break;
            case 1:
                iv_02.setSelected(true);
                tv_tab2.setTextColor(getResources().getColor(R.color.color_base));
                break;
            case 2:
                iv_03.setSelected(true);
                tv_tab3.setTextColor(getResources().getColor(R.color.color_base));
                break;
            case 3:
                iv_04.setSelected(true);
                tv_tab4.setTextColor(getResources().getColor(R.color.color_base));
                break;
            case 4:
                iv_05.setSelected(true);
                tv_tab5.setTextColor(getResources().getColor(R.color.color_base));
                break;
            default:
                break;
        }
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        if (!StringUtils.isEmpty(titleBg)) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
    }

    /**
     * A non-null bus value becomes index and runs the same steps as a tab touch but leaves the
     * title alone; null is ignored. Posting 1, for example, shows page 1 and highlights tab two.
     */
    protected Observer<Integer> switchTab = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer tabIndex) {
            if (tabIndex != null) {
                index = tabIndex;
                setNormal();
                switchFragment(index);
                selectTab();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When the video player takes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video once the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 installs the remembered package again; other codes only reach super.
        if (requestCode == 1) {
            InstallApkUtil.installApk(downApkFile, mContext);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key is consumed here without calling super, so the screen closes only through
        // finish() in the two-press check of onKeyDown().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the web tab the page gets the back key first
            BaseWebX5Fragment baseWebX5Fragment = null;
            // Page 3 is djFragment, a BaseWebX5Fragment; when its page handles the key, nothing
            // else happens.
            if (mViewPager.getCurrentItem() == 3) {
                baseWebX5Fragment = djFragment;
            }
            if (baseWebX5Fragment != null) {
                FragmentKeyDown mFragmentKeyDown = baseWebX5Fragment;
                if (mFragmentKeyDown.onFragmentKeyDown(keyCode, event)) {
                    return true;
                }
                onKeyDown();
            } else {
                onKeyDown();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * After the video player check, a press more than 2000 ms after the last toast shows the toast
     * and records the time, while one within 2000 ms finishes. Presses at 10,000 and 11,500 ms
     * exit; at 10,000 and 12,500 ms the second only shows the toast again.
     */
    private void onKeyDown() {
        if (Jzvd.backPress()) {
            return;
        }
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Videos are released on destroy as well as in onPause.
        Jzvd.releaseAllVideos();
    }
}
