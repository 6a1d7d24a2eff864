/*
 * Handles the server's reply to the claim request that EarnFragment.afterAction sends once a like
 * or follow has been checked. A reply with api_code "200" carries a points value and a message,
 * which go to the main activity and a toast. Any other code, an unreadable body, an HTTP error or
 * a network failure only reports the problem. Every path that gets past the attachment check
 * dismisses the fragment's progress dialog and returns the buttons to their start state, earn
 * shown and check hidden, so a new round can begin.
 */
package app.earn;

import android.view.View;
import android.widget.Toast;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_MainActivity_CC;

import okhttp3.ResponseBody;

import app.config.AppConfig;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionCallback implements Callback<ResponseBody> {
    public final EarnFragment fragment;

    public ActionCallback(EarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // Replies can arrive after the fragment has left its activity, when getContext returns
            // null; returning here keeps the code away from its views and dialog.
            if (!fragment.isAdded()) {
                return;
            }
            if (response.isSuccessful()) {
                try {

                    JSONObject jsonObjectResult = new JSONObject(response.body().string());
                    String api_code = jsonObjectResult.optString("api_code");

                    if (api_code.equals("200")) {

                        fragment.progressDialog.dismiss();

                        // The points value is passed to updateCredit as it arrives, and the cast
                        // below assumes the fragment is hosted by the main activity class.
                        int tt_credits = jsonObjectResult.getJSONObject("api_data").getInt("points");
                        String message = jsonObjectResult.getJSONObject("api_data").getString("message");

                        ((Chandamshave_MainActivity_CC) fragment.getContext()).updateCredit(tt_credits);

                        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                        fragment.earnButton.setVisibility(View.VISIBLE);
                        fragment.checkButton.setVisibility(View.GONE);

                    } else {

                        fragment.progressDialog.dismiss();
                        // Failure replies carry their text under "error"; if that key is missing,
                        // getString throws and the catch block shows the exception message
                        // instead.
                        String message = jsonObjectResult.getString("error");
                        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                        fragment.earnButton.setVisibility(View.VISIBLE);
                        fragment.checkButton.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    fragment.progressDialog.dismiss();
                    fragment.earnButton.setVisibility(View.VISIBLE);
                    fragment.checkButton.setVisibility(View.GONE);
                    Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }else{

                   fragment.progressDialog.dismiss();
                   fragment.earnButton.setVisibility(View.VISIBLE);
                   fragment.checkButton.setVisibility(View.GONE);
                   // Status codes outside 2xx are turned into a user message by
                   // AppConfig.showErrorCode, which receives the raw HTTP code.
                   AppConfig.showErrorCode(fragment.getActivity() , response.code());

               }
        }


        @Override
        public void onFailure (Call < ResponseBody > call, Throwable t){
            if (!fragment.isAdded()) {
                return;
            }

            fragment.progressDialog.dismiss();
            fragment.earnButton.setVisibility(View.VISIBLE);
            fragment.checkButton.setVisibility(View.GONE);
            Toast.makeText(fragment.getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
        }
    }
