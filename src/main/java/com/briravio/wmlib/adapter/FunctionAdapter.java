/*
 * Fills a BaseQuickAdapter with function entries, using item_function_layout for each item.
 * convert sets each entry's icon from its thumbnail URL, or from a local default when that URL is
 * empty, and then sets its title.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.TableBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<TableBean.NewxmlbListArrBean, BaseViewHolder> {

    private Context mContext;

    public FunctionAdapter(@Nullable List<TableBean.NewxmlbListArrBean> data, Context context) {
        // The layout id is passed to the base adapter, which inflates it for every holder.
        super(R.layout.item_function_layout, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TableBean.NewxmlbListArrBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        // An empty or null thumbnail falls back to the bundled icon. Setting it on every bind also
        // replaces a picture left on a recycled view.
        if (!StringUtils.isEmpty(item.getThumb())) {
            GlideUtil.load(mContext, item.getThumb(), imageView);
        } else {
            imageView.setImageResource(R.mipmap.icon_function_trend);
        }
        TextView textView = helper.getView(R.id.tv_function_name);
        textView.setText(item.getTitle());
    }
}
