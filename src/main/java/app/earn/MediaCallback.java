/*
 * Receives the server's reply to the campaign request made when the earn button is pressed, and
 * turns a successful reply into a call to EarnFragment.openMedia. It keeps the campaign type from
 * the request because the reply gives only the media id and URL. On success the progress dialog
 * stays open, since openMedia's page fetch closes it; every other path closes it here.
 */
package app.earn;

import android.widget.Toast;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaCallback implements Callback<ResponseBody> {
    public final EarnFragment fragment;
    public final String type;

    public MediaCallback(EarnFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        // Stops if the fragment is no longer attached, before its dialog or context is touched.
        if (!fragment.isAdded()) {
            return;
        }
        if (response.isSuccessful()) {
            try {

                JSONObject jsonObjectResult = new JSONObject(response.body().string());
                String api_code = jsonObjectResult.optString("api_code");

                if (api_code.equals("200")) {

                    String media_id = jsonObjectResult.getJSONObject("api_data").getString("media_id");
                    // The media_url and media_id fields under api_data are required; if either is
                    // missing, getString throws and the catch block shows the exception message.
                    fragment.openMedia(type,jsonObjectResult.getJSONObject("api_data").getString("media_url"),media_id);

                } else {
                    fragment.progressDialog.dismiss();
                    String message = jsonObjectResult.getString("error");
                    Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }else{
            // An HTTP error only closes the dialog and shows no message.
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
    }
}
