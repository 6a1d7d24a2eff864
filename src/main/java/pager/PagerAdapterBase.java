/*
 * Adapter that hosts one fragment per page inside a plain FrameLayout row. Subclasses give the
 * page count and build a fragment for a position. A fragment is created and added when its row is
 * attached to the window, and saved and removed when the row is detached. Saved state is kept per
 * position in states, so a page that comes back resumes where it left off. Binding does nothing;
 * all the work happens on attach and detach.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages of a RecyclerViewPager, one fragment each: a page's fragment is added into its row when the row is shown and
 * removed (its state kept) when the row leaves the screen.
 */
public abstract class PagerAdapterBase extends RecyclerView.Adapter<PagerAdapterBase.PageHolder> {

    public final FragmentManager fragmentManager;
    /**
     * Keyed by adapter position, not by item, so a state stays with its index even if the data
     * behind that index changes.
     */
    public final Map<Integer, Fragment.SavedState> states = new HashMap<>();

    public static class PageHolder extends RecyclerView.ViewHolder {
        /**
         * Set only while the row is attached, and null otherwise.
         */
        public Fragment fragment;

        public PageHolder(View itemView) {
            super(itemView);
        }
    }

    public PagerAdapterBase(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position, Fragment.SavedState state);

    /**
     * A hook that runs after a page's fragment has been added; it does nothing unless a subclass
     * overrides it.
     */
    public void setPrimaryItem(int position, Fragment fragment) {
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each row needs its own id, because the fragment transaction adds the fragment into a
        // container found by id.
        page.setId(View.generateViewId());
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PageHolder holder) {
        int position = holder.getAdapterPosition();
        // When the row has no position there is nothing to show. After the manager has saved its
        // state a commit would be refused, so no fragment is added until the next attach.
        if (position == RecyclerView.NO_POSITION || fragmentManager.isStateSaved()) {
            return;
        }
        // This drops any fragment left from an earlier attach of the same row before a new one is
        // made.
        removeFragment(holder);
        Fragment.SavedState state = states.get(position);
        holder.fragment = getItem(position, state);
        if (state != null) {
            // The state is applied here as well as being passed to getItem, so subclasses that
            // ignore the argument still get it restored.
            holder.fragment.setInitialSavedState(state);
        }
        // commitNow runs the transaction at once, so the fragment is already added when
        // setPrimaryItem sees it.
        fragmentManager.beginTransaction().add(holder.itemView.getId(), holder.fragment).commitNowAllowingStateLoss();
        setPrimaryItem(position, holder.fragment);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PageHolder holder) {
        // State is saved only for a fragment that is still added and a row that still has a
        // position; otherwise the position keeps its older saved state.
        if (holder.fragment != null && holder.fragment.isAdded() && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            states.put(holder.getAdapterPosition(), fragmentManager.saveFragmentInstanceState(holder.fragment));
        }
        removeFragment(holder);
    }

    private void removeFragment(PageHolder holder) {
        // Once the manager has saved its state, removal is skipped.
        if (holder.fragment != null && !fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().remove(holder.fragment).commitNowAllowingStateLoss();
        }
        // The reference is always cleared, even when removal was skipped, so the next attach
        // builds a fresh fragment.
        holder.fragment = null;
    }
}
