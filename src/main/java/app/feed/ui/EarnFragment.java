/*
 * Shows the coin and diamond balances from the default preferences. It also embeds an
 * OrderListFragment of type 102 holding the "buy_plans" preference JSON, which defaults to "[]" so
 * the child gets an empty array rather than null. refreshCredits can be called again later to
 * reread the balances.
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

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.R;

/** Coins tab: the balances and the plans to buy (from the user config). */
public class EarnFragment extends Fragment {
    public TextView coinsText, diamondsText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gramanye_fragment_earn, container, false);
        coinsText = root.findViewById(R.id.earn_coins);
        diamondsText = root.findViewById(R.id.earn_diamonds);
        refreshCredits();
        Bundle args = new Bundle();
        // The child fragment reads type 102 and the buy_values string from its arguments.
        args.putInt("type", 102);
        args.putString("buy_values", AppContext.getDefaultPreference("buy_plans", "[]"));
        OrderListFragment plans = new OrderListFragment();
        plans.setArguments(args);
        // replace rather than add, so recreating the view swaps the child in earn_plans instead of
        // stacking a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.earn_plans, plans).commit();
        return root;
    }

    public void refreshCredits() {
        // Guards calls made before onCreateView has bound the views. Both views are set together,
        // so checking one suffices.
        if (coinsText != null) {
            coinsText.setText(AppContext.getDefaultPreference("points", ""));
            diamondsText.setText(AppContext.getDefaultPreference("diamonds_points", ""));
        }
    }
}
