/*
 * Shows a list of image paths full screen in a swipeable pager, starting at a chosen position,
 * with an optional delete mode. The caller passes the paths, the start index and the delete flag
 * as intent extras, and initView reads them back. The pager's adapter and this activity share the
 * same list. In delete mode, tapping delete posts the removed path on the default EventBus as a
 * DeleteImgMsg, drops it from the list, refreshes the pager and the counter, and closes the screen
 * once no images remain.
 */
package com.briravio.lxApp.ui.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.ui.community.adapter.ImgShowPageAdapter;
import com.briravio.lxApp.ui.community.bean.DeleteImgMsg;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShowBigImgActivity extends BaseActivity {

    @BindView(R.id.viewpager_imgs)
    ViewPager viewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * This list is handed to ImgShowPageAdapter, so removals made here change what the pager shows
     * after notifyDataSetChanged.
     */
    public List<String> imgs = new ArrayList<>();
    private int currentPosition = 0;
    private boolean isShowDelete = false;
    private ImgShowPageAdapter mAdapter;

    /**
     * Starts the viewer with a plain activity start and no shared-element transition.
     */
    public static void actionStar(Context context, ArrayList<String> imgs, int current_position, boolean is_show_delete) {
        actionStar(context, imgs, current_position, is_show_delete,null);
    }

    /**
     * When pair is non-null, context is cast to Activity for the transition start, so it must then
     * be an Activity. The start index goes under the literal key "intent_param", while the list
     * and flag use the Constant keys; initView reads back the same three keys.
     */
    public static void actionStar(Context context, ArrayList<String> imgs, int current_position, boolean is_show_delete, Pair pair) {
        Intent intent = new Intent(context, ShowBigImgActivity.class);
        intent.putExtra("intent_param", current_position);
        intent.putStringArrayListExtra(Constant.INTENT_PARAM1, imgs);
        intent.putExtra(Constant.INTENT_PARAM2, is_show_delete);
        if (pair != null) {
            ActivityUtils.startActivityTransition((Activity) context, intent, pair);
        } else {
            ActivityUtils.startActivity(context, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_big_img;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);

        // The list extra must be present, because addAll on a null list throws; a missing index
        // defaults to 0 and a missing flag to false.
        currentPosition = getIntent().getIntExtra("intent_param", 0);
        imgs.addAll(getIntent().getStringArrayListExtra(Constant.INTENT_PARAM1));
        isShowDelete = getIntent().getBooleanExtra(Constant.INTENT_PARAM2, false);

        // The counter is only visible in delete mode; otherwise both the delete icon and the
        // counter are hidden.
        if (isShowDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        }

        mAdapter = new ImgShowPageAdapter(mContext, imgs, isShowDelete);

        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The counter is 1-based: start index 0 with 3 images shows "1/3".
        tvNum.setText(currentPosition + 1 + "/" + imgs.size());
    }

    @Override
    protected void initClick() {
        super.initClick();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, using the same 1-based format as
                // initView.
                tvNum.setText(position + 1 + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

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
            public void onClick(View view) {
                // A tap after the last image was removed finds nothing to delete.
                if (imgs.isEmpty()) {
                    return;
                }
                // The index is read before removal, so the posted path is the image on screen,
                // which lets a listener drop the same image from its own list.
                int currentIndex = viewPager.getCurrentItem();
                EventBus.getDefault().post(new DeleteImgMsg(imgs.get(currentIndex)));

                imgs.remove(currentIndex);
                if (imgs.isEmpty()) {  //如果 删除后没有图片，则结束该页面
                    finish();
                }
                mAdapter.notifyDataSetChanged();

                // The counter is read back from the pager after the adapter refresh, so it shows
                // whichever page the pager settles on.
                tvNum.setText(viewPager.getCurrentItem() + 1 + "/" + imgs.size());
            }
        });
    }
}
