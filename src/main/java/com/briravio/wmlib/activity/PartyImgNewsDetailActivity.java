/*
 * Shows a news item's pictures full screen in a pager, with a caption and a position indicator
 * below. actionStart packs the NewsListBean into the intent, and initView reads it back, copies
 * each picture's thumbs value into imgs and builds ShowBigImgAdapter from that list. initEvent
 * registers a tap listener on the adapter created in initView, so it depends on initView having
 * run first. Tapping a picture slides the back button and bottom panel out of view or back in, and
 * changing pages updates the caption and the indicator.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.utils.flyn.Eyes;
import com.briravio.wmlib.R;
import com.briravio.wmlib.adapter.ShowBigImgAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.NewsListBean;
import com.briravio.wmlib.util.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class PartyImgNewsDetailActivity extends BaseActivity {
    @BindView(R.id.rl_rootview)
    RelativeLayout rootView;
    @BindView(R.id.iv_title_back)
    ImageView ivBack;
    @BindView(R.id.viewpager_imgs)
    ViewPager viewPager;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_img_content)
    TextView tvImgContent;
    @BindView(R.id.tv_inditor)
    TextView tvInditor;

    private ShowBigImgAdapter imgShowPageAdapter;
    private NewsListBean imgNewsBean;
    /**
     * Image sources in page order, filled before the adapter is created so the adapter sees the
     * full list.
     */
    private List<String> imgs = new ArrayList<>();

    /**
     * The extra key is built as PARAM + 0, which is "param0"; actionStart and initView must use
     * the same expression.
     */
    private static final String PARAM = "param";

    /**
     * True while the back button and bottom panel are visible; each picture tap flips it.
     */
    boolean isShowBottom = true;

    public static void actionStart(Context context, NewsListBean item) {
        Intent intent = new Intent(context, PartyImgNewsDetailActivity.class);
        intent.putExtra(PARAM + 0, item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen only displays data passed in through the intent.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.party_activity_img_news_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolBarVisible(false);
        Eyes.setStatusBarFullTransparent(this);
        imgNewsBean = (NewsListBean) getIntent().getSerializableExtra(PARAM + 0);
        // Scrolling movement lets the caption scroll when its text is longer than the view can
        // show.
        tvImgContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        initPhotoViews();
        imgShowPageAdapter = new ShowBigImgAdapter(mContext, imgs);
        viewPager.setAdapter(imgShowPageAdapter);
    }

    private void initPhotoViews() {
        // With a null bean or a null or empty picture list, imgs stays empty and the caption and
        // indicator keep their layout text. Otherwise the first picture's text is shown, and the
        // indicator reads "- 1/5 -" for five pictures.
        if (imgNewsBean != null && imgNewsBean.getPicstatarrays() != null && !imgNewsBean.getPicstatarrays().isEmpty()) {
            for (int i = 0; i < imgNewsBean.getPicstatarrays().size(); i++) {
                imgs.add(imgNewsBean.getPicstatarrays().get(i).getThumbs());
            }
            tvImgContent.setText(imgNewsBean.getPicstatarrays().get(0).getPstat());
            tvInditor.setText("- 1/" + imgNewsBean.getPicstatarrays().size() + " -");
        }
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgShowPageAdapter.setImeviewClick(new ShowBigImgAdapter.ImeviewClick() {
            @Override
            public void imgClick() {
                // Taps alternate: the first moves the back button up and the panel down out of
                // view, and the next runs the reverse animations.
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the indicator adds one: page index 2 of 5 shows "-
                // 3/5 -". The bean's list matches imgs index for index.
                tvImgContent.setText(imgNewsBean.getPicstatarrays().get(position).getPstat());
                tvInditor.setText("- " + (position + 1) + "/" + imgNewsBean.getPicstatarrays().size() + " -");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
