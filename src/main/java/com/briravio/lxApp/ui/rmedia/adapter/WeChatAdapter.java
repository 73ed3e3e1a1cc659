/*
 * Renders each WeChatItemBean as a layout_we_chat_item row holding a time heading and a nested
 * RecyclerView. convert expands the item into WeChatContentEntity rows with
 * WeChatContentEntity.beanToList and hands them to a new WeChatContentAdapter on each bind, using
 * a vertical LinearLayoutManager. The divider is added only once per nested list, because recycled
 * rows keep their decorations.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.helper.RecycleViewDivider;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.rmedia.bean.WeChatContentEntity;
import com.briravio.lxApp.ui.rmedia.bean.WeChatItemBean;

import java.util.Date;
import java.util.List;

public class WeChatAdapter extends BaseQuickAdapter<WeChatItemBean, BaseViewHolder> {
  Context context;
  GlideImageLoader imageLoader;

  public WeChatAdapter(Context context, @Nullable List<WeChatItemBean> data) {
    super(R.layout.layout_we_chat_item, data);
    this.context = context;
    imageLoader = new GlideImageLoader();
  }

  @Override
  protected void convert(BaseViewHolder helper, WeChatItemBean item) {
    // getDateline is a string of seconds, multiplied by 1000 to give the milliseconds Date
    // expects, for example "1600000000" becomes 1600000000000; a non-numeric string makes
    // Long.parseLong throw NumberFormatException.
    String time = DateUtils.dateToStr(new Date(Long.parseLong(item.getDateline()) * 1000));
    helper.setText(R.id.tv_time, time);
    RecyclerView rvData = helper.getView(R.id.rv_data);
    List<WeChatContentEntity> weChatContentEntities = WeChatContentEntity.beanToList(item);
    // A new layout manager is set on each bind and replaces the one left on a recycled row.
    rvData.setLayoutManager(new LinearLayoutManager(context));
    // recycled item views already carry the divider
    if (rvData.getItemDecorationCount() == 0) {
      rvData.addItemDecoration(
          new RecycleViewDivider(
              context,
              LinearLayoutManager.VERTICAL,
              2,
              ContextCompat.getColor(context, R.color.divider_color)));
    }
    // With nested scrolling off, the inner list does not take part in nested scrolling with the
    // outer list.
    rvData.setNestedScrollingEnabled(false);
    // A fresh adapter on each bind replaces the content left on a recycled row.
    rvData.setAdapter(new WeChatContentAdapter(weChatContentEntities));
  }
}
