/*
 * Lists locally stored news history and lets the user clear it. On setup it reads every row of the
 * news_history table through DbUtil and wraps each item in a HomeNewEntity whose layout type
 * depends on its content. HistoryNewsAdapter shows the items in the shared list layout, with
 * pull-to-refresh turned off. The clear action in the top bar asks for confirmation, then deletes
 * the table and empties the list the adapter shares.
 */
package com.briravio.lxApp.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.HomeNewEntity;
import com.briravio.lxApp.ui.home.bean.NewslistBean;
import com.briravio.lxApp.ui.mine.adapter.HistoryNewsAdapter;
import com.briravio.lxApp.utils.DbUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryActivity extends ListActivity {
    private HistoryNewsAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so changes here appear after notifyDataSetChanged.
     */
    private List<HomeNewEntity> newsList = new ArrayList<>();
    private DbUtil dbUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("历史记录").addRightText(R.string.clear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDialog();
            }
        }).setWhiteModel(true);
        dbUtil = new DbUtil(mContext);
        mAdapter = new HistoryNewsAdapter(mContext,newsList);
        mRvData.setAdapter(mAdapter);
        // Refresh is off; the data is loaded once here from the local table.
        mRefreshLayout.setEnableRefresh(false);
        showData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(null);
    }

    /**
     * 显示信息
     */
    private void showData(){
        List<NewslistBean> list = dbUtil.QueryAllData("news_history");
        // Reverses the order in which the query returned the rows before they are shown.
        Collections.reverse(list);
        for (NewslistBean bean:list){
            // Type defaults to 5 and the first matching rule wins: a video gives 2, a thumbnail 3
            // and more than one picture 4. An item with no video, no thumb and 3 pictures gets 4,
            // and one with a single picture stays 5.
            int type = 5;
            if (!TextUtils.isEmpty(bean.getVideo())){//视频
                type = 2;
            }else if (!TextUtils.isEmpty(bean.getThumb())){
                type = 3;
            }else if (bean.getPictures() != null && bean.getPictures().size()> 1){
                type = 4;
            }
            newsList.add(new HomeNewEntity(type,null,bean,null));
        }
        if (newsList.isEmpty()){
            mLoading.showEmpty();
        }else {
            mLoading.showContent();
        }
        mAdapter.notifyDataSetChanged();
    }

    //清空历史确认框
    private void showClearDialog() {
        // With nothing listed, only a toast is shown and no dialog opens.
        if (newsList!= null&&newsList.size()>0) {
            final ConfirmDialog dialog = new ConfirmDialog(mContext);
            dialog.setTxt("是否清空历史?","确认");
            // The negativeButton view runs the clear; the positiveButton view only closes the
            // dialog.
            dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    showLoadingDialog("正在删除");
                    ClearHistory();
                }
            });
            dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else{
            ToastUtils.showToast("暂无浏览记录");
        }

    }
    /**
     * 清空历史记录
     */
    private void ClearHistory() {
        try {
            // The table is deleted before the in-memory list is cleared, so the screen empties
            // only after the delete returns without throwing.
            dbUtil.deleteTable("news_history");
            newsList.clear();
            mAdapter.notifyDataSetChanged();
            ToastUtils.showToast("记录已清空");
            mLoading.showEmpty();
            dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
