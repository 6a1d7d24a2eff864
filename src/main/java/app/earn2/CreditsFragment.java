/*
 * Shows follower packages for the user passed in the "pre_user" argument. When the view is created
 * it reads that name, sets up the list and a non-cancellable spinner, then sends getCoinsPrice.
 * CoinsPriceCallback later fills the list and dismisses the spinner through this fragment's public
 * fields.
 */
package app.earn2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.request.RequestParams2;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Dhuryaya_FanFollowM_DD.Dhuryaya_WebService_DD.Dhuryaya_WebApiInterface_DD;
import com.elmeVio.iPlusLikezFollowz.R;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Follower packages for the user named in the "pre_user" argument, from getCoinsPrice.
 */
public class CreditsFragment extends Fragment {
    /**
     * Shown in onViewCreated and dismissed by CoinsPriceCallback on every outcome, including
     * network failure.
     */
    public KProgressHUD progressDialog;
    public RecyclerView recyclerView;
    public String username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dhuryaya_fragment_creditsqq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so a fragment created without arguments fails here.
        username = getArguments().getString("pre_user");
        recyclerView = view.findViewById(R.id.credits_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progressDialog = new KProgressHUD(getActivity());
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.setCancellable(false);
        progressDialog.show();
        // The request's username comes from the "username1" preference, not from the "pre_user"
        // argument. RequestParams2 must be filled before build() is called on the next line.
        RequestParams2.put("username", AppContext.getAppPreference("username1", ""));
        AppContext.getApiClient().create(Dhuryaya_WebApiInterface_DD.class).getCoinsPrice(RequestParams2.build())
                .enqueue(new CoinsPriceCallback(this));
    }
}
