/*
 * Shows and edits the signed-in user's avatar, nickname and gender, starting from the User bean
 * cached under "user_info". Each edit goes to the server first. The nickname dialog and the gender
 * sheet call modifyUserInfo, and a picked, cropped image goes through onActivityResult to
 * upHeadImage. Each successful write then calls requestUserInfo, which refetches the profile,
 * rewrites the cache, posts "show_user_info" on LiveDataBus and redraws the rows, so the screen
 * and cache end up holding the server's copy rather than the local input. mUser is the shared
 * state every request reads the user id from.
 */
package com.briravio.lxApp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.ashlikun.photo_hander.PhotoHander;
import com.ashlikun.photo_hander.bean.ImageSelectData;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.utils.GlideLoader;
import com.briravio.mydialog.ActionSheetDialog;
import com.briravio.mydialog.NormalDialog;
import com.briravio.mydialog.OnBtnClickL;
import com.briravio.mydialog.OnOperItemClickL;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;

/**
 * 修改用户头像、昵称、性别
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_head_userInfo)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_nickname_userInfo)
    TextView tvNickName;
    @BindView(R.id.tv_username_userInfo)
    TextView mTvFullName;
    @BindView(R.id.rl_civhead_userInfo)
    RelativeLayout rl_civ_head;
    @BindView(R.id.rl_nickname_userInfo)
    RelativeLayout rl_nickname;
    @BindView(R.id.rl_username_userInfo)
    RelativeLayout rl_username;
    @BindView(R.id.rl_sex_userInfo)
    RelativeLayout rl_sex;
    @BindView(R.id.tv_sex_userInfo)
    TextView tv_sex;
    /**
     * Loaded from the cache in initView and replaced by the parsed server response in
     * requestUserInfo; when nothing is cached it is null, showUserInfo leaves the rows as laid
     * out, and modifyUserInfo returns at once.
     */
    private User mUser;//用户信息
    /**
     * Last result of the image picker; it is handed back to the picker as its preselected list and
     * overwritten on every successful pick.
     */
    private ArrayList<ImageSelectData> mSelectPath;
    /**
     * Links the picker started in showPhotoDialog to the result handled in onActivityResult.
     */
    protected static final int REQUEST_SELECT_IMAGES_CODE = 1002;

    private ExpandableListView elv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        super.initView();

        mTopBar.setTitle("个人信息").hideSpace();
        // Reads the local cache, not the server, so the first render shows whatever was last
        // stored under this key.
        mUser = SpUtils.getBean("user_info", User.class);
        // With this row hidden, only the avatar, nickname and gender rows bound in onClick can be
        // tapped.
        rl_username.setVisibility(View.GONE);
        showUserInfo();
    }

    /**
     * Called both at start-up and after each refetch; with mUser null it changes nothing.
     * imageLoader is inherited from BaseActivity.
     */
    private void showUserInfo() {
        if (mUser != null) {
            //头像
            imageLoader.displayImage(mUser.getAvatar(), mCivAvatar);
            //昵称
            tvNickName.setText(mUser.getAlias());
            //个性签名
            mTvFullName.setText(mUser.getFullname());

            // Gender codes: 1 shows 男, 0 shows 女, and any other value, including the "3" that
            // showSexDialog sends for 保密, shows 保密.
            if (mUser.getGender() == 1) {
                tv_sex.setText("男");
            } else if (mUser.getGender() == 0) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText("保密");
            }
        }
    }

    /**
     * The username row is listed here but has no case, so a tap on it falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.rl_civhead_userInfo, R.id.rl_nickname_userInfo, R.id.rl_sex_userInfo, R.id.rl_username_userInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_civhead_userInfo://添加修改头像
                showPhotoDialog();
                break;
            case R.id.rl_nickname_userInfo://昵称修改
                submitNickName();
                break;
            case R.id.rl_sex_userInfo://性别
                showSexDialog();
                break;
        }
    }


    /**
     * Fetches the profile for mUser's id and, on success, replaces mUser with the "content" object
     * of the response, so mUser must be non-null before this is called. On failure only the base
     * callback's handling runs, and the cache and screen keep their previous values.
     */
    public void requestUserInfo() {
        Call<JSONObject> userInfo = RetrofitApi.getService(NewMediaApi.class).getUserInfo(mUser.getUser_id());
        userInfo.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                //获取用户信息成功
                mUser = JSON.parseObject(response.getString("content"), User.class);
                // The detail response carries a bare avatar path, so the server's address is
                // added here before the bean is cached; the cached copy therefore always holds the
                // prefixed value that showUserInfo loads.
                mUser.setAvatar(RetrofitApi.getBaseUrl() + mUser.getAvatar());
                SpUtils.put("user_info", mUser);

                // The cache was rewritten on the line above, so observers of "show_user_info" that
                // reload from it see the new profile; postValue delivers on the main thread later,
                // not inside this call.
                LiveDataBus.get().with("show_user_info").postValue(true);
                showUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });
    }

    /**
     * 修改昵称
     */
    private void submitNickName() {
        // 昵称
        final NormalDialog dialog = new NormalDialog(this);
        dialog.title("修改昵称")
                .setEditTextHitText("请输入您要修改的昵称")
                .style(1)
                .titleTextSize(16)
                .contentTextSize(13)
                .setEditText(1)
                .show();
        // The first listener only closes the dialog; the second validates the typed text and
        // submits it.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Null or empty input shows a toast and leaves the dialog open; length is
                        // counted in Java chars, so a 10-character nickname is sent and an
                        // 11-character one is refused. Only valid input closes the dialog, after
                        // the request is queued.
                        if (dialog.getContentTest() == null || TextUtils.isEmpty(dialog.getContentTest()))
                            ToastUtils.showToast("请输入昵称");
                        else if (dialog.getContentTest() != null && dialog.getContentTest().length() > 10) {
                            ToastUtils.showToast("昵称设置不得超过10个字数");
                        } else {
                            //修改昵称的请求
                            modifyUserInfo(1, dialog.getContentTest());
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * 修改个性签名
     */
    private void submitName() {
        // 个性签名
        final NormalDialog dialog = new NormalDialog(this);
        // Same flow as submitNickName, but it sends type 2, which modifyUserInfo maps to fullname.
        dialog.title("修改个性签名")
                .setEditTextHitText("请输入您要修改的个性签名")
                .style(1)
                .titleTextSize(16)
                .contentTextSize(13)
                .setEditText(1)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The limit is 20 chars: 20 are accepted, 21 are refused with a toast and
                        // the dialog stays open.
                        if (dialog.getContentTest() == null || TextUtils.isEmpty(dialog.getContentTest()))
                            ToastUtils.showToast("请填写签名");
                        else if (dialog.getContentTest() != null && dialog.getContentTest().length() > 20) {
                            ToastUtils.showToast("签名不得超过20个字数");
                        } else {
                            //修改个性签名的请求
                            modifyUserInfo(2, dialog.getContentTest());
                            dialog.dismiss();
                        }
                    }
                });

    }

    /**
     * 选择性别
     */
    private void showSexDialog() {
        // The position tapped decides the code sent: position 0 sends "1", position 1 sends "0",
        // and any other position sends "3".
        final String[] stringItems = {"男", "女", "保密"};
        // 性别
        final ActionSheetDialog dialog = new ActionSheetDialog(UserInfoActivity.this, stringItems, elv);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label changes at once, before the request returns; after a successful write,
                // requestUserInfo redraws it from the server's value.
                if (position == 0) {
                    tv_sex.setText("男");
                    // 修改性别
                    modifyUserInfo(3, "1");
                    dialog.dismiss();
                } else if (position == 1) {
                    tv_sex.setText("女");
                    // 修改性别
                    modifyUserInfo(3, "0");
                    dialog.dismiss();
                } else {
                    tv_sex.setText("保密");
                    modifyUserInfo(3, "3");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 展示照片选择弹窗
     */
    private void showPhotoDialog() {

        // One image, taken with the camera or chosen, is cropped and compressed; mSelectPath is
        // passed as the preselected list, so the previous pick is offered again.
        PhotoHander.create()
                .showCamera(true) // 设置是否显示拍照按钮
                .count(1) // 设置最多选取图片的张数
                .single()   // 单选
                .crop(true) // 设置为裁剪模式
                .compress(true) // 设置是否需要压缩图片
                .setImageLoader(new GlideLoader())      //设置图片加载器
                .origin(mSelectPath) //设置默认选中的列表
                .start(this, REQUEST_SELECT_IMAGES_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
                mSelectPath = PhotoHander.getIntentResult(data);
                LogUtils.d(mSelectPath);
                // count(1) limits the pick to one image, so only the first entry's compressPath is
                // uploaded; an empty result uploads nothing.
                if (mSelectPath.size() > 0) {
                    //选择图片成功,切进行上传
                    upHeadImage(new File(mSelectPath.get(0).compressPath));
                }
            }
        }
    }

    /**
     * 上传头像
     *
     * @param file
     */
    private void upHeadImage(File file) {
        // The loading dialog is dismissed in both callbacks; on success the profile is refetched,
        // so the avatar URL the server now holds reaches the cache and the header.
        showLoadingDialog("正在上传...");
        // The image is sent as a multipart part named "avatar".
        MultipartBody.Part part = RetrofitApi.fileToMultipartBodyPart("avatar", file);
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).updateAvatar(mUser.getUser_id(), part);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                requestUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 修改用户信息
     *
     * @param type
     * @param content
     */
    private void modifyUserInfo(int type, String content) {
        // Returns before the loading dialog is shown, so with no cached user a tap has no visible
        // effect.
        if (mUser == null) {
            return;
        }
        showLoadingDialog("正在更新...");
        String alias = null;
        String fullname = null;
        String gender = null;
        // type picks the one field that is sent: 1 alias, 2 fullname, 3 gender, and the other two
        // stay null. For example modifyUserInfo(3, "0") sends only gender "0"; any other type
        // sends all three as null.
        if (type == 1) {
            alias = content;
        } else if (type == 2) {
            fullname = content;
        } else if (type == 3) {
            gender = content;
        }
        // This reads mUser.getUser_id(), so it needs a cached user and returns early above without
        // one; upHeadImage and requestUserInfo read it with no null check.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).modifyUserInfo(mUser.getUser_id(), alias,
                fullname, gender);
        call.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                LogUtils.d(response);
                dismissLoadingDialog();
                // The response body is only logged; the new values come from the refetch, not from
                // this response.
                requestUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
}
