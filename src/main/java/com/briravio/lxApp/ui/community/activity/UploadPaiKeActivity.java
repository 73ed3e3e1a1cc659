/*
 * Lets the user compose and publish a post made of text, a topic picked from a grid loaded from
 * the server, an optional location and type, and up to nine images and/or one video. initView sets
 * up the two grids and fetches topics, and initClick wires taps to dialogs and pickers.
 * onActivityResult routes each picker's result into shared state: image paths go into mResults,
 * and a video goes into uri and videourlpath, which also swaps the image grid for the video area.
 * On publish, isAllFull validates the input, then upload turns that state into files and a
 * multipart form and posts it with the user id and the chosen topic's id, closing the screen on
 * success.
 */
package com.briravio.lxApp.ui.community.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.ashlikun.photo_hander.PhotoHander;
import com.ashlikun.photo_hander.bean.ImageSelectData;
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
import com.briravio.lxApp.common.Constant;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.community.adapter.GridImgAdapter;
import com.briravio.lxApp.ui.community.adapter.GridTopicAdapter;
import com.briravio.lxApp.ui.community.bean.DeleteImgMsg;
import com.briravio.lxApp.ui.community.bean.TopicListBean;
import com.briravio.lxApp.ui.mine.bean.User;
import com.briravio.lxApp.utils.GlideLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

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

public class UploadPaiKeActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar toolBar;
    @BindView(R.id.et_paike)
    EditText etPaiKe;
    @BindView(R.id.gv_selected_img)
    GridView gvSelectedImg;
    @BindView(R.id.gv_topic)
    GridView gvTopic;
    @BindView(R.id.video_selected)
    VideoView videoView;
    @BindView(R.id.ll_video_selected)
    LinearLayout llVedioArea;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_upload_type)
    LinearLayout llType;
    @BindView(R.id.tv_upload_type)
    TextView tvType;
    /**
     * Image paths backing the image grid; while it holds fewer than nine paths, a trailing null
     * entry is the add-image cell, which is why it starts as a single null and why addResult and
     * refreshViews re-append null.
     */
    private List<String> mResults = new ArrayList<>();
    private GridImgAdapter adapter;
    /**
     * Only written in refreshViews, as the list size minus one, which counts the trailing add cell
     * out.
     */
    private int mSelected = 0;//已选中的图片个数
    /**
     * Last selection returned by PhotoHander; it is passed back through origin so the picker
     * reopens with those images ticked, and refreshViews removes entries whose compressPath
     * matches a deleted image.
     */
    private ArrayList<ImageSelectData> mSelectPath;
    //播放视频
    private static final int WATCHVIDEO = 5;
    private static final int LoCATION = 1;
    private GridTopicAdapter gridTopicAdapter;
    /**
     * Shared by reference with gridTopicAdapter, so getTopicList refills it in place with clear
     * and addAll instead of replacing it.
     */
    private List<TopicListBean.ContentBean> topicList = new ArrayList<>();

    /**
     * Stays -1 until a topic is tapped; isAllFull refuses to publish while it is -1, and upload
     * uses it directly as an index into topicList.
     */
    private int topicItemClickPosition = -1;

    //拍客录像
    private static final int CAMERA_RQ = 6;

    /**
     * Sent as the locationuid form field; it stays empty when no location was picked, because
     * isAllFull does not check it.
     */
    private String locationAddress="";

    /**
     * Sent as videoclass; it is empty until the type dialog sets one of its two labels.
     */
    private String uploadType="";
    /**
     * Created in initView, used only to grab the thumbnail frame, and released in onDestroy.
     */
    private MediaMetadataRetrieverCompat mmrc;
    /**
     * Rebuilt by getVedioFile at the start of every upload, then read by upload and getVedioThumb.
     */
    private File vedioFile;
    /**
     * Current video source, set by the video-picking and recording results and cleared when the
     * player reports a deletion.
     */
    private Uri uri;
    /**
     * Non-null only after the result-code-102 branch; getVedioFile and getVedioThumb prefer it
     * over uri, and every other video source resets it to null so uri is resolved instead.
     */
    private String videourlpath;
    /**
     * 打开发布页面
     *
     * @param mContext
     */

    public static void actionStar(Context mContext, List<TopicListBean.ContentBean> topicList) {
        Intent intent = new Intent(mContext, UploadPaiKeActivity.class);
        // The cast needs the caller's list to implement Serializable (an ArrayList does); any
        // other List type throws ClassCastException here.
        intent.putExtra("intent_param", (Serializable) topicList);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_pai_ke;
    }

    @Override
    protected void initView() {
        super.initView();
        mmrc = new MediaMetadataRetrieverCompat();
        // The right-hand publish text runs the same validation as isAllFull before upload, so a
        // failed check only shows a toast and sends nothing.
        toolBar.setLeftText("取消")
                .addStatusBarHeight()
                .setTitleTxtColor(R.color.black_3)
                .setTitle("我要拍")
                .addRightText("发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAllFull())
                            upload();
                    }
                }).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // Seeds the add cell so an empty grid still shows one tappable slot at position 0.
        mResults.add(null);
        adapter = new GridImgAdapter(mContext, mResults);
        gvSelectedImg.setAdapter(adapter);
        gridTopicAdapter = new GridTopicAdapter(mContext, topicList);
        gvTopic.setAdapter(gridTopicAdapter);

        // Topics arrive asynchronously; until then the topic grid is empty and no topic can be
        // chosen.
        getTopicList();
    }

    private void getTopicList() {
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).getTopicList();
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(object);
                // Round-trips through a JSON string to map the generic JSONObject onto
                // TopicListBean.
                TopicListBean topicListBean = JSON.parseObject(JSON.toJSONString(object), TopicListBean.class);

                // An empty or missing content list keeps whatever topics were already shown, but
                // the adapter is refreshed either way.
                if (topicListBean.getContent() != null && !topicListBean.getContent().isEmpty()) {
                    topicList.clear();
                    topicList.addAll(topicListBean.getContent());
                }
                gridTopicAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
            }
        });
    }

    private boolean isAllFull() {
        // Trimming means text made only of spaces counts as empty.
        if (StringUtils.isEmpty(etPaiKe.getText().toString().trim())) {
            ToastUtils.showToast("请输入发布内容");
            return false;
        }
        if (topicItemClickPosition == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }

    @Override
    protected void initClick() {
        super.initClick();
        gvSelectedImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell holding a path opens the preview, the empty cell at position 0 opens the
                // bottom-sheet choice, and an empty cell elsewhere opens the image picker
                // directly; for example with [a, b, null], tapping position 2 goes straight to
                // toZhihu.
                if (!StringUtils.isEmpty(mResults.get(position))) {
                    showBigImg(position);
                } else if (position == 0) {
                    showSelectedWindow();
                } else {
                    PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permission) {
                            toZhihu();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permission) {
                            ToastUtils.showToast("请打开手机相应权限");
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
                }
            }
        });
        llVedioArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放全屏视频
                Intent videointent = new Intent(mContext, PlayVideoActivity.class);
                // Needs uri to be set; each branch that makes this area visible assigns uri first.
                videointent.putExtra("intent_param", uri.toString());
                videointent.putExtra(Constant.INTENT_PARAM2, true);
                startActivityForResult(videointent, 5);
            }
        });

        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NearbyLocationActivity.class);
                startActivityForResult(intent, LoCATION);
            }
        });
        llType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedType();
            }
        });

        gvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already chosen topic does nothing, so a selection can be moved but
                // never cleared.
                if (topicItemClickPosition == position)
                    return ;
                topicItemClickPosition = position;
                // Clears every flag before setting the tapped one, keeping exactly one topic
                // highlighted.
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
     * Bottom sheet with three options: tv_item1 records a video, tv_item2 picks images and
     * tv_item3 picks a local video; each asks for its permissions first and dismisses the dialog
     * only once they are granted.
     */
    private void showSelectedWindow() {
        NiceDialog.init()
                .setLayoutId(R.layout.selected_pic_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_item1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        dialog.dismiss();
                                        //录像
                                        startRecordVideo();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                        ToastUtils.showToast("请打开录音权限");
                                    }
                                }, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

                            }
                        });
                        holder.setOnClickListener(R.id.tv_item2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        dialog.dismiss();
                                        toZhihu();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                        ToastUtils.showToast("请打开手机相应权限");
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);

                            }
                        });
                        holder.setOnClickListener(R.id.tv_item3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        dialog.dismiss();
                                        selectLocalVideo();
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {
                                        ToastUtils.showToast("请打开录音相机权限");
                                    }
                                }, Manifest.permission.CAMERA);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    /**
     * 选择图片
     */
    private void toZhihu() {
        // The picker result comes back under PICK_PHOTO and is read through each item's
        // compressPath; count(9) matches the nine-slot cap that addResult and refreshViews keep in
        // mResults.
        PhotoHander.create()
                /**相机按钮*/
                .showCamera(true)
                /**最多可选择的图片数量*/
                .count(9)
                /**选择后是否裁剪*/
                .crop(true)
                /**多张选择时裁剪*/
                .multi()
                /**是否压缩图片*/
                .compress(true)
                /**设置自定义的图片加载器*/
                .setImageLoader(new GlideLoader())
                /**设置已经选中的图片*/
                .origin(mSelectPath)
                .start(this, PICK_PHOTO);
    }

    private static final int DELETE_PHOTO = 3;
    /**
     * 选择视频
     */
    private static final int CHOOSE_VIDEO = 4;
    /**
     * 相册
     */
    private static final int PICK_PHOTO = 2;

    /**
     * Only non-null paths are passed on; because null only ever sits at the end, the tapped
     * position is also the image's index in imgs, e.g. tapping position 1 of [a, b, null] previews
     * b.
     */
    private void showBigImg(int position) {
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < mResults.size(); i++) {
            if (mResults.get(i) != null) {
                imgs.add(mResults.get(i).toString());
            }
        }
        ShowBigImgActivity.actionStar(mContext, imgs, position, true);
    }

    /**
     * 启动录视频
     */

    public void startRecordVideo() {
        //使用自定义相机录制视频
        Intent intent = new Intent(mContext, VideoRecord2Activity.class);
        // The recorded file comes back through the onActivityResult branch that tests result code
        // 102 and reads the videouri extra.
        startActivityForResult(intent, CAMERA_RQ);
    }

    /***
     * 选择视频
     */
    private void selectVideo() {
        // Opens the system video picker; its result is checked for duration in the CHOOSE_VIDEO
        // branch.
        Intent video = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(video, CHOOSE_VIDEO);
    }

    private void selectLocalVideo(){
        // Single-video gallery pick with a one-second minimum; the result comes back with request
        // code 188, which onActivityResult handles by taking the first item's path.
        PictureSelector.create(this)
                .openGallery(2)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)
                .previewVideo(true)
                .isCamera(false)
                .videoMinSecond(1)
                .forResult(188);
    }

    /**
     * Replaces the whole list with the new selection's compressed paths and adds the add cell back
     * only below nine; for example three images give [p1, p2, p3, null], while nine give nine
     * paths and no add cell.
     */
    private void addResult(List<ImageSelectData> list) {
        mResults.clear();
        for (int j = 0; j < list.size(); j++) {
            mResults.add(list.get(j).compressPath);
        }
        if (mResults.size() < 9) {
            mResults.add(null);
        }
        for (int i = 0; i < mResults.size() - 1; i++) {
            Log.d("选择图片地址：", mResults.get(i).toString());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whenever data is present, whatever the result code; the address read from the adree
        // extra replaces any previous one, and an empty address puts the placeholder text back.
        if (requestCode == LoCATION && data != null) {
            String address = data.getStringExtra("adree");
            locationAddress = address;
            if (address.length() > 0) {
                tvLocation.setText(address);
            } else {
                tvLocation.setText("所在位置");
            }
        } else if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            // The picker returns the full selection, not just additions, so mResults is rebuilt
            // from it rather than appended to.
            mSelectPath = PhotoHander.getIntentResult(data);
            addResult(mSelectPath);
            LogUtils.d(mSelectPath);
        } else if (resultCode == RESULT_OK && requestCode == CHOOSE_VIDEO) {
            // Duration metadata is in milliseconds, so the limit is 2*60*1000 = 120000; a 150000
            // ms clip shows the toast and keeps the previous video, and a missing duration makes
            // parseLong throw, which the catch only logs.
            uri = data.getData();
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(mContext,uri);
                long time=Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (time>2*60*1000)
                    ToastUtils.showToast("请选择小于两分钟的视频！");
                else if (uri != null) {
                    // Clearing the recorded path makes getVedioFile resolve the file from uri.
                    videourlpath = null;
                    gvSelectedImg.setVisibility(View.GONE);
                    llVedioArea.setVisibility(View.VISIBLE);
                    starVideo(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Releasing in finally frees the retriever both after a rejected clip and
                    // after an exception.
                    mmr.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }else if (resultCode==RESULT_OK&&requestCode==188){
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null||list.isEmpty()) {
                return;
            }
            // Only the first item is used, matching maxSelectNum(1).
            LocalMedia localMedia=(LocalMedia) list.get(0);
            uri=Uri.parse(localMedia.getPath());
            if (!StringUtils.isEmpty(uri)){
                videourlpath = null;
                gvSelectedImg.setVisibility(View.GONE);
                llVedioArea.setVisibility(View.VISIBLE);
                starVideo(uri);
            }
        } else if (requestCode == WATCHVIDEO && data != null) {
            // A delete flag of 1 from the player removes the video: playback is stopped 500 ms
            // later on this thread's looper, both video fields are cleared and the image grid is
            // shown again.
            int hasDeleted = data.getIntExtra("delete", 0);
            if (hasDeleted == 1) {
                //停止播放
                if (videoView != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.pause();
                            videoView.stopPlayback();
                        }
                    }, 500);
                }
                uri = null;
                videourlpath = null;
                llVedioArea.setVisibility(View.GONE);
                gvSelectedImg.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == 102 && data != null) {
            try {
                uri = Uri.parse(data.getStringExtra("videouri"));
                videourlpath = data.getStringExtra("videouri");
                if (uri != null) {
                    gvSelectedImg.setVisibility(View.GONE);
                    llVedioArea.setVisibility(View.VISIBLE);
                    starVideo(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 103) {
            Toast.makeText(mContext, "请检查录音权限",
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Playback loops through setLooping on prepare; the completion listener reloads from the field
     * uri, which equals the argument in every call here because each caller passes that field.
     */
    private void starVideo(Uri uri){
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();

                mp.setLooping(true);

            }

        } );
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override

            public void onCompletion(MediaPlayer mp) {

                videoView.setVideoURI(uri);
                videoView.start();
            }

        });
    }
    /**
     * Reuses the picker layout but hides the third option and its divider, relabels the first two,
     * and stores the chosen label both in tvType and in uploadType.
     */
    private void showSelectedType() {
        NiceDialog.init()
                .setLayoutId(R.layout.selected_pic_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView tvItem1 = holder.getView(R.id.tv_item1);
                        TextView tvItem2 = holder.getView(R.id.tv_item2);
                        TextView tvItem3 = holder.getView(R.id.tv_item3);
                        View line3=holder.getView(R.id.line3);
                        tvItem3.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        tvItem1.setText("爆料");
                        tvItem2.setText("拍客");
                        holder.setOnClickListener(R.id.tv_item1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvType.setText("爆料");
                                uploadType = "爆料";
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_item2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvType.setText("拍客");
                                uploadType = "拍客";
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }

    /**
     * 获取选择的视频文件
     */
    private void getVedioFile() {
        // Reset first so an earlier attempt's file is never reused; when neither source resolves,
        // or the content uri gives no real path, the upload carries no video.
        vedioFile = null;
        if (uri != null||videourlpath!=null) {
            if (videourlpath!=null) {
                //使用自定义相机录制视频
                Log.d("视频地址：", videourlpath);
                vedioFile = new File(videourlpath);
            }else {
                String videopath = FileUtils.getRealPathFromURI(mContext, uri);
                if (videopath != null) {
                    vedioFile = new File(videopath);
                }
            }
        }
    }

    /**
     * 获取选择的图片文件
     */
    private List<File> getImgFiles() {
        List<File> imgFiles;
        // A size of one means only the add cell, since mResults always ends with it below nine
        // images, so null here means no images; otherwise each non-empty entry becomes a File.
        if (mResults.size() > 1) {
            imgFiles = new ArrayList<>();
            for (int i = 0; i < mResults.size(); i++) {
                if (!StringUtils.isEmpty(mResults.get(i))) {
                    imgFiles.add(new File(mResults.get(i)));
                }
            }
            return imgFiles;
        } else {
            return null;
        }
    }

    private void upload() {
        // Every path through the two callbacks below dismisses this dialog.
        showLoadingDialog();

        getVedioFile();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data, with title, location and type always present
        // even when empty.
        builder.setType(MultipartBody.FORM);//设置表单类型

        builder.addFormDataPart("title", etPaiKe.getText().toString().trim());
        builder.addFormDataPart("locationuid", locationAddress);
        builder.addFormDataPart("videoclass", uploadType);
        if (vedioFile != null) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), vedioFile);
            String filename = vedioFile.getName();
            builder.addFormDataPart("video", filename, body);

            // A thumbnail is attempted only when a video is attached, and its part is skipped if
            // no file was written.
            File videoThumbFile=getVedioThumb();
            if (videoThumbFile!=null&&videoThumbFile.exists()){
                RequestBody thumbBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoThumbFile);
                String thumbfilename = videoThumbFile.getName();
                builder.addFormDataPart("thumb", thumbfilename, thumbBody);
            }
        }

        // Each image is added under the repeated key picture[], so the server receives them as a
        // list.
        if (getImgFiles() != null) {
            for (int i = 0; i < getImgFiles().size(); i++) {
                Log.i("file", "filename>> " + getImgFiles().get(i).getName());
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), getImgFiles().get(i));
                builder.addFormDataPart("picture[]", getImgFiles().get(i).getName(), body);
            }
        }
        RequestBody requestBody = builder.build();

        User user = SpUtils.getBean("user_info", User.class);
        // An absent stored user sends an empty id; the topic index is never -1 here because
        // publish runs only after isAllFull.
        Call<JSONObject> presenter = RetrofitApi.getService(NewMediaApi.class).uploadBaoLiao(user != null ? user.getUser_id() : "", topicList.get(topicItemClickPosition).getId(), requestBody);
        presenter.enqueue(new BaseCallBack<JSONObject>() {

            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                dismissLoadingDialog();
                // Shows the server's content message and closes the screen, so the draft is not
                // kept.
                ToastUtils.showToast(object.getString("content"));
                LogUtils.d(object);
                finish();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                dismissLoadingDialog();
            }
        });
    }
    /**
     * Chooses the same source as getVedioFile, center-crops the frame at time 0 and writes it
     * under the app's videoThumb external files folder; it returns null without a video or when
     * saving gives no path.
     */
    private File getVedioThumb() {
        if (vedioFile!=null){
            if (videourlpath!=null){
                mmrc.setDataSource(new FileSource(videourlpath));
            }else {
                mmrc.setDataSource(new FileSource(FileUtils.getRealPathFromURI(mContext,uri)));
            }
            mmrc.extractMetadataLong("duration", 0L);
            Bitmap bitmap = mmrc.getCenterCropFrameAtTime(0L, 2, 600, 300);
            String thumeFilePath=BitmapUtil.saveImageToSD(bitmap,getExternalFilesDir("videoThumb").getAbsolutePath());
            if (!StringUtils.isEmpty(thumeFilePath)){
                return new File(thumeFilePath);
            }
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        //homekey回来的时候关闭视频播放，否则一直在播放
        if (videoView!=null) {
            // The VideoView here needs a fresh setVideoURI before it can play again.
            videoView.stopPlayback();
        }
    }
    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // A deletion from the preview removes the first equal path from mResults and the matching
        // compressPath from mSelectPath, so the next picker launch does not re-tick it; for
        // example deleting one of nine leaves eight paths plus a re-added null, and mSelected
        // becomes 8.
        if (event instanceof DeleteImgMsg) {
            mResults.remove(((DeleteImgMsg) event).getUri());
            for (int i=0;i<mSelectPath.size();i++){
                if (mSelectPath.get(i).compressPath.equals(((DeleteImgMsg) event).getUri())){
                    mSelectPath.remove(i);
                    break;
                }
            }
            if (mResults.size() < 9 && !mResults.contains(null)) {
                mResults.add(null);
            }
            mSelected = mResults.size() - 1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player and frees the retriever created in initView, ending the resources that
        // onPause alone leaves open.
        if (videoView!=null) {
            videoView.stopPlayback();
        }
        if (mmrc != null) {
            mmrc.release();
        }
    }
}
