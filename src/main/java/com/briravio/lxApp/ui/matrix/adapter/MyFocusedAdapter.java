/*
 * Binds the user's focused matrix projects to cells from item_my_focused_layout, showing a title,
 * an icon and a focus label, and opens MatrixDetailsActivity on tap. The label text is written as
 * literal strings instead of string resources. The cell only reads the item's focus_on flag and
 * never changes it.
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

public class MyFocusedAdapter extends BaseQuickAdapter<MatrixBean, BaseViewHolder> {

    private ImageLoader imageLoader;
    private Context mContext;
    static final int TRANSLATE_HINT_COLOR = 0x00000000;
    static final int MASK_HINT_COLOR = 0x99000000;

    public MyFocusedAdapter(Context context, List<MatrixBean> data) {
        super(R.layout.item_my_focused_layout, data);
        mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, MatrixBean item) {


        TextView tvFocus = helper.getView(R.id.tv_focus);

        // Focused means focus_on is exactly "1". Null or empty short-circuits before equals, so a
        // missing value shows the unfocused label.
        Boolean focusOn = !TextUtils.isEmpty(item.getFocus_on()) && item.getFocus_on().equals("1");
        tvFocus.setSelected(focusOn);
        tvFocus.setText(focusOn ? "已关注" : "关注");
        helper.setText(R.id.tv_title, item.getPro_title());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        imageLoader.displayImage(item.getPro_ico(), ivIcon);

        //跳转
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries pro_date under "url" and matrixpid under "id", the same keys
                // the other matrix lists send to this screen.
                ActivityUtils.startActivity(mContext,
                        new Intent(mContext, MatrixDetailsActivity.class).putExtra("title", item.getPro_title())
                                .putExtra("url", item.getPro_date()).putExtra("id", item.getMatrixpid()).putExtra("focusOn", item.getFocus_on()));
            }
        });
    }

}
