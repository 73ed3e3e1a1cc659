/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Most calls target the server
 * script app/index.php and pick the action through query parameters such as c, f, id and data.
 * Every method returns a Call of fastjson JSONObject, so the Retrofit instance that builds this
 * interface needs a converter able to produce that type. Paths that begin with a slash resolve
 * from the host root, and paths without one resolve relative to the base URL's path. Signed-in
 * calls pass the user as a user_id query parameter, and list calls page with pageid and, where
 * present, psize.
 */
package com.briravio.lxApp.net;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Methods marked FormUrlEncoded put only their Field arguments in the request body, while Query
 * arguments such as mobile or user_id still go in the URL; Retrofit rejects a form method that has
 * no Field parameter, and a Multipart method that has no Part parameter. POST methods with neither
 * annotation send an empty body. The Url overloads take a full or relative address from the
 * caller; getZBList also adds an Authorization header and pages with p instead of pageid. Both
 * baseQuest overloads turn each map value into a query parameter through toString, and Retrofit
 * throws if the map holds a null key or value.
 */
public interface NewMediaApi {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/app/index.php?c=login")
    Call<JSONObject> login(@Query("mobile") String mobile,
                           @Field("pass") String pass);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/app/index.php?c=register")
    Call<JSONObject> register(@Query("mobile") String mobile,
                              @Field("newpass") String newpass,
                              @Field("chkpass") String chkpass,
                              @Query("alias") String alias,
                              @Query("fullname") String fullname);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("/app/index.php?c=login&f=getpass")
    Call<JSONObject> findPwd(@Query("mobile") String mobile,
                             @Field("newpass") String newpass,
                             @Field("chkpass") String chkpass);

    /**
     * 上传头像
     */
    @Multipart
    @POST("app/index.php?c=usercp&f=avatar")
    Call<JSONObject> updateAvatar(@Query("user_id") String userId,
                                  @Part MultipartBody.Part file);

    /**
     * 修改用户信息
     */
    @POST("app/index.php?c=usercp&f=info")
    Call<JSONObject> modifyUserInfo(@Query("user_id") String userId,
                                    @Query("alias") String alias,
                                    @Query("fullname") String fullname,
                                    @Query("gender") String gender);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("app/index.php?c=usercp&f=passwd")
    Call<JSONObject> resetPassword(@Field("oldpass") String oldpass,
                                   @Field("newpass") String newpass,
                                   @Field("chkpass") String chkpass,
                                   @Query("user_id") String userId);

    /**
     * 校验app版本
     */
    @POST("app/index.php?c=index&f=version")
    Call<JSONObject> getApkVersion();

    /**
     * 获取开机广告
     */
    @POST("/app/index.php?id=kaijiguanggao")
    Call<JSONObject> getSplash();

    /**
     * 获取用户相关信息
     */
    @POST("app/index.php?c=usercp")
    Call<JSONObject> getUserInfo(@Query("user_id") String userId);

    /**
     * 获取首页、分类首页
     */
    @GET
    Call<JSONObject> load(@Url String url,
                          @Query("user_id") String userId);

    /**
     * 加载列表
     */
    @GET
    Call<JSONObject> load(@Url String url,
                          @Query("pageid") Integer pageid,
                          @Query("psize") Integer pageSize,
                          @Query("user_id") String userId);

    /**
     * 获取新媒体云服务
     */
    @POST("app/index.php?id=fuwuss")
    Call<JSONObject> service();

    /**
     * 获取导航频道
     */
    @POST("/app/index.php?id=banbenappdaohang")
    Call<JSONObject> getChannelNew();

    /**
     * 获取订阅栏目
     */
    @POST("/app/index.php?id=dingyuelanmu&psize=30")
    Call<JSONObject> getChannel();

    /**
     * 获取电视频道
     */
    @POST("/app/index.php?id=dianshi")
    Call<JSONObject> tv(@Query("pageid") Integer pageid,
                        @Query("psize") Integer pagesize);

    /**
     * 获取电台频道
     */
    @POST("/app/index.php?id=guangbo")
    Call<JSONObject> radio(@Query("pageid") Integer pageid,
                           @Query("psize") Integer pagesize);

    /**
     * 获取报纸频道
     */
    @POST("/app/index.php?id=baozhi")
    Call<JSONObject> newsPaper(@Query("pageid") Integer pageid,
                               @Query("psize") Integer pagesize);

    /**
     * 获取微信
     */
    @POST("/app/index.php?id=weixin")
    Call<JSONObject> weChat(@Query("pageid") Integer pageid,
                            @Query("psize") Integer pagesize);

    /**
     * 获取抖音
     */
    @POST("/app/index.php?id=douyins")
    Call<JSONObject> douYin(@Query("user_id") String userId,
                            @Query("pageid") Integer pageid,
                            @Query("psize") Integer pagesize);

    /**
     * 获取电视频道收看地址
     */
    @POST("/app/index.php?id=xuexiyuandixm&ot=1")
    Call<JSONObject> getTVChannel();

    /**
     * 获取现场直播列表
     */
    @POST("/app/index.php?id=xianchangzhibo")
    Call<JSONObject> getLiveList(@Query("pageid") Integer pageid);

    /**
     * 获取云直播频道收看地址
     */
    @POST("/app/index.php?id=xianchangzhibo&ot=1")
    Call<JSONObject> getZhiBoList(@Query("pageid") Integer pagid);

    /**
     * 获取本地网七彩教育列表
     */
    @POST("/app/index.php?id=qicaijiaoyuxm")
    Call<JSONObject> getEducationList(@Query("cate") String cate,
                                      @Query("pageid") Integer pageid);

    /**
     * 获取本地网七彩教育分类
     */
    @POST("/app/index.php?c=data&data=qicaijiaoyufenlei")
    Call<JSONObject> getEducationCategory();

    /**
     * 获取天气
     */
    @GET
    Call<JSONObject> getWeatherInfo(@Url String url,
                                    @Query("city") String city,
                                    @Query("key") String key);

    /**
     * 检查版本
     */
    @POST("/app/index.php?f=version")
    Call<JSONObject> checkVersion();

    /**
     * 获取景点列表
     */
    @GET
    Call<JSONObject> getScenicList(@Url String url,
                                   @Query("pageid") Integer pageId);

    /**
     * 获取电视默认频道列表
     */
    @GET
    Call<JSONObject> getTVColumnList(@Url String url,
                                     @Query("pageid") Integer pageId);

    /**
     * 云公报传参说明
     */
    @GET
    Call<JSONObject> getZBList(@Url String url,
                               @Header("Authorization") String token,
                               @Query("p") Integer pageId);

    /**
     * 美食-特产列表
     */
    @POST("/app/index.php?id=yixiantechan")
    Call<JSONObject> getSpecialtyList();

    /**
     * 美食-旅游列表
     */
    @POST("/app/index.php?id=yixianlvyou")
    Call<JSONObject> getYXTourismCate();

    //爆料start

    /**
     * 获取爆料分类
     */
    @POST("app/index.php?c=data&data=baoliaofenlei")
    Call<JSONObject> getTopicList();

    /**
     * 获取爆料分类列表
     */
    @POST("app/index.php?id=paikeid")
    Call<JSONObject> getPaikeCategoryList(@Query("cate") String cate,
                                          @Query("pageid") Integer pageid,
                                          @Query("user_id") String user_id);

    /**
     * 上传爆料信息
     */
    @POST("/app/index.php?c=usercp&f=paikeid")
    Call<JSONObject> uploadBaoLiao(@Query("user_id") String user_id,
                                   @Query("cate_id") String cate_id,
                                   @Body RequestBody body);

    /**
     * 获取资讯列表
     */
    @POST("app/index.php?id=paikeid")
    Call<JSONObject> getRecommendList(@Query("cate") String cate,
                                      @Query("pageid") Integer pageid,
                                      @Query("user_id") String user_id);

    /**
     * 获取随机推荐视频
     */
    @POST("/app/index.php?c=index&f=randomvideo")
    Call<JSONObject> getRecommendList();

    /**
     * 获取评论列表
     */
    @POST("/app/index.php?c=comment&f=index")
    Call<JSONObject> getCommentList(@Query("id") String id,
                                    @Query("pageid") Integer pageid);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("/app/index.php?c=comment&f=save")
    Call<JSONObject> sumitComment(@Query("user_id") String userId,
                                  @Field("id") String id,
                                  @Field("comment") String comment,
                                  @Field("pid") String pid);

    //我的爆料
    @POST("/app/index.php?c=usercp&f=my_paike&status=3")
    Call<JSONObject> getMyRelease(@Query("user_id") String user_id,
                                  @Query("pageid") Integer pageid);

    //我的收藏
    @POST("/app/index.php?c=usercp&f=user_collectlist")
    Call<JSONObject> getMyStore(@Query("user_id") String user_id,
                                @Query("pageid") Integer pageid);

    //爆料end

    //收藏模块start

    /**
     * 判断收藏
     */
    @POST("/app/index.php?c=usercp&f=judge_collect")
    Call<JSONObject> isStore(@Query("tid") String id,
                             @Query("user_id") String user_id);

    /**
     * 收藏
     */
    @POST("/app/index.php?c=usercp&f=collect_userid")
    Call<JSONObject> store(@Query("tid") String id,
                           @Query("user_id") String user_id);

    /**
     * 取消收藏
     */
    @POST("/app/index.php?c=usercp&f=cancle_collect")
    Call<JSONObject> cancelStore(@Query("tid") String id,
                                 @Query("user_id") String user_id);
    //收藏模块end


    //点赞start

    /**
     * 获取点赞数
     */
    @POST("app/index.php?c=plugin&f=exec&id=zhan&exec=zan")
    Call<JSONObject> getZanNum(@Query("tid") String tid);

    /**
     * 判断是否点赞
     */
    @POST("/app/index.php?c=index&f=praise_judge")
    Call<JSONObject> isZan(@Query("pid") String pid,
                           @Query("user_id") String user_id);

    /**
     * 点赞
     */
    @POST("/app/index.php?c=plugin&f=exec&id=zhan&exec=plus")
    Call<JSONObject> clickZan(@Query("tid") String pid,
                              @Query("user_id") String user_id);

    /**
     * 取消点赞
     */
    @POST("/app/index.php?c=plugin&f=exec&id=zhan&exec=minus")
    Call<JSONObject> cancelZan(@Query("tid") String pid,
                               @Query("user_id") String user_id);
    //点赞end

    //矩阵start

    /**
     * 获取新媒体矩阵
     */
    @POST("app/index.php?c=matrix&f=allcan_focus")
    Call<JSONObject> getMatrix(@Query("user_id") String user_id);

    /**
     * 获取我的关注矩阵
     */
    @POST("app/index.php?c=matrix&f=attentionpay_focus")
    Call<JSONObject> getFocusMatrixs(@Query("pageid") Integer pageid,
                                     @Query("psize") Integer psize,
                                     @Query("user_id") String user_id);

    /**
     * 关注矩阵
     */
    @POST("app/index.php?c=matrix&f=attentionmatrix")
    Call<JSONObject> focusMatrix(@Query("pid") String pid,
                                 @Query("user_id") String user_id);

    /**
     * 取消关注矩阵
     */
    @POST("app/index.php?c=matrix&f=deselect_focus")
    Call<JSONObject> unFocusMatrix(@Query("pid") String pid,
                                   @Query("user_id") String user_id);
    //矩阵end

    /**
     * 退出登录
     */
    @POST("app/index.php?c=logout")
    Call<JSONObject> logout(@Query("user_id") String user_id);

    /**
     * 通用请求，指定地址
     */
    @POST
    Call<JSONObject> baseQuest(@Url String url,
                               @QueryMap Map<String, Object> params);

    /**
     * 通用请求，默认地址
     */
    @POST("app/index.php?")
    Call<JSONObject> baseQuest(@QueryMap Map<String, Object> params);
}
