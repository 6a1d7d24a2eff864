/*
 * Receives the server's campaign media for the selected claim type and hands its URL and id to
 * EarnFragment.openClaimLink, which continues the claim. Any other outcome dismisses the progress
 * dialog. Network failures, API errors and parse errors also show a toast.
 */
package app.earn2;

import android.widget.Toast;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaUrlCallback implements Callback<ResponseBody> {
    public final EarnFragment fragment;
    /**
     * Claim type taken from the earn button's tag at click time, "0" or "1", and passed on to
     * openClaimLink unchanged.
     */
    public final String claimType;

    public MediaUrlCallback(EarnFragment fragment, String claimType) {
        this.fragment = fragment;
        this.claimType = claimType;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                // Success is the body's api_code "200", and a missing field counts as failure.
                if (result.optString("api_code").equals("200")) {
                    String mediaId = result.getJSONObject("api_data").getString("media_id");
                    String mediaUrl = result.getJSONObject("api_data").getString("media_url");
                    // The dialog stays open, and openClaimLink dismisses it once the page has been
                    // checked.
                    fragment.openClaimLink(claimType,mediaUrl,mediaId);
                } else {
                    fragment.progressDialog.dismiss();
                    String error_msg = result.getString("error");
                    Toast.makeText(fragment.getActivity(), error_msg, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                fragment.progressDialog.dismiss();
                Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            // A non-2xx status only dismisses the dialog, with no message and no button change.
            fragment.progressDialog.dismiss();
        }
    }
}
