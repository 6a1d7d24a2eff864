/*
 * Lists coin packages. onViewCreated titles the screen "Buy Coins" and sends the stored username
 * to getCoinsPrice through RequestParams2. On api_code "200" it gives api_data.type0.list_data to
 * PlansAdapter. Other codes show the server's error, and parse problems show an "Error:" toast.
 * The static opened flag is true from onCreateView to onDestroyView.
 */
package app.earn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.request.RequestParams2;
import app.order.adapter.PlansAdapter;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_WebService_CC.Chandamshave_WebApiInterface_CC;
import com.elmeVio.iPlusLikezFollowz.R;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The coin packages (type 0 of /getCoinsPrice); a row buys one through Play billing. */
public class PlansFragment extends Fragment {

    /**
     * Static, so it is shared by every instance: with two views alive, destroying one clears it
     * while the other still exists.
     */
    public static boolean opened;

    public RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        opened = true;
        return inflater.inflate(R.layout.chandamshave_fragment_storeqq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.store_title)).setText("Buy Coins");
        list = view.findViewById(R.id.store_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        Chandamshave_WebApiInterface_CC api = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);
        // put and build run together, so only this request's username is in the shared params when
        // they are serialized.
        RequestParams2.put("username", AppContext.getPreference("username", ""));
        api.getCoinsPrice(RequestParams2.build()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null when the HTTP code is not a success, so that case reaches the
                    // catch block and shows an "Error:" toast.
                    JSONObject result = new JSONObject(response.body().string());
                    if (result.optString("api_code").equals("200")) {
                        // The answer carries more than one package type; this screen reads only
                        // type0, while the credits screen reads type1.
                        list.setAdapter(new PlansAdapter(PlansFragment.this,
                                result.getJSONObject("api_data").getJSONObject("type0").getJSONArray("list_data")));
                    } else {
                        Toast.makeText(getActivity(), result.getString("error"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getActivity(), "Network Failure", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        opened = false;
    }
}
