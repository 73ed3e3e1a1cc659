/*
 * Shows a full-screen picture gallery for one YXPicturesBean item passed in as a serializable
 * extra. initView collects each picture's thumbs address into imgs, shows the first caption and a
 * "- 1/N -" indicator, and attaches an ImgShowPageAdapter. initClick wires up the back button, a
 * tap handler that toggles the back button and bottom bar with animations using the shared
 * isShowBottom flag, and a page listener that keeps the caption and indicator in step with the
 * visible page.
 */
package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.adapter.ImgShowPageAdapter;
import com.briravio.lxApp.ui.home.bean.YXPicturesBean;
import com.briravio.lxApp.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class ImgNewsDetailActivity extends BaseActivity {

    /**
     * These fields are filled by ImgNewsDetailActivity_ViewBinding, which looks up the same ids.
     */
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.viewpager_imgs)
    ViewPager viewPager;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_inditor)
    TextView tvInditor;
    @BindView(R.id.tv_img_content)
    TextView tvImgContent;

    private ImgShowPageAdapter imgShowPageAdapter;
    private List<String> imgs = new ArrayList<>();
    private YXPicturesBean.ContentBean.RslistBean bean;

    /**
     * The item travels as a Serializable extra under "intent_param", and initView reads it back
     * with getSerializableExtra.
     */
    public static void actionStar(Context context, YXPicturesBean.ContentBean.RslistBean itemBean) {
        Intent intent = new Intent(context, ImgNewsDetailActivity.class);
        intent.putExtra("intent_param", itemBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_news_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        bean = (YXPicturesBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        // Without a bean or with no pictures, imgs stays empty and no adapter is set, so
        // imgShowPageAdapter remains null.
        if (bean != null && bean.getPicstatarrays() != null && !bean.getPicstatarrays().isEmpty()) {
            for (int i = 0; i < bean.getPicstatarrays().size(); i++) {
                imgs.add(bean.getPicstatarrays().get(i).getThumbs());
            }
            tvImgContent.setText(bean.getPicstatarrays().get(0).getPstat());
            // For example, an item with 5 pictures starts at "- 1/5 -".
            tvInditor.setText("- 1/" + bean.getPicstatarrays().size() + " -");
            imgShowPageAdapter = new ImgShowPageAdapter(mContext, imgs, false);
            viewPager.setAdapter(imgShowPageAdapter);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // the adapter only exists when the item has pictures
        if (imgShowPageAdapter != null) {
            imgShowPageAdapter.setImgClickBack(new ImgShowPageAdapter.ImgClickBack() {
                @Override
                public void imgClick() {
                    // While the bars are visible, a tap slides the back button up and the bottom
                    // bar down and records them as hidden; the next tap reverses both.
                    if (isShowBottom) {
                        isShowBottom = false;
                        AnimationUtil.animationToUp(ivBack);
                        AnimationUtil.animationToDown(llBottom);
                    } else {
                        isShowBottom = true;
                        AnimationUtil.animationUpReverse(ivBack);
                        AnimationUtil.animationDownReverse(llBottom);
                    }
                }
            });
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index matches the index into picstatarrays because imgs was built in
                // that order; e.g. page 2 of 5 shows the third caption and "- 3/5 -".
                tvImgContent.setText(bean.getPicstatarrays().get(position).getPstat());
                tvInditor.setText("- " + (position + 1) + "/" + bean.getPicstatarrays().size() + " -");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Starts true because the back button and bottom bar are visible when the screen opens.
     */
    boolean isShowBottom = true;
}
