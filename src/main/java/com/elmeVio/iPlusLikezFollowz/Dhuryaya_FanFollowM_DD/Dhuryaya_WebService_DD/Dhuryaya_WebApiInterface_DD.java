package com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD;

import h.d0;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Dhuryaya_WebApiInterface_DD {
    @FormUrlEncoded
    @POST("/InstaWebApi/ForgotPassword")
    Call<d0> ForgotPassword(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/BannerClickEarnCoins")
    Call<d0> BannerClickEarnCoins(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/WatchAdEarnCoins")
    Call<d0> WatchAdEarnCoins(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/DailyClaimEarnCoins")
    Call<d0> DailyClaimEarnCoins(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/addPreFLCampaign")
    Call<d0> addPreFLCampaign(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getLoginInfo")
    Call<d0> getLoginInfo(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getMediaInfo")
    Call<d0> getMediaInfo(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getCampaignMedia")
    Call<d0> getCampaignMedia(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/addMediaCampaign")
    Call<d0> addMediaCampaign(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/afterAction")
    Call<d0> afterAction(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getCoinsPrice")
    Call<d0> getCoinsPrice(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/getCurrentUserCoins")
    Call<d0> getCurrentUserCoins(@Field("send_data") String string);

    @FormUrlEncoded
    @POST("/InstaWebApi/saveBuyCoins")
    Call<d0> saveBuyCoins(@Field("send_data") String string);
}
