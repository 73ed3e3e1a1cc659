/*
 * Shows a vertically paged, full-screen feed of short videos loaded page by page from the server,
 * where each swipe snaps to one item and plays its video. The paging layout manager's callbacks
 * drive playback through playVideo, which also fetches the like state and like count for the item
 * on screen. Item buttons open comments, share through the Umeng share panel, or toggle a like,
 * which needs a stored login. The user record is read from SpUtils under "user_info" on each
 * request. Playback is released through the static Jzvd player state when visibility changes or
 * the view is destroyed.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.douyin.OnViewPagerListener;
import com.briravio.common.widget.douyin.ViewPagerLayoutManager;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.activity.DYCommentListActivity;
import com.briravio.lxApp.ui.login.LoginActivity;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.ui.rmedia.adapter.DouYinAdapter;
import com.briravio.lxApp.ui.rmedia.bean.DouYinBean;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DouYinFragment extends ListFragment {

    private List<DouYinBean> data = new ArrayList<>();
    private DouYinAdapter mAdapter;
    /**
     * Adapter position of the page whose video is playing. It starts at 0, matching the first item
     * that onInitComplete plays, and is used to ignore repeat selections and to release only the
     * playing page.
     */
    private int playPosition;
    /**
     * One dialog instance, created in onCreate and reused by every showCommentDialog call, which
     * sets its layout and listener again each time.
     */
    private NiceDialog niceDialog;

    /**
     * Configures the global Jzvd player before any view exists, and sets the IJK media backend to
     * loop so each video repeats while its page stays selected. These are static settings, so they
     * apply to every Jzvd player in the process.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JZMediaIjk jzMediaExo = new JZMediaIjk();
        jzMediaExo.isLoop = true;
        Jzvd.setMediaInterface(jzMediaExo);
        Jzvd.setVideoImageDisplayType(2);
        niceDialog = new NiceDialog();
    }

    /**
     * Attaches the adapter and gives the list a vertical ViewPagerLayoutManager, whose listener
     * turns page snaps into play and release calls.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter = new DouYinAdapter(mContext, data);
        mRvData.setAdapter(mAdapter);
        ViewPagerLayoutManager mLayoutManager = new ViewPagerLayoutManager(
                getContext(), ViewPagerLayoutManager.VERTICAL);
        mRvData.setLayoutManager(mLayoutManager);
        //关键代码--------------------------------------------------------------------------
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                playVideo(0);
                LogUtils.d("播放视频1");
            }

            // Releases only when the page leaving the screen is the one recorded as playing,
            // because releaseAllVideos stops every player, including the current page's.
            @Override
            public void onPageRelease(boolean isNext, int position) {
                //释放视频播放
                if (playPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            // Selecting the page that is already playing is ignored so its video is not restarted.
            // Otherwise the new page is played first and then recorded; going from page 2 to 3
            // calls playVideo(3), then sets playPosition to 3.
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (playPosition == position) {
                    return;
                }
                playVideo(position);
                playPosition = position;
            }
        });
    }

    /**
     * Handles the three item buttons. Comment and share need no login; the like button needs a
     * user stored under "user_info" and opens LoginActivity when there is none.
     */
    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.d(view.getId());
                User user = SpUtils.getBean("user_info", User.class);
                DouYinBean bean = (DouYinBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_comment:
                        DYCommentListActivity.actionStar(mContext, bean.getId());
                        break;
                    case R.id.iv_share:
                        toShare(bean.getShareurl(), bean.getTitle(), null, bean.getThumb());
                        break;
                    case R.id.iv_xin_zan:
                        if (user != null) {
                            // Looks up the like-count view inside the tapped page's item view so
                            // clickZan can refresh the number after its request.
                            View view1 = mRvData.getLayoutManager().findViewByPosition(position);
                            TextView tvZanNum = view1.findViewById(R.id.tv_zan_num);
                            // The stored is_zan flag chooses the request: 0 sends a like and any
                            // other value cancels. For example, is_zan 1 calls clickZan with
                            // isCancel true, which calls cancelZan and on success sets the flag
                            // back to 0.
                            if (bean.getIs_zan() == 0) {
                                clickZan(bean.getId(), false, position, bean, (ImageView) view, tvZanNum);
                            } else {
                                clickZan(bean.getId(), true, position, bean, (ImageView) view, tvZanNum);
                            }
                        } else {
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Loads only on first display: the base class's isLoaded guards later calls, so the loading
     * view and first request happen once.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    /**
     * Stops every video whenever the visibility hint changes, whether the fragment is being shown
     * or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Jzvd.releaseAllVideos();
    }

    /**
     * Requests one page of the feed using page and pageSize from the base class. A missing user
     * sends an empty id, so a guest still gets the feed.
     */
    @Override
    protected void requestData() {
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).douYin(userId, page, pageSize);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                JSONObject jo = object.getJSONObject("content");
                List<DouYinBean> list = JSON.parseArray(jo.getString("rslist"), DouYinBean.class);
                // A refresh replaces the list and a load-more appends to it; totalPage is then set
                // from the server's "total" field.
                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                totalPage = jo.getInteger("total");
                mLoading.showContent();
                onRefreshAndLoadComplete();
            }

            // A failed refresh shows the error view. A failed load-more steps the page counter
            // back by one and keeps the items already shown.
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (isRefresh) {
                    mLoading.showError();
                } else {
                    page--;
                }
                onRefreshAndLoadComplete();
            }
        });
    }

    //播放视频
    private void playVideo(int position) {
        // Starts the video held by the list's first attached child; the position argument is used
        // only for the like lookups below.
        View itemView = mRvData.getChildAt(0);
        if (itemView != null) {
            MyJzvd jzvd = (MyJzvd) itemView.findViewById(R.id.video_player);
            //播放视频
            jzvd.startVideo();
        }
        // If the page at position is laid out, its heart icon and like count are fetched from the
        // server each time it is shown. A page that is not yet laid out is skipped.
        View view = mRvData.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            ImageView ivZan = view.findViewById(R.id.iv_xin_zan);
            TextView tvZanNum = view.findViewById(R.id.tv_zan_num);
            isZan(mAdapter.getData().get(position).getId(), ivZan);
            getZanNum(mAdapter.getData().get(position).getId(), tvZanNum);
        }
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens a bottom comment dialog for item id, passing pid through to submitComment. Blank or
     * whitespace-only input only shows a toast. Otherwise the trimmed text is sent, the field is
     * cleared and the dialog is dismissed.
     */
    public void showCommentDialog(final String id, String pid) {
        niceDialog.setLayoutId(R.layout.write_comment_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        final EditText editText = holder.getView(R.id.edit_input);
                        TextView tv = holder.getView(R.id.tv_fs);
                        editText.setHint("评论");
                        // Posting the keyboard request lets it run after the input view is
                        // attached to the window.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                SoftKeyboardUtil.showImm(getActivity(), editText);
                            }
                        });
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                                    ToastUtils.showToast("请输入评论内容");
                                } else {
                                    submitComment(id, pid, editText.getText().toString().trim());
                                    editText.setText("");
                                    niceDialog.dismiss();
                                }
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .show(getChildFragmentManager());
    }

    /**
     * Asks the server whether the user liked item id, sending an empty user id for guests. A
     * "content" of "1" shows the red heart and any other value shows the white one. Failures are
     * ignored, leaving the icon as it was bound.
     */
    private void isZan(String id, final ImageView ivZan) {
        String userId = "";
        User user = SpUtils.getBean("user_info", User.class);
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).isZan(id, userId);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                if (object.getString("content").equals("1")) {
                    ivZan.setImageResource(R.mipmap.icon_red_xin);
                    // The stored flag is written to the item whose id was queried.
                    setZanFlag(id, 1);
                } else {
                    ivZan.setImageResource(R.mipmap.icon_white_xin);
                    setZanFlag(id, 0);
                }
            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Sets is_zan on every loaded item with a matching id, so repeated entries stay in step; a
     * null id matches nothing.
     */
    private void setZanFlag(String id, int flag) {
        for (DouYinBean item : mAdapter.getData()) {
            if (id != null && id.equals(item.getId())) {
                item.setIs_zan(flag);
            }
        }
    }

    /**
     * Fetches the like count and writes it into tvZanNum. The "content" string goes through
     * Integer.parseInt, so a non-numeric value throws NumberFormatException inside the callback.
     * Failures leave the old count.
     */
    private void getZanNum(String id, final TextView tvZanNum) {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getZanNum(id);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                int zanNum = Integer.parseInt(object.getString("content"));
                tvZanNum.setText(zanNum + "");
            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Sends a comment, with pid as given, under the stored user id or an empty one. The loading
     * dialog is closed on both success and failure, and the server's "content" message is shown as
     * a toast.
     */
    private void submitComment(String id, String pid, String content) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class)
                .sumitComment(user != null ? user.getUser_id() : "", id, content, pid);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends a like or an unlike for item tid. On success it updates the bean flag and heart icon
     * to match, then fetches the count again instead of adjusting it locally, so the number shown
     * comes from the server. On failure only the loading dialog closes.
     */
    private void clickZan(String tid, final boolean isCancel, int position, final DouYinBean bean,
                          final ImageView iv, final TextView tvZanNum) {
        showLoadingDialog();
        User user = SpUtils.getBean("user_info", User.class);
        String userId = "";
        if (user != null) {
            userId = user.getUser_id();
        }
        Call<JSONObject> presenter;
        if (isCancel) {
            presenter = RetrofitApi.getService(NewMediaApi.class).cancelZan(tid, userId);
        } else {
            presenter = RetrofitApi.getService(NewMediaApi.class).clickZan(tid, userId);
        }
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                if (isCancel) {
                    bean.setIs_zan(0);
                    iv.setImageResource(R.mipmap.icon_white_xin);
                } else {
                    iv.setImageResource(R.mipmap.icon_red_xin);
                    bean.setIs_zan(1);
                }
                dismissLoadingDialog();
                ToastUtils.showToast(object.getString("content"));
                getZanNum(tid, tvZanNum);
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Opens the Umeng share panel for a web link, limited to QQ, QZone, WeChat and WeChat Moments.
     * When the thumbnail URL is empty, the launcher icon is used. desc goes straight into the
     * description, and the listener only logs each outcome.
     */
    private void toShare(String shareUrl, String title, String desc, String shareImg) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        UMImage image;
        if (StringUtils.isEmpty(shareImg)) {
            image = new UMImage(mContext, R.mipmap.ic_launcher);
        } else {
            image = new UMImage(mContext, shareImg);
        }
        web.setThumb(image);
        web.setDescription(desc);
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.d(share_media);
                        LogUtils.d("分享启动");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.d(share_media);
                        LogUtils.d("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.d(share_media);
                        LogUtils.e("分享出错");
                        LogUtils.e(throwable);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.d("取消分享");
                        LogUtils.d(share_media);
                    }
                })
                .open();
    }

    /**
     * Releases the activity's Umeng share state first, then stops all videos after the base class
     * has torn down the view.
     */
    @Override
    public void onDestroyView() {
        UMShareAPI.get(getActivity()).release();
        super.onDestroyView();
        Jzvd.releaseAllVideos();
    }
}
