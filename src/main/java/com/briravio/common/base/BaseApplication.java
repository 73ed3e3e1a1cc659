/*
 * Sets app-wide defaults and third-party setup when the process starts. A static block registers
 * the default pull-to-refresh header and footer before any SmartRefreshLayout is built. onCreate
 * stores the instance for getInstance and configures logging and AppUtils on the main thread. It
 * then starts a worker thread for log collection, the X5 web core, Umeng analytics and share keys,
 * and Bugly crash reporting. getResources pins the font scale to 1.0, getProxy lazily builds one
 * shared video cache proxy, and attachBaseContext installs MultiDex before onCreate runs.
 */
package com.briravio.common.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.briravio.common.R;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.CollectLog;
import com.briravio.common.utils.DynamicTimeFormat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class BaseApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs and never cleared afterwards, so getInstance returns null if called
     * earlier than that.
     */
    private static BaseApplication sInstance;

    // 全局设置下拉刷新的Header和Footer
    static {
        // The creators are invoked whenever a layout needs a header or footer, so each
        // SmartRefreshLayout gets its own instance. Registering them in a static block makes them
        // active as soon as this class loads, before any activity inflates a layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.divider_color, R.color.gray_bf);
                //指定为经典Header，默认是 贝塞尔雷达Header
                //经典刷新头
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"))
                        .setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20.0f);
            }
        });
    }

    /**
     * 获取Application
     *
     * @return
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code started later in onCreate, including the worker thread
        // below, can already reach getInstance.
        this.sInstance = this;
        // 配置LogUtil
        LogUtils.getLogConfig()
                .configAllowLog(true)//是否输出日志
                .configTagPrefix("lixin")
                .configShowBorders(true)
                .configFormatTag("%d{HH:mm:ss:SSS} %t %c{-5}");

        // 初始化AppUtil
        AppUtils.setAppContext(this);

        // The SDK setup below runs on a plain worker thread, so onCreate returns without waiting.
        // Anything that uses Umeng, X5 or Bugly early in startup may run before its
        // setup has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ButterKnife.setDebug(false);
                //收集log日志
                // CollectLog is set up first on this thread, so later steps here can be logged
                // through it.
                CollectLog.getInstance().init(BaseApplication.this);
                //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                    @Override
                    public void onViewInitFinished(boolean arg0) {
                        // x5内核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                        LogUtils.d("app onViewInitFinished is " + arg0);
                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                };
                //x5内核初始化接口
                QbSdk.initX5Environment(getApplicationContext(), cb);

                /**
                 * 友盟相关配置
                 * 友盟的appkey
                 * 渠道: umeng
                 * UMConfigure.DEVICE_TYPE_PHONE,//UMENG应用类型，手机应用
                 * ""//仅适用于window平台,默认传空就行
                 */
                UMConfigure.init(BaseApplication.this, "YOUR_UMENG_APP_KEY",
                        "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

                // 微信分享配置
                PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

                // QQ分享配置
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

                /** Bugly集成开始 */
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(BaseApplication.this);
                strategy.setAppChannel("官方");
                strategy.setAppVersion(AppUtils.getAppVersionName(BaseApplication.this));
                MobclickAgent.setScenarioType(BaseApplication.this, MobclickAgent.EScenarioType.E_UM_NORMAL);

                // The third argument false turns off Bugly's debug mode for this initialisation.
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
                //Bugly集成到此结束
            }
        }).start();
    }

    /**
     * 解决app内置字体大小,禁止跟随系统字体
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Called very often, so the configuration is rewritten only when the scale differs.
        // Example: a system scale of 1.3 becomes 1.0, and sp-sized text draws at its default size.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            android.content.res.Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Casts the application context, so the context passed must belong to an app whose application
     * class is BaseApplication. The first call builds the proxy; later calls return that same
     * object.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    /**
     * Held on the application object so every caller shares one local proxy server and its disk
     * cache.
     */
    private HttpProxyCacheServer proxy;

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(512 * 1024 * 1024)
                .build();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        //方法数超出65535之后的处理
        MultiDex.install(this);
    }

    /**
     * 退出应用
     */
    public void exit() {
        // Ends the process at once; open activities receive no further lifecycle callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
