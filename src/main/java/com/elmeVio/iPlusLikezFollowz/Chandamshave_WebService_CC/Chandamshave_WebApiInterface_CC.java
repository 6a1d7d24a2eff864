package com.elmeVio.iPlusLikezFollowz.Chandamshave_WebService_CC;

import h.d0;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Chandamshave_WebApiInterface_CC {

    @FormUrlEncoded
    @POST("/getLoginInfoNew")
    Call<d0> getLoginInfo(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/ForgotPassword")
    Call<d0> ForgotPassword(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/getCampaignMedia")
    Call<d0> getCampaignMedia(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/afterAction")
    Call<d0> afterAction(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/getCurrentUserCoins")
    Call<d0> getCurrentUserCoins(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/addMediaCampaign")
    Call<d0> addMediaCampaign(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/getMediaInfo")
    Call<d0> getMediaInfo(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/addPreFLCampaign")
    Call<d0> addPreFLCampaign(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/getCoinsPrice")
    Call<d0> getCoinsPrice(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/saveBuyCoins")
    Call<d0> saveBuyCoins(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/DailyClaimEarnCoins")
    Call<d0> DailyClaimEarnCoins(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/WatchAdEarnCoins")
    Call<d0> WatchAdEarnCoins(@Field("send_data") String send_data);

    @FormUrlEncoded
    @POST("/BannerClickEarnCoins")
    Call<d0> BannerClickEarnCoins(@Field("send_data") String send_data);

}
