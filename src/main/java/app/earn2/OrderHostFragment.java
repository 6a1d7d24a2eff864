/*
 * Hosts the order screens in order_container. On view creation it shows NewOrderFragment, and its
 * two tabs swap the container between NewOrderFragment and OrderListFragment. A static flag
 * records whether an instance is attached.
 */
package app.earn2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.elmeVio.iPlusLikezFollowz.R;

public class OrderHostFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; it is true between onAttach and onDetach.
     */
    public static boolean isAttached = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dhuryaya_fragment_orderqq, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.order_new).setOnClickListener(this);
        view.findViewById(R.id.order_list).setOnClickListener(this);

        // The starting child is a new-order screen, shown without waiting for a tab tap.
        getChildFragmentManager().beginTransaction().replace(R.id.order_container, new NewOrderFragment()).commit();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.order_new) {
            // replace removes the current child and adds a fresh instance, so each tap rebuilds
            // the screen and the new-order input starts empty.
            getChildFragmentManager().beginTransaction().replace(R.id.order_container, new NewOrderFragment()).commit();
        } else if (id == R.id.order_list) {
            getChildFragmentManager().beginTransaction().replace(R.id.order_container, new OrderListFragment()).commit();
        }
    }
}
