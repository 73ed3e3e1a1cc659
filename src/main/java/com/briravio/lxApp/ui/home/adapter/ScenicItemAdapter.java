/*
 * Binds scenic-spot rows for a BaseQuickAdapter list. Each row gets a title, a description, a
 * price, its first picture, a level badge and an address that may carry a distance from the user's
 * point. The distance needs currentDP: setCurrentDP stores that point and redraws every row, so
 * convert works out each distance again against the new point.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.ScenicListBean;

import java.math.BigDecimal;
import java.util.List;

public class ScenicItemAdapter extends BaseQuickAdapter<ScenicListBean.ContentBean.RslistBean, BaseViewHolder> {
    private Context mContext;
    /**
     * The user's point. It is null until setCurrentDP is called, and while it is null no row shows
     * a distance.
     */
    private DPoint currentDP;
    private ImageLoader imageLoader;


    public ScenicItemAdapter(Context mContext, List<ScenicListBean.ContentBean.RslistBean> mData) {
        super(R.layout.item_scenic_introduction_layout, mData);
        this.mContext = mContext;
        imageLoader = new GlideImageLoader();
    }

    public void setCurrentDP(DPoint currentDP) {
        this.currentDP = currentDP;
        // Rows already on screen were bound with no point or an older one, so a full refresh is
        // needed before their distances change.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScenicListBean.ContentBean.RslistBean bean) {
        helper.setText(R.id.tv_scenic_title, bean.getTitle());
        helper.setText(R.id.tv_describe, bean.getScenicinfo());
        String address = bean.getScenicaddress();
        helper.setText(R.id.tv_price, "官方价格：" + bean.getOfficialprice());
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Only the first picture URL is loaded. With a null or empty list, no load is started.
        if (bean.getPictures() != null && !bean.getPictures().isEmpty()) {
            imageLoader.displayImage(bean.getPictures().get(0), ivImg);
        }
        ImageView ivLevel = helper.getView(R.id.iv_scenic_level);
        // Only 5A, 4A, 3A and 2A set a badge; any other value clears the badge.
        if ("5A".equals(bean.getScenicji())) {
            ivLevel.setImageResource(R.mipmap.icon_level_5a);
        } else if ("4A".equals(bean.getScenicji())) {
            ivLevel.setImageResource(R.mipmap.icon_level_4a);
        } else if ("3A".equals(bean.getScenicji())) {
            ivLevel.setImageResource(R.mipmap.icon_level_3a);
        } else if("2A".equals(bean.getScenicji())){
            ivLevel.setImageResource(R.mipmap.icon_level_2a);
        } else {
            ivLevel.setImageDrawable(null);
        }

        // The field is read as "x,y" with the first part passed as the first DPoint argument; with
        // fewer than two parts, or before currentDP is set, no distance is shown.
        String[] points = bean.getLongitudet().split(",");
        String distanceKm = "";
        if (currentDP != null && points != null && points.length > 1) {
            // Any parse error is swallowed and the address is shown without a distance.
            try {
                DPoint dPoint = new DPoint(Double.parseDouble(points[0]), Double.parseDouble(points[1]));
                // calculateLineDistance gives meters, so dividing by 1000 yields kilometers; for
                // example, 12345.6 m becomes 12.3456.
                float distance = CoordinateConverter.calculateLineDistance(currentDP, dPoint) / 1000;
                BigDecimal bigDistance = new BigDecimal(distance);
                // Rounding half-up to two decimals turns 12.3456 into 12.35, so the suffix
                // appended to the address ends in 12.35km.
                distanceKm = "  |  " + "距我" + bigDistance.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "km";
            } catch (Exception e) {
            }
        }
        // distanceKm is still empty when no distance could be worked out, so the plain address is
        // shown.
        helper.setText(R.id.tv_address, address + distanceKm);
    }
}
