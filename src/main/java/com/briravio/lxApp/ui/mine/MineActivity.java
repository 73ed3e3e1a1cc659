/*
 * Renders a profile screen from the user record cached through SpUtils under "user_info", and
 * routes taps on its rows to other screens, gating some of them on that record being present. Two
 * LiveDataBus channels let other screens ask it to re-read the cache or to refetch the profile
 * from the server. The WeChat and QQ icons run a Umeng authorization whose callback fills four
 * fields, which toLoginThirdType then posts to the backend; a user with no mobile number is
 * prompted to bind a phone, otherwise the user is cached and the screen is redrawn. A QR icon
 * opens a share sheet that sends a fixed image through Umeng sharing.
 */
package com.briravio.lxApp.ui.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.home.bean.RefreshMsgEvent;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.activity.AboutActivity;
import com.briravio.lxApp.ui.mine.activity.BindPhoneActivity;
import com.briravio.lxApp.ui.mine.activity.HistoryActivity;
import com.briravio.lxApp.ui.mine.activity.MyReleaseActivity;
import com.briravio.lxApp.ui.mine.activity.MyStoreActivity;
import com.briravio.lxApp.ui.mine.activity.SettingActivity;
import com.briravio.lxApp.ui.mine.activity.UpdatePwdActivity;
import com.briravio.lxApp.ui.mine.activity.UserInfoActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.wmlib.util.PopupWindowUtil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 我的
 */
public class MineActivity extends BaseActivity {
    /**
     * Views below are injected by ButterKnife from R.layout.activity_mine, so they are only usable
     * once the base class has bound the layout, before initView runs.
     */
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_honor)
    TextView mTvHonor;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_my_release)
    LinearLayout llMyRelase;
    @BindView(R.id.ll_my_store)
    LinearLayout llMyStore;
    @BindView(R.id.ll_my_comment)
    LinearLayout llMyComment;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQQ;
    /**
     * Last user read from the cache or parsed from a server response; showUserInfo,
     * toShowBindDialog and the login callbacks all read and overwrite this one field.
     */
    private User mUser;

    /**
     * Fires on a true value posted to "get_user_info" and triggers a network refetch of the
     * profile; false values are ignored.
     */
    protected Observer<Boolean> getUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (aBoolean) {
                getUserInfo();
            }
        }
    };
    /**
     * Fires on a true value posted to "show_user_info" and only re-reads the cached user, without
     * any network call.
     */
    protected Observer<Boolean> showUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (aBoolean) {
                showUserInfo();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // The bar is drawn transparent over the header image, so the title is white, the
        // background image is hidden and status bar height is added as padding.
        mTopBar.setTitle("我的").setTitleTxtColor(R.color.white)
                .setLeftImage(R.mipmap.icon_white_back)
                .setBgIvVisible(false).addStatusBarHeight().hideSpace();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Draws the cached state first, so the screen is filled before any bus message arrives.
        showUserInfo();
        // Both subscriptions pass this activity as lifecycle owner, tying delivery to its
        // lifecycle instead of needing a manual unregister.
        LiveDataBus.get().with("get_user_info", Boolean.class).observe(this, getUserInfoObserver);
        LiveDataBus.get().with("show_user_info", Boolean.class).observe(this, showUserInfoObserver);
    }

    /**
     * Rebuilds the header from the cache on every call rather than from mUser, so a logout or
     * login done on another screen shows up here.
     */
    private void showUserInfo() {
        mUser = SpUtils.getBean("user_info", User.class);
        if (mUser != null) {
            llInfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            // With a cached user the avatar URL is loaded with the default head as placeholder;
            // without one the default head is set directly.
            imageLoader.displayImage(mUser.getAvatar(), getResources().getDrawable(R.mipmap.icon_default_head), mCivAvatar);
        } else {
            llInfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            mCivAvatar.setImageResource(R.mipmap.icon_default_head);
        }
        // The edit icon, name text and hint text all switch on the same null check: a logged-out
        // user sees a login prompt as the name and a hint to log in for more.
        ivEdit.setVisibility(mUser != null ? View.VISIBLE : View.GONE);
        mTvUserName.setText(mUser != null ? mUser.getAlias() : "登录");
        mTvHonor.setText(mUser != null ? "点击修改资料" : "登录后查看更多");
    }

    /**
     * Each icon in the share dialog dismisses the dialog before calling shareTo, so the sheet is
     * gone when the platform UI opens.
     */
    private void showShareDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.share_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog baseNiceDialog) {
                        ImageView ivQQ = holder.getView(R.id.iv_qq);
                        ImageView ivQzone = holder.getView(R.id.iv_qzone);
                        ImageView ivFriends = holder.getView(R.id.iv_friends);
                        ImageView ivWechat = holder.getView(R.id.iv_wechat);
                        ImageView ivClose = holder.getView(R.id.iv_close);
                        ivQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(0);
                            }
                        });
                        ivQzone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(1);
                            }
                        });
                        ivFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                // The friends icon maps to 3 (WeChat Moments) and the wechat icon
                                // to 2 (WeChat chat); the codes must match the switch in shareTo.
                                shareTo(3);
                            }
                        });
                        ivWechat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                                shareTo(2);
                            }
                        });
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                baseNiceDialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    /**
     * Maps a dialog code to a Umeng platform: 0 QQ, 1 QZone, 2 WeChat, 3 WeChat Moments; any other
     * value falls through the switch and shares nothing.
     */
    private void shareTo(int position) {
        String title = "示例资讯APP";
        String desc = "关注示例资讯APP,了解最美的示例!";
        UMImage image = new UMImage(mContext, R.mipmap.bg_share_qrcode);
        image.setTitle(title);
        // The image serves as its own thumbnail, so the share card and preview show the same QR
        // picture.
        image.setThumb(image);
        image.setDescription(desc);

        switch (position) {
            case 0:
                new ShareAction(this).withText("示例资讯").withMedia(image)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                break;
            case 1:
                new ShareAction(this).withText("示例资讯").withMedia(image)
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction(this).withText("示例资讯").withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(this).withText("示例资讯").withMedia(image)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                break;
        }
    }

    /**
     * Reports the share outcome as toasts; the error toast appends the throwable's message, and
     * onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast("分享失败:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast("取消了");
        }
    };

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * One handler serves every clickable row; the avatar, user name and "view more" row share one
     * case and all lead to the same screen.
     */
    @OnClick({R.id.civ_avatar, R.id.ll_my_release, R.id.ll_my_store, R.id.ll_view_more,
            R.id.tvd_reset_password, R.id.tvd_common_set, R.id.tvd_browsing_history,
            R.id.tvd_about_us, R.id.tv_user_name, R.id.ll_my_comment, R.id.iv_wechat, R.id.iv_qq,
            R.id.iv_qrcode, R.id.tvd_yhxy, R.id.tvd_ysxy})
    public void onClick(View view) {
        // Read on each click, so the login gate reflects the cache at tap time, not the state when
        // the screen was built.
        User user = SpUtils.getBean("user_info", User.class);
        switch (view.getId()) {
            // My releases and my store need a cached user; logged out, only a "please log in"
            // toast is shown and nothing opens.
            case R.id.ll_my_release:
                if (user != null) {
                    MyReleaseActivity.actionStar(mContext);
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.ll_my_store:
                if (user != null) {
                    MyStoreActivity.actionStar(mContext);
                } else {
                    ToastUtils.showToast("请先登录");
                }
                break;
            case R.id.ll_view_more:
            case R.id.civ_avatar:
            case R.id.tv_user_name:
                // Logged-in users go to their profile editor, everyone else to LoginActivity; the
                // password row below follows the same rule.
                ActivityUtils.startActivity(mContext, user != null ? UserInfoActivity.class : LoginActivity.class);
                break;
            case R.id.tvd_reset_password:
                ActivityUtils.startActivity(mContext, user != null ? UpdatePwdActivity.class : LoginActivity.class);
                break;
            case R.id.tvd_common_set:
                ActivityUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.tvd_browsing_history:
                ActivityUtils.startActivity(mContext, HistoryActivity.class);
                break;
            case R.id.tvd_about_us:
                ActivityUtils.startActivity(mContext, AboutActivity.class);
                break;
            // The comment row opens the same HistoryActivity as the browsing-history row.
            case R.id.ll_my_comment:
                ActivityUtils.startActivity(mContext, HistoryActivity.class);
                break;
            case R.id.iv_wechat:
                toThirdTypeAuth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq:
                toThirdTypeAuth(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_qrcode:
                showShareDialog();
                break;
            case R.id.tvd_ysxy:
                // Both agreement rows open the shared WebviewActivity with a title and a page path
                // appended to the Retrofit base URL, so the pages follow whichever server the app
                // targets.
                Intent intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", RetrofitApi.getBaseUrl() + "apk/xieyi.html");
                ActivityUtils.startActivity(mContext, intent);
                break;
            case R.id.tvd_yhxy:
                Intent yhxyIntent = new Intent(mContext, WebviewActivity.class);
                yhxyIntent.putExtra("title", "用户协议");
                yhxyIntent.putExtra("url", RetrofitApi.getBaseUrl() + "apk/yonghu.html");
                ActivityUtils.startActivity(mContext, yhxyIntent);
                break;
        }
    }

    /**
     * Filled by umAuthListener.onComplete and read by toLoginThirdType, which it calls right after
     * setting them; calling toLoginThirdType any other way would send stale or null values.
     */
    private String openId;
    private String thirdTypeName;
    private String thirdTypeGener;
    private String thirdTypeHead;

    /**
     * Starts a Umeng authorization for the given platform and fetches that user's profile; results
     * arrive asynchronously in umAuthListener, partly through onActivityResult.
     */
    private void toThirdTypeAuth(SHARE_MEDIA wechat) {
        UMShareConfig config = new UMShareConfig();
        // Configures the SDK to authorize whenever user info is requested, rather than reuse an
        // earlier authorization.
        config.isNeedAuthOnGetUserInfo(true);

        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);
        mShareAPI.getPlatformInfo(MineActivity.this, wechat, umAuthListener);
    }

    /**
     * Only onComplete continues the login flow; start, error and cancel are merely logged under
     * the "ThirdTypeLogin" tag.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("ThirdTypeLogin", "三方登录平台》》" + platform);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i("ThirdTypeLogin", "三方登录平台》》成功");
            if (data != null) {
                openId = data.get("openid");
                thirdTypeName = data.get("name");
                thirdTypeGener = data.get("gender");
                thirdTypeHead = data.get("iconurl");
                // The platform name picks the backend login class: "WEIXIN" sends "wx", anything
                // else sends "QQ", which covers the only two platforms onClick passes in.
                toLoginThirdType(platform.toString().equals("WEIXIN") ? "wx" : "QQ");
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("ThirdTypeLogin", "三方登录平台》》失败");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("ThirdTypeLogin", "三方登录平台》》取消");
        }
    };

    /**
     * Posts the third-party identity to the generic request endpoint, where "c" and "f" select the
     * register action; the loading dialog is dismissed on both success and failure.
     */
    private void toLoginThirdType(String type) {
        showLoadingDialog("");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("c", "register");
        paramMap.put("f", "load_joinOther");
        paramMap.put("uid", openId);
        paramMap.put("avatar", thirdTypeHead);
        paramMap.put("alias", thirdTypeName);
        // Gender is sent as a code: a value equal to "女" (female) gives "2", anything else,
        // including null or "男", gives "1".
        paramMap.put("gender", "女".equals(thirdTypeGener) ? "2" : "1");
        paramMap.put("load_class", type);
        Call<JSONObject> quest = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        quest.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(JSON.toJSONString(response));
                dismissLoadingDialog();
                JSONObject contentObject = response.getJSONObject("content");
                // The user is parsed from the "content" object, but its id is copied from that
                // object's "id" key into user_id, since the parsed bean does not carry it there.
                mUser = JSON.parseObject(response.getString("content"), User.class);
                mUser.setUser_id(contentObject.getString("id"));
                // A user without a mobile number is not stored yet; the bind prompt decides. With
                // a number, the id, user and login flag are cached, an event tells other screens
                // to refresh, and the header is redrawn.
                if (StringUtils.isEmpty(mUser.getMobile())) {
                    toShowBindDialog();
                } else {
                    SpUtils.put("user_id", mUser.getUser_id());
                    SpUtils.put("user_info", mUser);
                    SpUtils.put("is_login", true);
                    EventBus.getDefault().post(new RefreshMsgEvent(true));
                    showUserInfo();
                }
            }

            @Override
            protected void onFail(String error) {
                super.onFail(error);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * On confirm, the in-memory user is handed to BindPhoneActivity; on cancel, any cached
     * "user_info" entry is removed, leaving the app logged out.
     */
    private void toShowBindDialog() {
        PopupWindowUtil.showAgainSureDialog(this, "去绑定手机？", "取消", "去绑定", new PopupWindowUtil.SureBtnClick() {
            @Override
            public void sureClick() {
                BindPhoneActivity.actionStar(mContext, mUser);
            }

            @Override
            public void cancelClick() {
                SpUtils.remove("user_info");
            }
        });
    }

    /**
     * 获取个人信息
     */
    protected void getUserInfo() {
        // Refetches by the cached user's id; with no cached user an empty id is sent.
        mUser = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getUserInfo(mUser != null ? mUser.getUser_id() : "");
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(JSON.toJSONString(response));
                // The server returns the profile as the first element of a "content" array, which
                // replaces both mUser and the cached copy before the header is redrawn.
                mUser = JSON.parseObject(response.getJSONArray("content").get(0).toString(), User.class);
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
                showUserInfo();
            }

            // Failure only runs the base callback's handling; the cached user and screen stay as
            // they were.
            @Override
            protected void onFail(String error) {
                super.onFail(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to Umeng, which needs them to complete QQ and WeChat authorization and
        // sharing started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases Umeng's hold on this activity before the base teardown runs.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
