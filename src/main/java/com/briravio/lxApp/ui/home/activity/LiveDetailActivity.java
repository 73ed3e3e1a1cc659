package com.briravio.lxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.ScenicLiveListBean;

/**
 * A scenic live room: its stream plays in the player under the room's name. The player stops
 * when the screen is left; the back key leaves full screen first.
 */
public class LiveDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.video_player)
    MyJzvd videoPlayer;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /** The room travels as a Serializable extra under "intent_param". */
    public static void actionStar(Context context, ScenicLiveListBean.ContentBean.RslistBean itemBean) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("intent_param", itemBean);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        showItem();
    }

    /** Shows the room of the intent. */
    protected void showItem() {
        ScenicLiveListBean.ContentBean.RslistBean bean =
                (ScenicLiveListBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        play(bean.getTitle(), bean.getThumb(), bean.getZhibourl());
    }

    /** Shows the title and plays url in the player, with the picture thumb until it plays. */
    protected void play(String title, String thumb, String url) {
        topBar.setTitle(title).hideSpace();
        tvTitle.setText(title);
        imageLoader.displayImage(thumb, videoPlayer.thumbImageView);
        Jzvd.setMediaInterface(new JZMediaIjk());
        videoPlayer.setUp(new JZDataSource(url, title), Jzvd.SCREEN_NORMAL);
        videoPlayer.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
