/*
 * Declares a Retrofit service in which every call is a form-encoded POST to a path under
 * /InstaWebApi, carrying one field named send_data. Each method only builds a Call, and nothing is
 * sent until the caller runs execute or enqueue on it. The ResponseBody comes back unparsed, so
 * the caller decodes it.
 */
package com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Dhuryaya_WebApiInterface_DD {
    /**
     * Paths start with a slash, so they resolve against the host of the base URL and drop any path
     * the base URL carries.
     */
    @FormUrlEncoded
    @POST("/InstaWebApi/ForgotPassword")
    Call<ResponseBody> ForgotPassword(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/BannerClickEarnCoins")
    Call<ResponseBody> BannerClickEarnCoins(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/WatchAdEarnCoins")
    Call<ResponseBody> WatchAdEarnCoins(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/DailyClaimEarnCoins")
    Call<ResponseBody> DailyClaimEarnCoins(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/addPreFLCampaign")
    Call<ResponseBody> addPreFLCampaign(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getLoginInfo")
    Call<ResponseBody> getLoginInfo(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getMediaInfo")
    Call<ResponseBody> getMediaInfo(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getCampaignMedia")
    Call<ResponseBody> getCampaignMedia(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/addMediaCampaign")
    Call<ResponseBody> addMediaCampaign(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/afterAction")
    Call<ResponseBody> afterAction(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getCoinsPrice")
    Call<ResponseBody> getCoinsPrice(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getCurrentUserCoins")
    Call<ResponseBody> getCurrentUserCoins(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/saveBuyCoins")
    Call<ResponseBody> saveBuyCoins(@Field("send_data") String string);
}
