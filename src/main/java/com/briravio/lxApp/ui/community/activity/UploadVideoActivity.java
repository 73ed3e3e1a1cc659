/*
 * Records a short video, then lets the user add a description, an optional location and one topic
 * before publishing it as a multipart upload. initView sets up the top bar, starts an async
 * topic-list fetch and at once asks for camera, audio and storage permissions before opening the
 * recording screen. The recording result hands back a video path that is stored, previewed in a
 * loop, and later read to build both the video part and a thumbnail frame. The publish button
 * validates the form, sends title, location, video and thumbnail with the user id and the selected
 * topic id, and closes the screen on success. The metadata retriever is created in initView and
 * released in onDestroy.
 */
package com.briravio.lxApp.ui.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.BitmapUtil;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.adapter.GridTopicAdapter;
import com.briravio.lxApp.ui.community.bean.TopicListBean;
import com.briravio.lxApp.ui.mine.bean.User;

import in.xiandan.mmrc.MediaMetadataRetrieverCompat;
import in.xiandan.mmrc.datasource.FileSource;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadVideoActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.videoview)
    VideoView videoView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_location)
    LinearLayout location;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.gv_topic)
    GridView gvTopic;

    /**
     * Request codes used to tell the location-picker result apart from the recording result in
     * onActivityResult.
     */
    private static final int LoCATION = 1;
    private static final int CAMERA_RQ = 6;

    private List<TopicListBean.ContentBean> topicList = new ArrayList<>();
    private GridTopicAdapter gridTopicAdapter;
    /**
     * -1 means no topic is chosen; isAllFull refuses to publish then, and upload uses this value
     * as an index into topicList.
     */
    private int topicItemClickPosition = -1;
    /**
     * Sent as the "locationuid" form field; it stays empty until a location is picked.
     */
    private String locationAddress = "";
    /**
     * videourlpath and uri are both filled from the same "videouri" extra; getVedioFile and
     * getVedioThumb prefer videourlpath and use uri only when it is null.
     */
    private String videourlpath;
    private Uri uri;
    private MediaMetadataRetrieverCompat mmrc ;

    /**
     * The list is cast to Serializable for the extra, so the caller's List implementation must be
     * serializable or the cast throws.
     */
    public static void actionStar(Context context, List<TopicListBean.ContentBean> list) {
        Intent intent = new Intent(context, UploadVideoActivity.class);
        intent.putExtra("intent_param", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video;
    }

    @Override
    protected void initView() {
        super.initView();

        mmrc = new MediaMetadataRetrieverCompat();
        // The right-side text button publishes only when isAllFull passes.
        topBar.setLeftText("取消").
                addStatusBarHeight()
                .setTitle("小视频")
                .setTitleTxtColor(R.color.black_3)
                .addRightText("发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isAllFull()) {
                            upload();
                        }
                    }
                });
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        gridTopicAdapter = new GridTopicAdapter(mContext, topicList);
        gvTopic.setAdapter(gridTopicAdapter);
        // The topic fetch is asynchronous, so the grid may still be empty or filling when the
        // recording screen opens.
        getTopicList();
        //跳转到录像界面
        startRecordVideo();
    }

    private void getTopicList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            protected void onFail(String errorMsg) {
            }

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // The JSONObject is written back to a string and parsed again to map it onto
                // TopicListBean.
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);
                // The grid is only replaced when at least one topic comes back; with zero topics
                // the old list stays.
                if (topicListBean.getContent() != null && topicListBean.getContent().size() > 0) {
                    topicList.clear();
                    topicList.addAll(topicListBean.getContent());
                }
                // The adapter is notified even when no topics arrived, which just redraws the
                // unchanged list.
                gridTopicAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    protected void initClick() {
        super.initClick();

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NearbyLocationActivity.class);
                startActivityForResult(intent, LoCATION);
            }
        });

        gvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the already selected topic does nothing, so a topic cannot be
                // deselected, only replaced.
                if(topicItemClickPosition == position){
                    return;
                }

                topicItemClickPosition = position;
                // All flags are cleared before one is set, so at most one topic is ever marked
                // selected.
                setAllTopicUnselected();

                topicList.get(position).setSelected(true);
                gridTopicAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setAllTopicUnselected() {
        for (int i = 0; i < topicList.size(); i++) {
            topicList.get(i).setSelected(false);
        }
    }

    /**
     * All four permissions are requested together; if any is denied, a toast is shown and the
     * screen closes, since it has no video without recording.
     */
    public void startRecordVideo(){
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        Intent intent0 = new Intent(mContext, VideoRecord2Activity.class);
                        startActivityForResult(intent0, CAMERA_RQ);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        ToastUtils.showToast("请打开相应权限");
                        UploadVideoActivity.this.finish();
                    }
                }, android.Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }



    /**
     * Checks run in order (description, then topic), and only the first failing check's toast is
     * shown.
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showToast("请输入视频描述");
            return false;
        } else if (topicItemClickPosition == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }

    /**
     * Returns a File for videourlpath if set, otherwise for the path resolved from uri. It returns
     * null when neither is set or the uri cannot be resolved. Each call builds a new File, and
     * upload calls it several times.
     */
    private File getVedioFile() {
        if (uri != null || videourlpath != null) {
            String videopath;
            if (videourlpath != null) {
                Log.d("视频地址：", videourlpath);
                File vedioFile = new File(videourlpath);
                return vedioFile;
            } else {
                videopath = FileUtils.getRealPathFromURI(mContext, uri);
                if (videopath != null) {
                    File vedioFile = new File(videopath);
                    return vedioFile;
                }
            }
        }
        return null;
    }


    private void upload() {
        // The loading dialog is dismissed in both the failure and success callbacks.
        showLoadingDialog();
        //普通参数
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("title", etContent.getText().toString().trim());
        builder.addFormDataPart("locationuid", locationAddress);
        //上传文件
        if (getVedioFile() != null) {
            builder.addFormDataPart("video",
                    getVedioFile().getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), getVedioFile()));

            // The thumbnail is optional: it is attached only when a frame was saved and the file
            // exists.
            File videoThumbFile = getVedioThumb();
            if(videoThumbFile != null && videoThumbFile.exists()){
                builder.addFormDataPart("thumb",
                        videoThumbFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), videoThumbFile));
            }

        }
        RequestBody requestBody = builder.build();

        // The user id comes from the stored "user_info" bean and falls back to an empty string
        // when no user is stored.
        User user = SpUtils.getBean("user_info", User.class);
        // The topic id is read at topicItemClickPosition, which isAllFull has already checked is
        // not -1.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).uploadBaoLiao(user !=null ? user.getUser_id():"" ,
                topicList.get(topicItemClickPosition).getId(),
                requestBody);
        presenter.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // Shows the server's "content" field as the result message before closing.
                ToastUtils.showToast(object.getString("content"));
                LogUtils.d(object);
                finish();
            }
        });
    }

    /**
     * Takes a center-cropped frame at time 0 from the same source getVedioFile would use and saves
     * it under the app's external "videoThumb" directory. It returns the saved file, or null when
     * there is no video or saving yields an empty path.
     */
    private File getVedioThumb() {
        if (getVedioFile() != null) {
            FileSource fileSource;
              if (videourlpath != null) {
                fileSource =  new FileSource(videourlpath);
                } else{
                  fileSource =  new FileSource(FileUtils.getRealPathFromURI(mContext, uri));
                }
          mmrc.setDataSource(fileSource);
                    mmrc.extractMetadataLong("duration", 0L);
                    Bitmap bitmap = mmrc.getCenterCropFrameAtTime(0, 2,600,300);

              //获取到的bitmap存储到本地
            String  thumeFilePath = BitmapUtil.saveImageToSD(bitmap,getExternalFilesDir("videoThumb").getAbsolutePath());
            if(!StringUtils.isEmpty(thumeFilePath)){
                    return new File(thumeFilePath);
                }           
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location picker returns its address under "adree"; an empty address puts the
        // placeholder label back while still clearing locationAddress.
        if (requestCode == LoCATION && data != null) {
            String adr = data.getStringExtra("adree");
            locationAddress = adr;
            if (adr.length() > 0) {
                tvLocation.setText(adr);
            } else {
                tvLocation.setText("所在位置");
            }
        }else  if (requestCode == CAMERA_RQ && resultCode == 102 && data != null) {
            try {
                uri = Uri.parse(data.getStringExtra("videouri"));
                videourlpath = data.getStringExtra("videouri");
                if (uri != null) {
                    starVideo(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else  if (requestCode == CAMERA_RQ && resultCode == 103) {
            finish();
        }else  if (requestCode == CAMERA_RQ && resultCode == 104) {
            finish();
        }
    }

    /**
     * Loops the preview: onPrepared turns on looping, and the completion listener reloads and
     * restarts the same uri if playback still ends.
     */
    private void starVideo(Uri uri) {
        videoView.setVideoURI(uri);
        videoView.start();

        //播放准备
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                m.start();
                //是否循环播放
                m.setLooping(true);
            }
        });

        //播放完成回调
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                videoView.setVideoURI(uri);
                videoView.start();
            }
        });
    }

    @Override
    protected void onPause() {
        // Stops the preview whenever the screen leaves the foreground.
        super.onPause();
        if(videoView != null){
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the metadata retriever created in initView, after stopping any playback.
        super.onDestroy();
        if(videoView != null){
            videoView.stopPlayback();
        }
        if(mmrc != null){
            mmrc.release();
        }
    }
}
