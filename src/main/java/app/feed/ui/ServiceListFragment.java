/*
 * A pager page for one service. newInstance packs the plan JSON array, type, order, or_type,
 * per_unit, description and suffix into arguments. onCreateView shows the description and hands
 * the other values to ServicePlanAdapter. Because everything travels in arguments, the framework
 * can recreate the page with the same data after a configuration change.
 */
package app.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.ServicePlanAdapter;

import com.elmeVio.iPlusLikezFollowz.R;

import org.json.JSONArray;

/** One service's description and plan list (a page of the services / likes pager). */
public class ServiceListFragment extends Fragment {

    public static ServiceListFragment newInstance(JSONArray slabs, int type, String order, String orType, String perUnit, String desc, String suff) {
        Bundle args = new Bundle();
        // The array is stored as its JSON text because a Bundle cannot hold a JSONArray.
        // ServicePlanAdapter receives that string back.
        args.putString("slabs", slabs.toString());
        args.putInt("type", type);
        args.putString("order", order);
        args.putString("or_type", orType);
        args.putString("per_unit", perUnit);
        args.putString("desc", desc);
        args.putString("suff", suff);
        ServiceListFragment fragment = new ServiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are set only by newInstance. A page created any other way has null arguments
        // and fails on the following lines.
        Bundle args = getArguments();
        View root = inflater.inflate(R.layout.gramanye_fragment_srv_list, container, false);
        ((TextView) root.findViewById(R.id.srv_desc)).setText(args.getString("desc"));
        RecyclerView list = root.findViewById(R.id.srv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Values go in the adapter's parameter order, slabs first and the hosting activity last.
        // desc is only shown above and is not passed on.
        list.setAdapter(new ServicePlanAdapter(args.getString("slabs"), args.getInt("type"), args.getString("order"), args.getString("or_type"), args.getString("per_unit"), args.getString("suff"), getActivity()));
        return root;
    }
}
