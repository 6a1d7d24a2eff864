/*
 * Retrofit endpoint declarations: each method POSTs a form-encoded body whose only field,
 * send_data, carries a JSON string built by the caller, and returns the raw response body for the
 * caller to parse.
 */
package com.elmeVio.WebService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WebApiInterface {

    @FormUrlEncoded
    @POST("/getMediaInfo")
    Call<ResponseBody> getMediaInfo(@Field("send_data") String jsonsenddata);

    @FormUrlEncoded
    @POST("/TiktoUserFollowReq")
    Call<ResponseBody> addMediaCampaign(@Field("send_data") String jsonsenddata);

}
