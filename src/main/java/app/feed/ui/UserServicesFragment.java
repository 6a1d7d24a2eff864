/*
 * Lists purchasable services as tabs and offers a separate story-services dialog. onCreateView
 * prepares an HTTP client with a persistent cookie store. onViewCreated builds the loading dialog,
 * tabs, ViewPager and an empty TabPagerAdapter. It then queues the device id in RequestEncryptor,
 * encrypts it and enqueues the request, whose ServicesCallback fills the adapter and the stories
 * array. The story card's click handler reads that array, so it does nothing until the reply has
 * arrived.
 */
package app.feed.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.accounts.ServicePlanAdapter;
import app.accounts.TabPagerAdapter;
import app.feed.crypto.InstagramApi;
import app.feed.crypto.InstagramTasks;
import app.feed.crypto.RequestEncryptor;

import com.kaopiz.kprogresshud.KProgressHUD;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_WebCall_GG.Gramanye_SevReqList_GG;
import com.elmeVio.iPlusLikezFollowz.R;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import org.json.JSONArray;
import org.json.JSONException;

public class UserServicesFragment extends Fragment implements View.OnClickListener {

    public TabPagerAdapter pagerAdapter;
    public AsyncHttpClient httpClient;
    public PersistentCookieStore cookieStore;
    public KProgressHUD loadingDialog;
    public ViewPager viewPager;
    /**
     * Set by ServicesCallback from the "stry" array of a successful reply.
     */
    public JSONArray stories;

    @Override
    public void onClick(View view) {
        // The story card is the only view registered with this listener, in onViewCreated.
        if (view.getId()==R.id.s_v_card) {
            // The service list has not been loaded yet
            if (stories == null) {
                return;
            }

            try {
                LinearLayoutManager layoutServicesManager = new LinearLayoutManager(getActivity());
                layoutServicesManager.setOrientation(LinearLayoutManager.VERTICAL);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = inflater.inflate(R.layout.gramanye_or_str_dg, null);
                builder.setView(dialogView);
                ImageView cl=(ImageView) dialogView.findViewById(R.id.dig_close);
                RecyclerView mServiceRecycleView = (RecyclerView) dialogView.findViewById(R.id.s_order_list);
                mServiceRecycleView.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutServiceManager = new LinearLayoutManager(getContext());
                layoutServiceManager.setOrientation(LinearLayoutManager.VERTICAL);
                mServiceRecycleView.setLayoutManager(layoutServiceManager);
                DividerItemDecoration mServiceDividerItemDecoration = new DividerItemDecoration(getContext(),
                        layoutServiceManager.getOrientation());
                mServiceRecycleView.addItemDecoration(mServiceDividerItemDecoration);
                // Only the first story entry is used. An empty array makes getJSONObject(0) throw
                // JSONException, which is caught below just like a missing key.
                ServicePlanAdapter mServicesAdapter = new ServicePlanAdapter(stories.getJSONObject(0).getJSONArray("slabs").toString(), 111,stories.getJSONObject(0).getString("order"),stories.getJSONObject(0).getString("or_type"),stories.getJSONObject(0).getString("per_unit"),stories.getJSONObject(0).getString("suff"),getActivity());
                mServiceRecycleView.setAdapter(mServicesAdapter);


                AlertDialog dialog = builder.create();
                // Closes the dialog from its own close icon; dialog must be created first so the
                // listener can capture it.
                cl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } catch (JSONException e) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
            }


        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh client from resetClient gets a persistent cookie store each time the view is
        // created.
        httpClient = InstagramApi.resetClient();
        cookieStore = new PersistentCookieStore(getActivity());
        httpClient.setCookieStore(cookieStore);
        View viewfrag = inflater.inflate(R.layout.gramanye_fragment_app_usr_srvc, container, false);
        return viewfrag;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getActivity();
        // Created here, before the request below, because ServicesCallback dismisses it in both
        // its success and failure paths.
        loadingDialog = new KProgressHUD(context);
        loadingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        loadingDialog.setLabel("Please wait");
        loadingDialog.setCancellable(false);
        loadingDialog.setAnimationSpeed(2);
        loadingDialog.setDimAmount(0.5f);
        /********
         * Fetching views from layout
         */
        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.page_1_tab);
        viewPager = (ViewPager) view.findViewById(R.id.pager_view_1);
        TextView cur_ur_flw=(TextView) view.findViewById(R.id.cur_ur_flw);
        cur_ur_flw.setText(InstagramTasks.formatCount(Long.valueOf(InstagramTasks.followerCount)));
        tabLayout.setupWithViewPager(viewPager);

        /********
         * Preparing tabs, viewpager and its adapter
         */
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        String usernameStr = AppContext.getDefaultPreference("username", "");
        String orUsernameStr = AppContext.getDefaultPreference("or_username", "");
        // Both preferences default to "", so when neither is saved the strings match and the card
        // is shown.
        if (usernameStr.equals(orUsernameStr)) {
            view.findViewById(R.id.s_v_card).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.s_v_card).setVisibility(View.GONE);
        }
        view.findViewById(R.id.s_v_card).setOnClickListener(this);
        Gramanye_SevReqList_GG connectionService = AppContext.getServiceClient().create(Gramanye_SevReqList_GG.class);
        // Queued just before encryptPending, so this pair plus request_time forms the body;
        // anything still pending from other callers joins it too.
        RequestEncryptor.addParam("user_device", AppContext.getDefaultPreference("device", ""));
        // Encrypted before the network check, so the shared queue is emptied even when no request
        // is sent.
        String requestParams = RequestEncryptor.encryptPending();
        if (!InstagramTasks.isNetworkAvailable()) {
            Toast.makeText(getActivity(), "Please check your Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            loadingDialog.show();
            // The callback receives this fragment and relies on loadingDialog and pagerAdapter
            // already being set above.
            connectionService.getServiceNodes(requestParams).enqueue(new ServicesCallback(this));
        }

    }


}
