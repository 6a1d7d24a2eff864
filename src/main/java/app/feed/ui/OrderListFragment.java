/*
 * Shows a vertical list with dividers whose rows come from an OrderListAdapter, built from the
 * "type" int and "buy_values" string in the fragment arguments. onCreateView reads both arguments
 * and inflates the layout. onViewCreated, which the framework calls afterwards, wires up the
 * RecyclerView, hands it the adapter, and for type 103 also reveals a header and a divider.
 */
package app.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.OrderListAdapter;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.elmeVio.iPlusLikezFollowz.R;

public class OrderListFragment extends Fragment {
    public int type=-1;
    public String buyValues;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set on the fragment before it is shown. Bundle.getInt returns 0 when
        // "type" is absent, so the -1 default never survives this line.
        type=getArguments().getInt("type");
        buyValues=getArguments().getString("buy_values");
        View root = inflater.inflate(R.layout.gramanye_fragment_app_str_list, container, false);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView mHomeRecycleView = (RecyclerView) view.findViewById(R.id.fl_rc_view);
        mHomeRecycleView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutHomeManager = new LinearLayoutManager(getContext());
        layoutHomeManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHomeRecycleView.setLayoutManager(layoutHomeManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(),
                layoutHomeManager.getOrientation());
        mHomeRecycleView.addItemDecoration(mDividerItemDecoration);
        // Relies on type and buyValues having been filled in onCreateView, which runs before this
        // method.
        OrderListAdapter planAdapter = new OrderListAdapter(type,buyValues,getActivity());
        mHomeRecycleView.setAdapter(planAdapter);
        View v = view.findViewById(R.id.fl_view_footer);
        // Only type 103 shows the header and divider; for any other type they keep the visibility
        // the layout gives them.
        if (type==103){
            View flw=view.findViewById(R.id.flw_view_header);
            flw.setVisibility(View.VISIBLE);
            View flw_d=view.findViewById(R.id.fl_divider);
            flw_d.setVisibility(View.VISIBLE);
        }
    }
}
