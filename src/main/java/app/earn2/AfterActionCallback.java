/*
 * Handles the server's reply to the after-action request sent by EarnFragment.afterAction, which
 * is the last step of a claim. Every outcome dismisses the fragment's progress dialog and puts the
 * buttons back to the start state, with the earn button shown and the check button hidden. The
 * outcomes are network failure, HTTP error, API error code, parse exception and success. On
 * success the returned points go to the hosting main activity and the server's message is shown.
 */
package app.earn2;

import android.view.View;
import android.widget.Toast;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_ActiWay_DD.Dhuryaya_MainActivity_DD;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ads.main.core.config.ApiConfig;

public class AfterActionCallback implements Callback<ResponseBody> {
    /**
     * Fragment whose shared progress dialog and earn and check buttons this callback resets.
     */
    public final EarnFragment fragment;

    public AfterActionCallback(EarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fragment.progressDialog.dismiss();
        fragment.earnButton.setVisibility(View.VISIBLE);
        fragment.checkButton.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The body is read as text and parsed as JSON. A null body or malformed JSON
                // throws, and the catch branch below handles it.
                JSONObject result = new JSONObject(response.body().string());
                // Success is marked by the api_code field in the body equal to "200", not by the
                // HTTP status alone. optString yields an empty string when the field is missing,
                // so that case takes the error branch.
                if (result.optString("api_code").equals("200")) {
                    fragment.progressDialog.dismiss();
                    int points = result.getJSONObject("api_data").getInt("points");
                    String message = result.getJSONObject("api_data").getString("message");
                    ((Dhuryaya_MainActivity_DD)(fragment.getContext())).updatePoints(points);
                    Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                    fragment.earnButton.setVisibility(View.VISIBLE);
                    fragment.checkButton.setVisibility(View.GONE);
                } else {
                    fragment.progressDialog.dismiss();
                    // getString throws if the error field is absent, which also ends in the catch
                    // branch.
                    String error_msg = result.getString("error");
                    Toast.makeText(fragment.getActivity(), error_msg, Toast.LENGTH_LONG).show();
                    fragment.earnButton.setVisibility(View.VISIBLE);
                    fragment.checkButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                fragment.progressDialog.dismiss();
                fragment.earnButton.setVisibility(View.VISIBLE);
                fragment.checkButton.setVisibility(View.GONE);
                Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else {
            fragment.progressDialog.dismiss();
            fragment.earnButton.setVisibility(View.VISIBLE);
            fragment.checkButton.setVisibility(View.GONE);
            // Non-2xx status codes are reported through ApiConfig.handleHttpError, after the UI is
            // reset.
            ApiConfig.handleHttpError(fragment.getActivity(), response.code());
        }
    }
}
