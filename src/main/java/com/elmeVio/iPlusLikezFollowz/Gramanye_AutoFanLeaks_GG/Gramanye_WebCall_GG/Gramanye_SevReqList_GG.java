/*
 * Retrofit declarations of the backend calls. Each call is a form-encoded POST that carries a
 * single send_data field and returns the raw ResponseBody, so decoding the answer is left to the
 * caller. Calls are created from a Retrofit instance such as AppContext.getServiceClient().
 */
package com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_WebCall_GG;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The GG backend; each call sends one encrypted string (RequestEncryptor) and gets Base64 JSON back. */
public interface Gramanye_SevReqList_GG {
    @FormUrlEncoded
    @POST("/gg/getUserConfig")
    Call<ResponseBody> getUserConfig(@Field("send_data") String data);

    @FormUrlEncoded
    @POST("/gg/getServiceNodes")
    Call<ResponseBody> getServiceNodes(@Field("send_data") String data);

    @FormUrlEncoded
    @POST("/gg/setUserRequest")
    Call<ResponseBody> setUserRequest(@Field("send_data") String data);

    @FormUrlEncoded
    @POST("/gg/setUsrPrchs")
    Call<ResponseBody> setUsrPrchs(@Field("send_data") String data);

    @FormUrlEncoded
    @POST("/gg/setUsrPrchsPP")
    Call<ResponseBody> setUsrPrchsPP(@Field("send_data") String data);
}
