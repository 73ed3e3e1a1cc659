/*
 * Splash screen that shows a cached ad image, asks the server for a new one, and then counts down
 * to the main screen. initView shows any image saved under SPLASH_AD and calls getSplash two
 * seconds later. Whichever way that request ends, showTime starts a countdown driven by message 1
 * on the handler, and reaching zero or tapping the skip text calls toMain. onPause stops the
 * countdown and sets isRestar, so coming back to the screen goes straight on to MainActivity.
 * requestLogin signs in with a saved mobile and password, and getUserInfo then stores the fetched
 * user.
 */
package com.briravio.lxApp.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.Permission;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.net.NewMediaApi;
import com.briravio.lxApp.ui.main.MainActivity;
import com.briravio.lxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.ic_splash)
    ImageView mIvSplash;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    /**
     * These are the seconds left on the countdown. Each message 1 takes one off, so a full count
     * from 4 takes four one-second ticks.
     */
    private int durtion = 4;
    /**
     * Set once the screen is paused. After that, showTime starts nothing and onResume moves on to
     * the main screen.
     */
    private boolean isRestar = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

        // This is the image address cached by the last successful getSplash, or an empty string
        // when the server last sent none.
        String thumb = SpUtils.getString("SPLASH_AD");

        if (!TextUtils.isEmpty(thumb)) {
            imageLoader.displayImage(thumb, mIvSplash.getDrawable(), mIvSplash);
        }

        // After 2 seconds the ad is asked for; getSplash starts the countdown when its request ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSplash();
            }
        }, 2000L);
    }

    /**
     * 去主页
     */
    private void toMain() {
        // Pending countdown ticks are cleared so that a tick already queued before a skip tap
        // cannot call toMain a second time.
        handler.removeMessages(1);
        ActivityUtils.startActivity(mContext, new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
    }

    private void showTime() {
        // A screen that has moved on or been hidden starts no countdown; onResume moves on instead.
        if (isFinishing() || isRestar) {
            return;
        }
        tvJump.setVisibility(View.VISIBLE);
        // The first label shows the full count, for example 4s 跳过, and the first tick follows one
        // second later.
        tvJump.setText(durtion + "s 跳过");
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * It is created with no Looper argument, so it binds to the thread that builds the activity.
     * It runs both the countdown ticks and the delayed getSplash call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick lowers durtion from 4 to 3, 2 and 1, updating the label and queuing the
            // next tick one second later. The tick that brings it to 0 calls toMain instead of
            // queuing another.
            if (msg.what == 1) {
                durtion--;
                if (durtion == 0) {
                    toMain();
                } else {
                    tvJump.setText(durtion + "s 跳过");
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };
    Runnable toMainRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    };

    protected void getSplash() {
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).getSplash();
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                String thumb = object.getString("thumb");
                // A non-empty thumb is cached for the next launch and shown now. An empty one
                // clears the cache, so the next launch shows no earlier image.
                if (!StringUtils.isEmpty(thumb)) {
                    SpUtils.put("SPLASH_AD", thumb);
                    imageLoader.displayImage(thumb, mIvSplash.getDrawable(), mIvSplash);
                } else {
                    SpUtils.put("SPLASH_AD", "");
                }
                // The countdown starts after both success and failure, so a failed request still
                // leads on to the main screen.
                showTime();
            }

            @Override
            protected void onFail(String errorMsg) {
                showTime();
            }
        });
    }



    /**
     * 必须的权限,requestPermission
     */
    private void requestPermission() {
        // Storage and location groups plus camera are gathered into one array and asked for in a
        // single request. getSplash runs only once they are granted, and a denial does nothing
        // here.
        List<String> permissions = new ArrayList();
        permissions.addAll(Arrays.asList(Permission.Group.STORAGE));
        permissions.addAll(Arrays.asList(Permission.Group.LOCATION));
        permissions.add(Manifest.permission.CAMERA);
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                getSplash();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        }, permissions.toArray(new String[permissions.size()]));
    }

    /**
     * 自动登录
     */
    protected void requestLogin() {
        User mUser = SpUtils.getBean("user_info", User.class);
        // Sign-in goes ahead only when a saved user bean, a saved mobile and a saved password all
        // exist; otherwise the method returns without sending a request.
        if (mUser == null) {
            return;
        }

        String mobile = SpUtils.getString("user_phone");
        String password = SpUtils.getString("password");

        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            return;
        }


        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).login(mobile, password);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d("登录成功");
                //保存用户登录信息
                SpUtils.put("user_phone", mobile);
                SpUtils.put("password", password);
                SpUtils.put("is_login", true);
                // After sign-in succeeds, the profile is fetched and saved by getUserInfo.
                getUserInfo();
            }

            @Override
            protected void onFail(String errorMsg) {


            }
        });

    }

    /**
     * 获取用户信息
     */

    protected void getUserInfo() {
        User mUser = SpUtils.getBean("user_info", User.class);
        // With no saved user, the request is sent with an empty user id.
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).getUserInfo(mUser != null ? mUser.getUser_id() : "");
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                LogUtils.d(JSON.toJSONString(object));
                User mUser = JSON.parseObject(object.getString("content"), User.class);
                // The avatar from the server is given the server's address before it is saved.
                mUser.setAvatar(RetrofitApi.getBaseUrl() + mUser.getAvatar());//修改前缀
                //保存用户信息
                SpUtils.put("user_info", mUser);
                SpUtils.put("is_login", true);
            }

            @Override
            protected void onFail(String errorMsg) {

            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning after a pause goes straight to the main screen, because onPause has already
        // dropped the countdown.
        if (isRestar){
            toMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set here, so a getSplash reply that arrives while paused cannot restart the
        // countdown through showTime.
        isRestar = true;
        tvJump.setVisibility(View.GONE);
        handler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message and runnable, including the two-second
            // getSplash post, so none of them runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
