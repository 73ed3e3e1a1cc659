/*
 * Web page fragment whose address comes from the server. After the first lazy load, getLoadUrl
 * posts c=data and data=dibudaohangdangjian, reads content.linkerapp from the reply and loads it
 * into the X5 web view. The top bar is hidden and pinch zoom is enabled. getUrl returns that
 * address, and the page is reloaded each time the fragment becomes hidden.
 */
package com.briravio.lxApp.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.just.agentwebX5.WebSettings;
import com.briravio.common.base.BaseWebX5Fragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.lxApp.net.NewMediaApi;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class DJFragment extends BaseWebX5Fragment {
    private String title;
    /**
     * Null until a reply has been parsed. getUrl returns this value.
     */
    private String loadUrl;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The title is set, but the whole top bar is then hidden.
        topBar.setLeftVisibility(View.GONE)
                .setTitle("智慧党建")
                .setVisibility(View.GONE);
        WebSettings webSettings = mAgentWebX5.getWebSettings();
        //设置WebView可触摸放大缩小
        webSettings.getWebSettings().setSupportZoom(true);
        webSettings.getWebSettings().setBuiltInZoomControls(true);
        // Pinch zoom works through the built-in zoom support, while the on-screen zoom buttons
        // stay hidden.
        webSettings.getWebSettings().setDisplayZoomControls(false);
    }

    @Override
    public void lazyLoad() {
        // Asks the server for the address only while isLoaded is false.
        super.lazyLoad();
        if (!this.isLoaded) {
            getLoadUrl();
        }
    }

    public void getLoadUrl() {
        Map<String, Object> paramMap = new HashMap<>();
        // These two parameters select which stored link the server returns.
        paramMap.put("c", "data");
        paramMap.put("data", "dibudaohangdangjian");
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).baseQuest(paramMap);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, final JSONObject object) {
                try {
                    // A missing content object or linkerapp is reported through onFail.
                    JSONObject contentObject = object.getJSONObject("content");
                    loadUrl = contentObject.getString("linkerapp");
                    if (loadUrl == null) {
                        throw new IllegalStateException("linkerapp missing");
                    }
                    mAgentWebX5.getLoader().loadUrl(loadUrl);
                } catch (Exception e) {
                    // Any exception, including a missing content object, is passed to onFail with
                    // a parse-error message.
                    onFail("解析异常");
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden after the web view exists, the current page is
        // reloaded.
        if (!isVisibleToUser && mAgentWebX5 != null) {
            mAgentWebX5.getLoader().reload();
        }
    }

    @Override
    public String getUrl() {
        return loadUrl;
    }
}
