/*
 * Shows a paged list of broadcast items for one category and keeps it in step with a host that
 * plays the audio. The category comes from the "intent_param" argument set by getInstance and is
 * sent as "cate", along with a fixed "guangbo" id, on each request. Tapping an item with audio
 * marks its URL as playing in the adapter and passes the audio and thumbnail URLs to the
 * ItemClickBack. The host can send the playing URL or the stopped state back through notifyData
 * and stopVoice.
 */
package com.briravio.lxApp.ui.rmedia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.StringUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.rmedia.adapter.FcmLMAdapter;
import com.briravio.lxApp.ui.rmedia.bean.NewsPaperBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FcmLMListFragment extends ListFragment{

    private List<NewsPaperBean> data = new ArrayList<>();
    private FcmLMAdapter mAdapter;
    private String identifier;
    private ItemClickBack itemClickBack;
    /**
     * URL of the audio last started from this list; it starts empty, so the first tap on an item
     * with audio always goes through.
     */
    private String isPlayingUrl = "";

    /**
     * Builds the fragment with its category in the arguments, where initView reads it back; a
     * fragment created without them has null arguments.
     */
    public static FcmLMListFragment getInstance(String identifier) {
        FcmLMListFragment fcmLMListFragment = new FcmLMListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_param", identifier);
        fcmLMListFragment.setArguments(bundle);
        return fcmLMListFragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        identifier = getArguments().getString("intent_param");
        mAdapter = new FcmLMAdapter(data);
        mRvData.setAdapter(mAdapter);
    }

    /**
     * Requests the first page only on first display, guarded by the base class's isLoaded.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_to_share:
                        // Sharing is offered only when the item has a share URL; with an empty one
                        // the tap does nothing.
                        if (!StringUtils.isEmpty(mAdapter.getData().get(position).getShareurl())) {
                            toShare(mAdapter.getData().get(position).getShareurl(),
                                    mAdapter.getData().get(position).getTitle(),
                                    mAdapter.getData().get(position).getThumb());
                        }
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!StringUtils.isEmpty(mAdapter.getData().get(position).getAudios())) {
                    // Tapping the item already started here does nothing, so playback is not
                    // restarted; items with no audio URL are ignored as well.
                    if (isPlayingUrl.equals(mAdapter.getData().get(position).getAudios())) {
                        return;
                    }
                    isPlayingUrl = mAdapter.getData().get(position).getAudios();
                    // The adapter is told the playing URL and redrawn before the host is called;
                    // with no callback set, the hand-off is skipped.
                    mAdapter.setIsPlayingUrl(mAdapter.getData().get(position).getAudios());
                    mAdapter.notifyDataSetChanged();
                    if (itemClickBack != null) {
                        itemClickBack.itemClick(mAdapter.getData().get(position).getAudios(),
                                mAdapter.getData().get(position).getThumb());
                    }
                }
            }
        });
    }

    /**
     * Lets the host mark which URL is playing and redraws every row. It leaves isPlayingUrl here
     * unchanged, so a later tap on that item is not treated as a repeat unless it was the last one
     * tapped.
     */
    public void notifyData(String playUrl) {
        mAdapter.setIsPlayingUrl(playUrl);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the host's stopped state to the adapter and redraws all rows.
     */
    public void stopVoice(boolean isStop) {
        mAdapter.setStop(isStop);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requests a page by page number only, with no page size; a refresh replaces the list and a
     * load-more appends to it.
     */
    @Override
    protected void requestData() {
        LogUtils.d("广播栏目");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", "guangbo");
        paramMap.put("cate", identifier);
        paramMap.put("pageid", page);
        Call<JSONObject> login = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        login.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                JSONObject jo = object.getJSONObject("content");
                List<NewsPaperBean> list = JSON.parseArray(jo.getString("rslist"), NewsPaperBean.class);
                if (isRefresh) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }
                totalPage = jo.getInteger("total");
                mLoading.showContent();
                onRefreshAndLoadComplete();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // A failed load-more steps the page back by one. The error view appears only when
                // no items are loaded, so a failure while items are shown keeps them visible.
                if (!isRefresh) { page--; }
                onRefreshAndLoadComplete();
                if (mAdapter.getData() != null && mAdapter.getData().isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Shares a web link that uses the title as its description too. When no thumbnail URL is given
     * it falls back to the default image; only the start callback logs anything.
     */
    private void toShare(String shareUrl, String title, String shareImg) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(title);
        web.setDescription(title);
        if (!StringUtils.isEmpty(shareImg)) {
            web.setThumb(new UMImage(mContext, shareImg));
        } else {
            web.setThumb(new UMImage(mContext, R.mipmap.img_default));
        }
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    //分享开始的回调
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i("share", "onStart");
                    }
                    //分享成功的回调
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }
                    //分享失败的回调
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    //分享取消的回调
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                }).open();
    }

    /**
     * Forwards activity results to Umeng so a share that returns through another app can deliver
     * its outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases Umeng share state when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(mContext).release();
    }

    /**
     * Receives an item's audio URL and thumbnail URL when a newly tapped item has audio.
     */
    public interface ItemClickBack{
        void itemClick(String audioUrl, String imgUrl);
    }
}
