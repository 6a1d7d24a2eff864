package app.earn;

import android.view.View;
import android.widget.Toast;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_ActiWay_CC.Chandamshave_MainActivity_CC;

import h.d0;

import app.config.AppConfig;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionCallback implements Callback<d0> {
    public final EarnFragment fragment;

    public ActionCallback(EarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<d0> call, Response<d0> response) {
            if (response.isSuccessful()) {
                try {

                    JSONObject jsonObjectResult = new JSONObject(response.body().string());
                    String api_code = jsonObjectResult.optString("api_code");

                    if (api_code.equals("200")) {

                        fragment.progressDialog.a();

                        int tt_credits = jsonObjectResult.getJSONObject("api_data").getInt("points");
                        String message = jsonObjectResult.getJSONObject("api_data").getString("message");

                        ((Chandamshave_MainActivity_CC) fragment.getContext()).updateCredit(tt_credits);

                        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                        fragment.earnButton.setVisibility(View.VISIBLE);
                        fragment.checkButton.setVisibility(View.GONE);

                    } else {

                        fragment.progressDialog.a();
                        String message = jsonObjectResult.getString("error");
                        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                        fragment.earnButton.setVisibility(View.VISIBLE);
                        fragment.checkButton.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    fragment.progressDialog.a();
                    fragment.earnButton.setVisibility(View.VISIBLE);
                    fragment.checkButton.setVisibility(View.GONE);
                    Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }else{

                   fragment.progressDialog.a();
                   fragment.earnButton.setVisibility(View.VISIBLE);
                   fragment.checkButton.setVisibility(View.GONE);
                   AppConfig.showErrorCode(fragment.getActivity() , response.code());

               }
        }


        @Override
        public void onFailure (Call < d0 > call, Throwable t){

            fragment.progressDialog.a();
            fragment.earnButton.setVisibility(View.VISIBLE);
            fragment.checkButton.setVisibility(View.GONE);
            Toast.makeText(fragment.getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
        }
    }
