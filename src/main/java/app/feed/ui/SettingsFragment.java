/*
 * Inflates the settings layout and wires its dating button to the host activity's requestLocation,
 * so this fragment works only inside Gramanye_MainActivity_GG.
 */
package app.feed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elmeVio.iPlusLikezFollowz.Gramanye_AutoFanLeaks_GG.Gramanye_Activity_GG.Gramanye_MainActivity_GG;
import com.elmeVio.iPlusLikezFollowz.R;

/** Settings tab: opens the dating page (which asks for the location first). */
public class SettingsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gramanye_fragment_settings, container, false);
        // The cast happens at click time. Under any other activity the click throws a
        // ClassCastException, and what follows the click is up to the activity.
        root.findViewById(R.id.set_dating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Gramanye_MainActivity_GG) getActivity()).requestLocation();
            }
        });
        return root;
    }
}
