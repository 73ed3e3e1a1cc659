package com.briravio.wmlib.api;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The calls of the party-building server. Every answer is the raw JSON body; SubscriberCallBack
 * checks its status before a presenter parses it.
 */
public interface ApiService {

    /** Any call: the map holds its routing keys (c/f or id) and parameters. */
    @POST("app/index.php")
    Observable<ResponseBody> baseQuest(@QueryMap Map<String, String> params);

    /** A call that carries a password: the passwords go in the form body, the other keys in the address. */
    @FormUrlEncoded
    @POST("app/index.php")
    Observable<ResponseBody> baseForm(@QueryMap Map<String, String> params, @FieldMap Map<String, String> passwords);

    /** Takes the password keys (pass, oldpass, newpass, chkpass) out of the map, for {@link #baseForm}. */
    static Map<String, String> passwords(Map<String, String> params) {
        Map<String, String> passwords = new HashMap<>();
        for (String key : new String[] {"pass", "oldpass", "newpass", "chkpass"}) {
            if (params.containsKey(key)) {
                passwords.put(key, params.remove(key));
            }
        }
        return passwords;
    }

    /** One page of the home news, with the banners and the function entries. */
    @POST("app/index.php?c=index&f=dangjian")
    Observable<ResponseBody> getHomeChildNews(@QueryMap Map<String, Object> params);

    /** One page of the party activities. */
    @POST("app/index.php?id=huodong")
    Observable<ResponseBody> getActivityNews(@Query("pageid") int pageid);

    /** One page of the party courses. */
    @POST("app/index.php?id=dangke")
    Observable<ResponseBody> getCourse(@Query("pageid") int pageid);

    /** The activity categories (also the townships a member belongs to). */
    @POST("app/index.php?c=data&data=huodongfenlei")
    Observable<ResponseBody> getHuoDongFeiLei();

    /** The sub-columns of the party trends. */
    @POST("app/index.php?c=data&data=dangjiandongtai")
    Observable<ResponseBody> getChildTab();

    /** Today's sign-in of the member. */
    @POST("app/index.php?c=usercp&f=sign")
    Observable<ResponseBody> sign(@Query("user_id") String userId);

    /** Places an order of the ordering service. */
    @POST("app/index.php?c=usercp&f=dingdan")
    Observable<ResponseBody> comitOrder(@QueryMap Map<String, Object> params);

    /** Uploads the member's avatar as the multipart part "avatar". */
    @Multipart
    @POST("app/index.php")
    Observable<ResponseBody> uploadHeadImg(@QueryMap Map<String, String> params, @Part MultipartBody.Part avatar);
}
