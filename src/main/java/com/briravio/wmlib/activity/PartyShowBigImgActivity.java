/*
 * Shows a list of image paths full screen in a ViewPager, starting at a given position, with a
 * close button and an optional delete mode. In delete mode a counter shows the current page. Each
 * delete posts the removed path on the default EventBus under MSG_IMG_DELETED, then drops it from
 * the local list, and the screen closes once the list is empty. Without delete mode both the
 * delete icon and the counter are hidden.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.utils.flyn.Eyes;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.adapter.ShowBigImgAdapter;
import com.briravio.wmlib.base.BaseActivity;
import com.briravio.wmlib.base.BasePresenter;
import com.briravio.wmlib.bean.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 查看大图
 */
public class PartyShowBigImgActivity extends BaseActivity {

    /** The EventMessage code that carries the path of a picture deleted here, for the caller to drop. */
    public static final int MSG_IMG_DELETED = 154;

    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.tv_num)
    TextView tvNum;
    @BindView(R2.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;
    /**
     * Filled from the intent and shared with the adapter, which is refreshed after each removal.
     */
    public List<String> imgs = new ArrayList<>();
    private ShowBigImgAdapter mAdapter;
    private int currentPosition = 0;
    private boolean isShowDelete = false;

    /**
     * Puts the position, the paths and the delete flag under param0 to param2, the keys initView
     * reads.
     */
    public static void actionStar(Context context, ArrayList<String> imgs, int position,boolean isShowDelete) {
        Intent intent = new Intent(context, PartyShowBigImgActivity.class);
        intent.putExtra("param0", position);
        intent.putStringArrayListExtra("param1", imgs);
        intent.putExtra("param2",isShowDelete);
        context.startActivity(intent);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.party_activity_show_big_img;
    }

    @Override
    protected void initView() {
        super.initView();
        Eyes.setStatusBarFullTransparent(this);
        setToolBarVisible(false);
        currentPosition = getIntent().getIntExtra("param0", 0);
        imgs.addAll(getIntent().getStringArrayListExtra("param1"));
        isShowDelete = getIntent().getBooleanExtra("param2",false);
        if(isShowDelete){
            ivDelete.setVisibility(View.VISIBLE);
        }else {
            ivDelete.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        }
        mAdapter = new ShowBigImgAdapter(mContext, imgs);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The counter is 1-based: starting at position 2 of 5 paths, it reads 3/5.
        tvNum.setText((currentPosition + 1) + "/" + imgs.size());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvNum.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgs.isEmpty()) {
                    return;
                }
                // The path is read and posted before removal, while currentIndex still points at
                // it; deleting index 1 of 3 sends the second path and leaves 2 items.
                int currentIndex = viewPager.getCurrentItem();
                EventBus.getDefault().post(new EventMessage<>(MSG_IMG_DELETED, imgs.get(currentIndex)));
                imgs.remove(currentIndex);
                if(imgs.isEmpty()){
                    finish();
                }
                mAdapter.notifyDataSetChanged();
                tvNum.setText((viewPager.getCurrentItem() + 1) + "/" + imgs.size());
            }
        });
    }

}
