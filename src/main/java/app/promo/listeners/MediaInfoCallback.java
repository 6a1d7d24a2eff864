/*
 * Retrofit callback that parses a JSON media lookup, stores the image URL, link and id in static
 * MediaInfo fields, and then starts the activity's ProfileLoadTask, which can read them. API
 * errors and parse failures become long toasts; a non-successful HTTP status produces no feedback
 * at all.
 */
package app.promo.listeners;

import android.widget.Toast;

import com.elmeVio.iPlusLikezFollowz.Tatakantakaya_Bomb_TT.Tatakantakaya_MainActivity_TT;

import app.promo.api.MediaInfo;

import okhttp3.ResponseBody;

import java.net.URL;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaInfoCallback implements Callback<ResponseBody> {

    public final Tatakantakaya_MainActivity_TT activity;

    public MediaInfoCallback(Tatakantakaya_MainActivity_TT activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject objResp = new JSONObject(response.body().string());
                // api_code is compared as a string; optString yields an empty string when the key
                // is absent, which falls through to the error branch.
                if (objResp.optString("api_code").equals("200")) {
                    // getString throws when title is missing, so a response without it ends in the
                    // catch below even though the value is not stored.
                    objResp.getJSONObject("api_data").getString("title");
                    String imageUrl = objResp.getJSONObject("api_data").getString("image");
                    String mediaId = objResp.getJSONObject("api_data").getString("id");
                    String mediaUrl = objResp.getJSONObject("api_data").getString("url");
                    // The URL constructor runs before any static is assigned, so a malformed image
                    // address leaves all three MediaInfo fields unchanged and the task is not
                    // started.
                    MediaInfo.mediaImage = new URL(imageUrl);
                    MediaInfo.mediaUrl = mediaUrl;
                    MediaInfo.mediaId = mediaId;
                    activity.new ProfileLoadTask().execute();
                } else {
                    Toast.makeText(activity, objResp.getString("error"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
