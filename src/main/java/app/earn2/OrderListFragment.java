/*
 * Lists the saved orders newest first and carries a hidden bottom sheet with its own list, image
 * and text. onViewCreated reads each row of the link table once and maps it to an OrderItem. It
 * hands the list, together with this fragment, to OrderAdapter, or shows an empty message when
 * there are no rows. It then sets up the bottom sheet, its RecyclerView and a close button, and
 * keeps them in public fields.
 */
package app.earn2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.linkdb.LinkDatabase;
import app.model.OrderItem;
import app.orders.OrderAdapter;

import com.elmeVio.iPlusLikezFollowz.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OrderListFragment extends Fragment {
    public View sheetView;
    public BottomSheetBehavior sheetBehavior;
    public CircleImageView mediaImage;
    public TextView mediaText;

    public ImageView closeButton;
    public RecyclerView orderList;

    public OrderListFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dhuryaya_fragmentlistorderqq, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.order_list_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation()));

        LinkDatabase db = new LinkDatabase(getContext());
        ArrayList<OrderItem> orders = new ArrayList<>();

        // Highest id first, so the newest saved row is at the top.
        String selectQuery = "SELECT * FROM realttDBTable ORDER BY id DESC";
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor != null) {
            // moveToFirst returns false on an empty result, which skips the loop and leaves the
            // list empty.
            if (cursor.moveToFirst()) {
                do {
                    OrderItem item = new OrderItem();
                    // Columns are looked up by name, so their order in the table does not matter.
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.title = cursor.getString(cursor.getColumnIndex("title"));
                    item.link_id = cursor.getString(cursor.getColumnIndex("link_id"));
                    item.url = cursor.getString(cursor.getColumnIndex("url"));
                    item.img_url = cursor.getString(cursor.getColumnIndex("img_url"));
                    item.mode = cursor.getInt(cursor.getColumnIndex("mode"));
                    orders.add(item);
                } while (cursor.moveToNext());
            }
            // The cursor and the database are both closed before the adapter is built; the adapter
            // only gets plain OrderItem objects.
            cursor.close();
        }
        db.close();

        // With no rows, the main list gets no adapter and the empty-state view is shown instead.
        if (orders.size() <= 0) {
            view.findViewById(R.id.order_list_empty).setVisibility(View.VISIBLE);
        } else {
            // The fragment is passed along with the list, so the adapter can reach its public
            // fields.
            recyclerView.setAdapter(new OrderAdapter(this, orders));
        }

        sheetView = view.findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(sheetView);
        // Both callbacks are empty, so sheet state changes trigger nothing here.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // With a peek height of 0, the collapsed sheet takes no visible space; hideable also
        // allows it to be hidden fully.
        sheetBehavior.setPeekHeight(0);
        sheetBehavior.setHideable(true);

        // Initialize the RecyclerView
        orderList = view.findViewById(R.id.recyclerView);
        LinearLayoutManager sheetLayoutManager = new LinearLayoutManager(getContext());
        // Fixed size tells the RecyclerView that item changes do not alter its own size; no
        // adapter is set on this list here.
        orderList.setHasFixedSize(true);
        orderList.setLayoutManager(sheetLayoutManager);
        orderList.addItemDecoration(new DividerItemDecoration(getContext(), sheetLayoutManager.getOrientation()));

        // close button
        closeButton = view.findViewById(R.id.close_order_list);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an expanded sheet is collapsed; in any other state the tap does nothing.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // Like sheetBehavior and orderList, these views are only looked up here and kept in public
        // fields.
        mediaImage = view.findViewById(R.id.show_media_image);
        mediaText = view.findViewById(R.id.show_media_text);
    }
}
