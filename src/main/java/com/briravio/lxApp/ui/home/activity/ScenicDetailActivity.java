/*
 * Shows the full details of one scenic spot that the caller passes in through the launching
 * Intent: a swipeable picture gallery with a page counter, the title, address, opening hours,
 * price, a level badge and the description. actionStar stores the item as a Serializable extra,
 * and initView reads it back under the same key, fills the views and builds the pager adapter.
 * initClick then wires the back button, keeps the counter in step with the pager, and lets a
 * tapped picture open a full-size viewer. That last listener depends on initView having already
 * created the adapter.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.activity.ShowBigImgActivity;
import com.briravio.lxApp.ui.home.adapter.ImgPagerAdapter;
import com.briravio.lxApp.ui.home.bean.ScenicListBean;

import java.util.ArrayList;

public class ScenicDetailActivity extends BaseActivity {

    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_scenic_title)
    TextView tvScenicTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_scenic_level)
    ImageView ivLevel;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    /**
     * Stays null when the item has no pictures, so every use of it must be null-checked.
     */
    private ImgPagerAdapter mImgAdapter;
    /**
     * Copy of the item's picture URLs, filled once in initView and handed whole to the full-size
     * viewer so it can page through all pictures.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * The item received from the Intent; the page listener also reads it to get the total picture
     * count for the counter.
     */
    private ScenicListBean.ContentBean.RslistBean bean;

    /**
     * The extra key here must match the one read in initView, and the item must be Serializable
     * because it is read back with getSerializableExtra.
     */
    public static void actionStar(Context context, ScenicListBean.ContentBean.RslistBean itemBean) {
        Intent intent = new Intent(context, ScenicDetailActivity.class);
        intent.putExtra("intent_param", itemBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scenic_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // If the extra is missing the method returns at once, leaving every view in its layout
        // default.
        bean = (ScenicListBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        if (bean == null)
            return;
        // The gallery and counter are set up only for a non-empty list; with 4 pictures the
        // counter starts as "1/4" plus the unit suffix, because the pager opens on the first page.
        if (!bean.getPictures().isEmpty()) {
            imgs.addAll(bean.getPictures());
            mImgAdapter = new ImgPagerAdapter(mContext, bean.getPictures());
            viewPager.setAdapter(mImgAdapter);
            tvIndex.setText("1/" + bean.getPictures().size() + "张");
        }
        tvScenicTitle.setText(bean.getTitle());
        tvAddress.setText("景区地址：" + bean.getScenicaddress());
        tvOpenTime.setText("营业时间：" + bean.getBusinesstime());
        tvPrice.setText("官方价格：" + bean.getOfficialprice());
        // Exact string matches against the literal, so a null or unlisted level such as "1A" falls
        // through every branch and the badge keeps its layout default.
        if ("5A".equals(bean.getScenicji())) {
            ivLevel.setImageResource(R.mipmap.icon_level_5a);
        } else if ("4A".equals(bean.getScenicji())) {
            ivLevel.setImageResource(R.mipmap.icon_level_4a);
        } else if ("3A".equals(bean.getScenicji())) {
            ivLevel.setImageResource(R.mipmap.icon_level_3a);
        } else if ("2A".equals(bean.getScenicji())) {
            ivLevel.setImageResource(R.mipmap.icon_level_2a);
        }
        tvIntroduce.setText(bean.getScenicnote());
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so the third page (position 2) shows "3/N".
                tvIndex.setText((position + 1) + "/" + bean.getPictures().size() + "张");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter only exists when the scenic spot has pictures
        if (mImgAdapter != null) {
            mImgAdapter.setImgClick(new ImgPagerAdapter.ImgClick() {
                @Override
                public void imgClick(int position) {
                    // Passes the tapped position so the viewer opens on the same picture the user
                    // touched.
                    ShowBigImgActivity.actionStar(mContext, imgs, position, false);
                }
            });
        }
    }
}
