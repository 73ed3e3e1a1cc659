/*
 * The record button either starts or stops recording, depending on whether a recorder exists.
 * startRecord opens the camera and a MediaRecorder and then posts mTick each second. mTick updates
 * the button and stops the recording at the limit. After a saved clip, the record row gives way to
 * the play, cancel and submit row. Cancel deletes the file and brings the record row back.
 */
package com.briravio.lxApp.ui.community.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ToastUtils;
import com.briravio.lxApp.R;

import java.io.File;

/**
 * Records a short video with the camera into the app's files, stopping by itself at
 * {@link #MAX_SECONDS}. The clip can be played, recorded again, or used: the caller then gets
 * {@link #RESULT_RECORDED} with the clip's path under "videouri". Leaving without a clip answers
 * {@link #RESULT_CANCELED}; a camera or recorder that can't start answers {@link #RESULT_FAILED}.
 */
public class VideoRecord2Activity extends BaseActivity {
    public static final int RESULT_RECORDED = 102;
    public static final int RESULT_FAILED = 103;
    public static final int RESULT_CANCELED = 104;
    /** The longest clip, in seconds: the publish screen refuses longer videos too. */
    public static final int MAX_SECONDS = 120;

    @BindView(R.id.mSurfaceview)
    SurfaceView mSurfaceview;
    @BindView(R.id.mBtnPlay)
    Button mBtnPlay;
    @BindView(R.id.mBtnRecord)
    Button mBtnRecord;
    @BindView(R.id.mBtnCancle)
    Button mBtnCancle;
    @BindView(R.id.mBtnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.mLlRecordBtn)
    LinearLayout mLlRecordBtn;
    @BindView(R.id.mLlRecordOp)
    LinearLayout mLlRecordOp;

    private Camera mCamera;
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    /** The clip being or last recorded. */
    private File mFile;
    /** When the recording started, in uptime milliseconds. */
    private long mStart;
    /**
     * This handler is on the main looper, so mTick runs on the UI thread where it may touch the
     * button.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Counts the recorded seconds on the record button and stops at the limit. */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is floored to whole seconds. After 65,400 ms the button shows 65. At
            // 120,000 ms, 120 >= MAX_SECONDS, so the recording stops and the tick is not reposted.
            long seconds = (SystemClock.uptimeMillis() - mStart) / 1000;
            if (seconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                mBtnRecord.setText(getString(R.string.record_stop, seconds));
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBtnRecord.setOnClickListener(v -> {
            // mRecorder is non-null only between a successful start and releaseRecorder, so it
            // shows whether a recording is in progress.
            if (mRecorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        });
        mBtnCancle.setOnClickListener(v -> {
            releasePlayer();
            // mFile is the clip from the last saved recording. The cancel row only shows after
            // one.
            mFile.delete();
            showRecordButtons(true);
        });
        mBtnPlay.setOnClickListener(v -> play());
        mBtnSubmit.setOnClickListener(v -> {
            releasePlayer();
            setResult(RESULT_RECORDED, new Intent().putExtra("videouri", mFile.getAbsolutePath()));
            finish();
        });
    }

    private void startRecord() {
        // Each recording gets a new file, named from the wall clock in milliseconds, under the
        // app's external "video" folder.
        mFile = new File(getExternalFilesDir("video"), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            // The camera is unlocked so the MediaRecorder can take it over through setCamera.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // MediaRecorder needs this order: sources, then output format, then encoders and
            // output, then prepare, then start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // This rotation, like setDisplayOrientation(90) above, sets the clip's orientation for
            // portrait holding.
            mRecorder.setOrientationHint(90);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.setPreviewDisplay(mSurfaceview.getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // A failure at any step frees whatever was opened. The screen then closes with
            // RESULT_FAILED.
            releaseRecorder();
            ToastUtils.showToast(getString(R.string.record_failed));
            setResult(RESULT_FAILED);
            finish();
            return;
        }
        // Timing starts only after a successful start. The first tick comes one second later.
        mStart = SystemClock.uptimeMillis();
        mBtnRecord.setText(getString(R.string.record_stop, 0));
        mHandler.postDelayed(mTick, 1000);
    }

    /** Ends the recording; a clip too short to be written is dropped and recording starts over. */
    private void stopRecord() {
        // Pending ticks are removed first, so mTick cannot call stopRecord again after the
        // recorder is released.
        mHandler.removeCallbacks(mTick);
        boolean saved = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example when it is stopped right after starting. The file is then deleted and the
            // record row stays.
            mRecorder.stop();
        } catch (RuntimeException e) {
            saved = false;
            mFile.delete();
        }
        releaseRecorder();
        mBtnRecord.setText(R.string.record_start);
        showRecordButtons(!saved);
    }

    private void play() {
        // The previous player is released, so each press plays the clip from its start. A clip
        // that cannot play is released without a message.
        releasePlayer();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mFile.getAbsolutePath());
            mPlayer.setDisplay(mSurfaceview.getHolder());
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    private void showRecordButtons(boolean record) {
        mLlRecordBtn.setVisibility(record ? View.VISIBLE : View.GONE);
        mLlRecordOp.setVisibility(record ? View.GONE : View.VISIBLE);
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            // The camera is locked back from the recorder before release, undoing the unlock in
            // startRecord.
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the screen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-recording keeps the clip if it was written. Any playback is
        // stopped.
        if (mRecorder != null) {
            stopRecord();
        }
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        // This clears ticks that are still pending and frees the camera and recorder if they are
        // still held.
        mHandler.removeCallbacks(mTick);
        releaseRecorder();
        super.onDestroy();
    }
}
