/*
 * Binds each MatrixBean to a grid cell showing its title, icon and a focus label, and opens
 * MatrixDetailsActivity when the cell is tapped. convert reads the item's focus_on flag to choose
 * the label text and selected state, and loads the icon through a GlideImageLoader created once
 * per adapter. It packs the item's title, pro_date, matrixpid and focus_on into the details
 * Intent. The adapter only reads items and never changes their focus state.
 */
package com.briravio.lxApp.ui.matrix.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.lxApp.ui.matrix.bean.MatrixBean;

import java.util.List;

public class MatrixAdapter extends BaseQuickAdapter<MatrixBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;
    static final int TRANSLATE_HINT_COLOR = 0x00000000;
    static final int MASK_HINT_COLOR = 0x99000000;

    public MatrixAdapter(Context context, List<MatrixBean> data) {
        super(R.layout.layout_matrix_item, data);
        mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, MatrixBean item) {
        TextView tvFocus = helper.getView(R.id.tv_focus);

        // Only the exact string "1" counts as focused. For null or empty the isEmpty check
        // short-circuits, so equals is never called on null and the unfocused label is shown.
        Boolean focusOn = !TextUtils.isEmpty(item.getFocus_on()) && item.getFocus_on().equals("1");
        tvFocus.setSelected(focusOn);
        tvFocus.setText(focusOn ? R.string.focused : R.string.focus);
        helper.setText(R.id.tv_title, item.getPro_title());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getPro_ico(), ivIcon);

        // The listener is attached again on every bind, so a recycled cell opens the item it shows
        // now. pro_date travels under the key "url".
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                ActivityUtils.startActivity(mContext,
                        new Intent(mContext, MatrixDetailsActivity.class).putExtra("title", item.getPro_title())
                                .putExtra("url", item.getPro_date()).putExtra("id", item.getMatrixpid()).putExtra("focusOn", item.getFocus_on()));
            }
        });

    }

}
