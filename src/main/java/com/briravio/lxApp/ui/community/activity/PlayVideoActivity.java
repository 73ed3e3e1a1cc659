/*
 * Shows one video full-screen and plays it as soon as the view is set up. The static actionStar
 * helpers put the video URL and title into the launch intent, optionally starting with a
 * shared-element transition. initView reads those extras, styles the top bar and can add a delete
 * icon that reports back to the caller. It then configures the NiceVideoPlayer with a
 * TxVideoPlayerController and starts it. Playback state lives in the NiceVideoPlayerManager
 * singleton, so release and back handling both go through that manager rather than the view.
 */
package com.briravio.lxApp.ui.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.common.Constant;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class PlayVideoActivity extends BaseActivity {

    @BindView(R.id.video_player)
    NiceVideoPlayer vedioPlayer;
    private String playPath = "";
    private String title = "";
    private boolean isShowDelete = false;
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    /**
     * Convenience overload that always launches without a transition animation.
     */
    public static void actionStar(Context context, String playUrl, String title) {
        actionStar(context, playUrl, title, null);
    }

    /**
     * When pair is non-null the context is cast to Activity, so callers that pass a pair must pass
     * an Activity or the cast throws ClassCastException.
     */
    public static void actionStar(Context context, String playUrl, String title, Pair pair) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("intent_param", playUrl);
        intent.putExtra(Constant.INTENT_PARAM1, title);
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
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        mTopBar
                .setTitle("")
                .setBgIvVisible(false)
                .setLeftImage(R.mipmap.ic_arrow_white)
                .addStatusBarHeight()
                .hideSpace();

        playPath = getIntent().getStringExtra("intent_param");
        title = getIntent().getStringExtra(Constant.INTENT_PARAM1);
        // Neither actionStar overload sets this extra, so the delete icon appears only when a
        // caller builds the intent itself with INTENT_PARAM2 set to true.
        isShowDelete = getIntent().getBooleanExtra(Constant.INTENT_PARAM2, false);
        if (isShowDelete) {
            mTopBar.addRightImage(R.mipmap.icon_white_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result extra "delete" = 1 tells the calling screen to remove the item;
                    // the player is released before finish so playback stops immediately.
                    Intent intent = new Intent();
                    intent.putExtra("delete", 1);
                    setResult(RESULT_OK, intent);     // 第二个参数intent是返回数据给上一个活动页面的参数
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                    finish();

                }
            });
        }


        vedioPlayer.setPlayerType(111);
        // Passing false makes each launch play from the start rather than resuming a remembered
        // position.
        vedioPlayer.continueFromLastPosition(false);
        vedioPlayer.setUp(playPath, null);
        TxVideoPlayerController videoPlayerController = new TxVideoPlayerController(this);
        videoPlayerController.setTitle("");
        videoPlayerController.setFullIconVisible(false);
        // The controller must be attached before start(), because it supplies the on-screen play
        // and progress UI for this player.
        vedioPlayer.setController(videoPlayerController);
        vedioPlayer.start();


    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void onStop() {
        // Releases the globally tracked player so audio does not keep playing once the screen is
        // hidden.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // If the manager reports it handled the back press, the activity stays open; otherwise
        // normal back navigation runs.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
