/*
 * Shows the logged-in user's profile and lets the user change the avatar, nickname and gender, or
 * log out. Each network call goes to PersonInfoPresenter, and results come back through the
 * IPersonInfoView callbacks at the end of the class. onResume first draws the locally stored user
 * from PartyUserUtil and then asks the presenter for a fresh copy. Each edit shows a loading
 * dialog and calls the presenter; its success callback dismisses the dialog and fetches the
 * profile again, so the screen follows the server. Avatar picking goes through PhotoHander and
 * comes back via onActivityResult under the CROP_SMALL_PICTURE request code.
 */
package com.briravio.wmlib.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ashlikun.photo_hander.PhotoHander;
import com.ashlikun.photo_hander.bean.ImageSelectData;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.Iview.IPersonInfoView;
import com.briravio.wmlib.api.ApiRetrofit;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.bean.NormalResponse;
import com.briravio.wmlib.bean.UserInfo;
import com.briravio.wmlib.presenter.PersonInfoPresenter;
import com.briravio.wmlib.util.GlideImageLoader;
import com.briravio.wmlib.util.GlideUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.PopupWindowUtil;
import com.briravio.wmlib.util.SPutil;

import java.io.File;
import java.util.ArrayList;

public class PartyPersonInfoActivity extends BaseActivity<PersonInfoPresenter> implements IPersonInfoView {
    @BindView(R2.id.tv_logut)
    TextView tvLogut;

    @BindView(R2.id.civ_head_userInfo)
    RCImageView civ_head;
    @BindView(R2.id.rl_civhead_userInfo)
    RelativeLayout rl_civ_head;
    @BindView(R2.id.ll_nickname_userInfo)
    LinearLayout rl_nickname;
    @BindView(R2.id.ll_username_userInfo)
    LinearLayout rl_username;
    @BindView(R2.id.rl_sex_userInfo)
    RelativeLayout rl_sex;
    @BindView(R2.id.tv_nickname_userInfo)
    TextView tv_nick;
    @BindView(R2.id.tv_username_userInfo)
    TextView tv_name;
    @BindView(R2.id.tv_sex_userInfo)
    TextView tv_sex;
    public File headFile = null;
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    protected static Uri tempUri;
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Holds the last picker result. It is passed back to PhotoHander as origin on the next pick
     * and replaced in setImageToView.
     */
    private ArrayList<ImageSelectData> mSelectPath;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected PersonInfoPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }
    @Override
    protected void initView() {
        super.initView();
        setTitleTxt("个人信息");
        initEvent();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        rl_civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
        rl_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNickName();
            }
        });
        rl_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        tvLogut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogOutDialog();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a logged-in user is shown or fetched. The cached user fills the views right away
        // while the request runs, and getUserInfoSuccess draws them again with server data.
        if (PartyUserUtil.isLogined()) {
            setView(PartyUserUtil.getUser());
            rquestUserInfo();
        }

    }

    private void submitNickName() {
        PopupWindowUtil.showInputBack(this, "", new PopupWindowUtil.BtnClickBack() {
            @Override
            public void click(String msg) {
                // An empty answer only shows a toast and sends nothing. Otherwise the text goes to
                // the presenter as field 1.
                if (StringUtils.isEmpty(msg)) {
                    ToastUtils.showToast("请输入昵称");
                } else {
                    // 1: nickname field
                    modifyUserInfo(1, msg);
                }
            }
        });
    }



    private void showSexDialog() {
        // The options appear in the order 男, 女, 保密. Positions 1 to 3 send the codes "1", "0" and
        // "3", which setView reads back: "1" is male, "0" is female and anything else is shown as
        // 保密. The label changes at once, before the server answers. Any other position does
        // nothing.
        PopupWindowUtil.showSelectedPop(PartyPersonInfoActivity.this, "男", "女", "保密", new PopupWindowUtil.PopSelectedCallback() {
            @Override
            public void itemClick(int position) {
                // 3: gender field
                switch (position) {
                    case 1:
                        tv_sex.setText("男");
                        modifyUserInfo(3,"1");
                        break;
                    case 2:
                        tv_sex.setText("女");
                        modifyUserInfo(3,"0");
                        break;
                    case 3:
                        tv_sex.setText("保密");
                        modifyUserInfo(3,"3");
                        break;
                }
            }
        });
    }

    private void showPhotoDialog() {

        // Opens a single-image picker with camera, crop and compression, and passes the previous
        // selection as origin. The result returns to onActivityResult with CROP_SMALL_PICTURE.
        PhotoHander.create().showCamera(true).count(1).single().crop(true).compress(true)
                .setImageLoader(new GlideImageLoader()).origin(mSelectPath).start(this, CROP_SMALL_PICTURE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, so no upload starts.
        if (resultCode != RESULT_OK) { //此处的 RESULT_OK 是系统自定义得一个常量
            return;
        }
        switch (requestCode) {
            case CROP_SMALL_PICTURE:
                if (data != null) {
                    setImageToView(data);
                }
                break;

        }
    }

    protected void setImageToView(Intent data) {
        // Only the first entry's compressPath is uploaded. An empty result uploads nothing, but it
        // still replaces mSelectPath.
        mSelectPath = PhotoHander.getIntentResult(data);
        if (mSelectPath.size() > 0) {
            upHeadImage(new File(mSelectPath.get(0).compressPath));
        }
    }

    /**
     * 图片上传
     *
     * @param file 图片文件
     */

    private void upHeadImage(File file) {
        showLoadingDialog("");
        mPresenter.updateHeadImg(file);
    }

    /**
     * The index selects the field (1 for nickname, 3 for gender in this class). The loading dialog
     * stays up until updatePersonInfoSuccess or updatePersonInfoFail dismisses it.
     */
    private void modifyUserInfo(int index, String value) {
        showLoadingDialog("");
        mPresenter.updatePersonInfo(index, value);
    }

    /**
     * This is reached from onResume and after every successful edit or upload. Either
     * getUserInfoSuccess or getUserInfoFail closes the dialog.
     */
    public void rquestUserInfo() {
        showLoadingDialog("");
        mPresenter.getUserinfo();
    }


    private void setView(UserInfo userInfo) {

        // A null or empty alias shows the placeholder 暂无昵称. A null or empty fullname below
        // likewise shows 暂无签名.
        if (userInfo.getAlias() != null && !userInfo.getAlias().equals("")) {
            tv_nick.setText(userInfo.getAlias());
        } else {
            tv_nick.setText("暂无昵称");
        }

        if (userInfo.getFullname() != null && !userInfo.getFullname().equals("")) {
            tv_name.setText(userInfo.getFullname());
        } else {
            tv_name.setText("暂无签名");
        }
        if (userInfo.getGender().equals("1")) {
            tv_sex.setText("男");
        } else if (userInfo.getGender().equals("0")) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("保密");
        }

        // An avatar value containing "http" is loaded as it stands. Any other value is treated as
        // a path and appended to ApiRetrofit.getBaseUrl(); for example, "/img/a.png" becomes the
        // base URL followed by "/img/a.png".
        if (userInfo.getAvatar().contains("http")){
            GlideUtil.load(this, R.mipmap.icon_default_head, userInfo.getAvatar(), civ_head);
        }else {
            GlideUtil.load(this, R.mipmap.icon_default_head,ApiRetrofit.getBaseUrl() +userInfo.getAvatar(), civ_head);
        }


    }

    private void showLogOutDialog() {
        // Only the confirm button starts logout. Cancel runs no code.
        PopupWindowUtil.showAgainSureDialog(this, "退出登录?", new PopupWindowUtil.SureBtnClick() {
            @Override
            public void sureClick() {
                logoutUserInfo();
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    private void logoutUserInfo() {
        showLoadingDialog("");
        mPresenter.logout();
    }

    /********************************net data back  *********************************/
    @Override
    public void updateHeadSuccess(String response) {
        dissMissDialog();
        // The upload callback gets the raw response text, which fastjson parses into
        // NormalResponse. Only the status "ok" counts as success, and it triggers a refetch so the
        // new avatar is shown.
        NormalResponse info = com.alibaba.fastjson.JSON.parseObject(response, NormalResponse.class);
        if (info.getStatus().equals("ok")) {
            ToastUtils.showToast("上传成功");
            rquestUserInfo();
        } else {
            ToastUtils.showToast("上传失败");
        }

    }

    @Override
    public void updateHeadFail() {
        // The fail callbacks in this class only dismiss the loading dialog; no message is shown.
        dissMissDialog();
    }

    @Override
    public void updatePersonInfoSuccess(NormalResponse normalResponse) {
        dissMissDialog();
        if (normalResponse.getStatus().equals("ok")) {
            ToastUtils.showToast("修改成功");
            rquestUserInfo();
        } else {
            ToastUtils.showToast("修改失败");
        }
    }

    @Override
    public void updatePersonInfoFail() {
        dissMissDialog();
    }

    @Override
    public void getUserInfoSuccess(UserInfo info) {
        dissMissDialog();
        // The fetched user is saved through SPutil before the views are drawn from it.
        SPutil.getInstance().save(info);
        setView(info);
    }

    @Override
    public void getUserInfoFail() {
        dissMissDialog();
    }

    @Override
    public void toLogin() {
        //清理登录信息
        PartyUserUtil.clearUser();
        startActivity(new Intent(mContext, com.briravio.wmlib.activity.PartyLoginActivity.class));
    }

    @Override
    public void logoutSuccess(String response) {
        dissMissDialog();
        // After a successful logout the stored user is cleared and the screen closes.
        PartyUserUtil.clearUser();
        finish();
    }

    @Override
    public void logoutFail() {
        dissMissDialog();
    }
}
