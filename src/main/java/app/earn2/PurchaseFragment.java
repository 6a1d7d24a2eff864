/*
 * Lists coin packages. On view creation it sets up the list and sends getCoinsPrice for the
 * "username1" preference. When api_code is "200" it hands api_data.type0.list_data to
 * PurchaseAdapter; otherwise it toasts the server's error text. The reply shape matches the one
 * CoinsPriceCallback reads, but this class takes the type0 list instead of type1 and shows no
 * spinner.
 */
package app.earn2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.main.core.config.ApiConfig;
import app.core.base.request.RequestParams2;
import app.orders.PurchaseAdapter;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD.Dhuryaya_WebApiInterface_DD;
import com.elmeVio.iPlusLikezFollowz.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Coin packages, from getCoinsPrice's api_data.type0.list_data.
 */
public class PurchaseFragment extends Fragment {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dhuryaya_fragment_creditsqq, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.credits_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // RequestParams2 is filled first; build() on the next call produces the params that
        // getCoinsPrice sends.
        RequestParams2.put("username", AppContext.getAppPreference("username1", ""));
        AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class).getCoinsPrice(RequestParams2.build())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // For an unsuccessful HTTP reply Retrofit's body() is null, so this
                            // line throws and the catch passes the status to
                            // ApiConfig.checkResponseCode. Malformed JSON takes the same route.
                            JSONObject result = new JSONObject(response.body().string());
                            if (result.optString("api_code").equals("200")) {
                                recyclerView.setAdapter(new PurchaseAdapter(PurchaseFragment.this,
                                        result.getJSONObject("api_data").getJSONObject("type0").getJSONArray("list_data")));
                            } else {
                                // getString throws when "error" is missing, which also ends in the
                                // catch below.
                                Toast.makeText(getActivity(), result.getString("error"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Reached only through an exception, so the status code is checked
                            // only when reading or parsing fails.
                            ApiConfig.checkResponseCode(getActivity(), response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Any transport failure ends here with a toast and no retry, and the list
                        // stays empty.
                        Toast.makeText(getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
                    }
                });
    }
}
