/*
 * Shows the stored user's avatar, name and points on the mine screen, or a sign-in prompt when no
 * user is logged in, and sends taps on its rows to the login, profile, password, address, register
 * and points screens. The header is redrawn by resetUserInfo from PartyUserUtil: on view creation,
 * on each resume, after MinePresenter returns fresh user info, and after the presenter calls
 * toLogin. A tap on the sign button disables it, shows a loading dialog and calls the presenter.
 * Whichever of signSuccess or signFail comes back closes the dialog and re-enables the button. On
 * success the user info is fetched again and a result dialog is shown.
 */
package com.briravio.wmlib.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.Iview.IMineView;
import com.briravio.wmlib.activity.ManageAddressActivity;
import com.briravio.wmlib.activity.PartyAboutUsActivity;
import com.briravio.wmlib.activity.PartyLoginActivity;
import com.briravio.wmlib.activity.PartyPersonInfoActivity;
import com.briravio.wmlib.activity.PartyRegisterActivity;
import com.briravio.wmlib.activity.PartyUpdatePwdActivity;
import com.briravio.wmlib.activity.PointsRecordActivity;
import com.briravio.wmlib.api.ApiRetrofit;
import com.briravio.wmlib.base.BaseFragment;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.presenter.MinePresenter;
import com.briravio.wmlib.util.GlideUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.SPutil;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyMineFragment extends BaseFragment<MinePresenter> implements IMineView {

    @BindView(R2.id.iv_qrcode)
    ImageView ivShare;
    @BindView(R2.id.iv_head)
    RCImageView ivHead;
    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_leave_points)
    TextView tvLeavePoints;
    @BindView(R2.id.iv_sign)
    ImageView ivSign;

    @BindView(R2.id.ll_user)
    LinearLayout llUser;
    @BindView(R2.id.ll_points)
    LinearLayout llPoints;
    @BindView(R2.id.icon)
    ImageView icon;
    @BindView(R2.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R2.id.ll_et_pwd)
    LinearLayout llEtPwd;
    @BindView(R2.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R2.id.ll_view_record)
    LinearLayout llViewRecord;

    @BindView(R2.id.tv_to_register)
    TextView tvToRegister;
    @BindView(R2.id.tv_mine_points)
    TextView tvMinePoints;
    @BindView(R2.id.rl_to_view)
    RelativeLayout rlToView;
    @BindView(R2.id.ll_version)
    LinearLayout llVersion;
    @BindView(R2.id.tv_version)
    TextView tvVersion;
    @BindView(R2.id.ll_activity_notice)
    LinearLayout llNotice;
    @BindView(R2.id.ll_manage_address)
    LinearLayout llManageAddress;

    /**
     * Written by checkSignSuccess, checkSignFail and signSuccess.
     */
    private boolean isSigned = false;

    /**
     * Passing this lets the presenter report back through the IMineView callbacks below.
     */
    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_party_mine;
    }

    @Override
    protected void loadData() {
    }

    /**
     * The header is filled from stored user data before the click listeners are attached.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        resetUserInfo();
        initEvent();
    }

    /**
     * Both branches set the visibility of icon, ivSign and tvToRegister, so repeated calls after a
     * login or logout leave none of them in the other state.
     */
    private void resetUserInfo() {
        if (PartyUserUtil.isLogined()) {

            // Relative avatar paths are resolved against the server root
            if (PartyUserUtil.getUser().getAvatar().contains("http")) {
                GlideUtil.load(mActivity, R.mipmap.icon_default_head, PartyUserUtil.getUser().getAvatar(), ivHead);
            } else {
                // For example, an avatar of "/upload/a.png" is loaded from the base URL followed
                // by that path, while any avatar containing "http" anywhere is loaded as given;
                // getAvatar() must not be null here, since contains is called on it.
                GlideUtil.load(mActivity, R.mipmap.icon_default_head, ApiRetrofit.getBaseUrl()+PartyUserUtil.getUser().getAvatar(), ivHead);
            }
            icon.setVisibility(View.VISIBLE);
            ivSign.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.icon_vip1);
            tvToRegister.setVisibility(View.GONE);
            tvUserName.setText(PartyUserUtil.getUser().getAlias());

            tvLeavePoints.setVisibility(View.GONE);
            tvLeavePoints.setText("可用积分：" + PartyUserUtil.getUser().getPoint());
            // A point value of 120 shows as "120" followed by a unit label.
            tvMinePoints.setText(PartyUserUtil.getUser().getPoint() + "积分");
        } else {
            // When logged out, the header shows placeholder texts and the default head image, and
            // the points row is cleared.
            icon.setVisibility(View.GONE);
            ivSign.setVisibility(View.GONE);
            tvToRegister.setVisibility(View.VISIBLE);
            ivHead.setImageResource(R.mipmap.icon_default_head);
            tvUserName.setText("点击登录");
            tvLeavePoints.setVisibility(View.VISIBLE);
            tvLeavePoints.setText("登录后您可享受更多特权");
            tvMinePoints.setText("");
            llNotice.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter answers through checkSignSuccess or checkSignFail.
     */
    private void checkSignStatus() {
        mPresenter.checkSignStatus();
    }

    /**
     * Handlers that depend on login test PartyUserUtil when tapped rather than when attached, so a
     * user who logs in on another screen reaches the right target on return.
     */
    private void initEvent() {

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PartyUserUtil.isLogined()) {
                    startActivity(new Intent(mActivity, PartyPersonInfoActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PartyLoginActivity.class));
                }
            }
        });

        llAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, PartyAboutUsActivity.class));
            }
        });

        llEtPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PartyUserUtil.isLogined()) {
                    startActivity(new Intent(mActivity, PartyUpdatePwdActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PartyLoginActivity.class));
                }
            }
        });
        llSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        llViewRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ivSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PartyUserUtil.isLogined()) {
                    signQuest();
                } else {
                    mActivity.startActivity(new Intent(mActivity, PartyLoginActivity.class));
                }
            }
        });

        tvToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration opens without a login check.
                PartyRegisterActivity.actionStar(mActivity);
            }
        });

        rlToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PartyUserUtil.isLogined()) {
                    PointsRecordActivity.actionStar(mActivity);
                } else {
                    mActivity.startActivity(new Intent(mActivity, PartyLoginActivity.class));
                }
            }
        });

        llManageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PartyUserUtil.isLogined()){
                    ActivityUtils.startActivity(mActivity,
                            new Intent(mActivity, ManageAddressActivity.class).putExtra("param0",false));
                }else {
                    ActivityUtils.startActivity(mActivity,PartyLoginActivity.class);
                }
            }
        });
    }

    /**
     * The button stays disabled until signSuccess or signFail calls resetSign, so repeated taps
     * cannot send a second request while one is pending.
     */
    private void signQuest() {
        if (PartyUserUtil.getUser() != null) {
            ivSign.setEnabled(false);
            showLoadingDialog("");
            mPresenter.sign(PartyUserUtil.getUser().getUser_id());
        } else {
            startActivity(new Intent(mActivity, PartyLoginActivity.class));
        }
    }

    /**
     * The dialog inflates sign_success_layout; convertView wires its close image to dismiss that
     * dialog instance.
     */
    private void showSignResult() {
        NiceDialog.init().setLayoutId(R.layout.sign_success_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        ImageView ivClose = holder.getView(R.id.iv_close);
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share).show(getFragmentManager());

    }

    /**
     * Type 0 to 3 picks one of four SHARE_MEDIA targets, and each gets the same text and image,
     * with the image as its own thumbnail; any other type builds the image and shares nothing.
     */
    private void shareTo(int type) {
        UMImage umImage = new UMImage(mActivity, R.mipmap.bg_share_qrcode);
        umImage.setTitle("云帆传媒");
        umImage.setThumb(umImage);
        umImage.setDescription("关注云帆传媒APP,了解云帆传媒新时代文明!");
        switch (type) {
            case 0:
                new ShareAction(mActivity).withText("云帆传媒").withMedia(umImage).setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 1:
                new ShareAction(mActivity).withText("云帆传媒").withMedia(umImage).setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case 2:
                new ShareAction(mActivity).withText("云帆传媒").withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 3:
                new ShareAction(mActivity).withText("云帆传媒").withMedia(umImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
        }
    }

    /**
     * The null check covers a presenter callback arriving after the binding has set ivSign to
     * null.
     */
    private void resetSign() {
        if (ivSign != null) {
            ivSign.setEnabled(true);
        }
    }

    /**
     * The loading dialog is closed by getUserInfoSuccess or getUserInfoFail.
     */
    private void requestLUserInfo(){
        showLoadingDialog("");
        mPresenter.getUserinfo();
    }

    /**
     * Stored data is drawn at once; a server refresh follows only when the fragment is visible to
     * the user and someone is logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetUserInfo();
        if (getUserVisibleHint()) {
            if (PartyUserUtil.isLogined()) {
                requestLUserInfo();
            }
        }
    }

    /**
     * A response of {"signcheck":0} sets isSigned to true and {"signcheck":1} sets it to false;
     * optInt gives 0 for a missing key, so {} also gives true. A null response or unparsable JSON
     * leaves isSigned unchanged.
     */
    @Override
    public void checkSignSuccess(String response) {
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                if (obj.optInt("signcheck") == 0) {
                    isSigned = true;
                } else {
                    isSigned = false;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkSignFail() {
        isSigned = false;
    }

    /**
     * The sign dialog is closed before requestLUserInfo opens a new one, and the user info is
     * fetched again so the new point total appears in the header.
     */
    @Override
    public void signSuccess() {
        dissMissDialog();
        resetSign();
        isSigned = true;
        requestLUserInfo();
        showSignResult();

    }

    @Override
    public void signFail() {
        dissMissDialog();
        resetSign();
    }

    /**
     * The fetched info is saved, then the header is redrawn from the stored user.
     */
    @Override
    public void getUserInfoSuccess(UserInfo info) {
        dissMissDialog();
        SPutil.getInstance().save(info);
        resetUserInfo();
    }

    @Override
    public void getUserInfoFail() {
        dissMissDialog();
    }

    /**
     * The stored user is cleared and the header shows the logged-out state; no screen is opened.
     */
    @Override
    public void toLogin() {
        PartyUserUtil.clearUser();
        resetUserInfo();
    }

    /**
     * The share API instance tied to this activity is released before the base class finishes
     * destruction.
     */
    @Override
    public void onDestroy() {
        UMShareAPI.get(mActivity).release();
        super.onDestroy();
    }
}
