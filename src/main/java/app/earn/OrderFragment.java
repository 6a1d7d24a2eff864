/*
 * Manages saved order links. onViewCreated binds the bottom sheet, link list, mode toggle and
 * input, sends the add button to addLink and fills the list through loadItems. addLink sends the
 * link and chosen mode to getMediaInfo and saves the returned title, image, id and url as an
 * OrderItem through LinkDbHelper. It then clears the input and reloads the list. The views are
 * kept in public fields, and the fragment itself is handed to OrderAdapter.
 */
package app.earn;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.request.RequestParams2;
import app.model.OrderItem;
import app.order.adapter.OrderAdapter;
import app.storage.LinkDbHelper;

import storage.prefs.AppContext;

import com.elmeVio.iPlusLikezFollowz.Chandamshave_WebService_CC.Chandamshave_WebApiInterface_CC;
import com.elmeVio.iPlusLikezFollowz.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The order screen: adds a post or profile link to the saved media list (realttDBTable), lists
 * the saved links and opens the quantities of the chosen one in a bottom sheet.
 */
public class OrderFragment extends Fragment {

    /**
     * This group belongs to the bottom sheet for one link's quantities; it is set up here, but
     * nothing in this class fills it.
     */
    public ImageView orderImage;
    public TextView orderTitle;
    public RecyclerView quantityList;
    public BottomSheetBehavior orderSheet;

    /**
     * This group is the main list with its link-entry controls.
     */
    public RecyclerView orderList;
    public TextView emptyView;
    public SingleSelectToggleGroup modeGroup;
    public EditText linkInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chandamshave_fragment_orderqq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderImage = view.findViewById(R.id.order_image);
        orderTitle = view.findViewById(R.id.order_title);
        quantityList = view.findViewById(R.id.order_quantity_list);
        quantityList.setLayoutManager(new LinearLayoutManager(getContext()));
        // BottomSheetBehavior.from throws unless the order_sheet view's layout params carry a
        // BottomSheetBehavior.
        orderSheet = BottomSheetBehavior.from(view.findViewById(R.id.order_sheet));

        orderList = view.findViewById(R.id.order_list);
        orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = view.findViewById(R.id.order_list_empty);
        modeGroup = view.findViewById(R.id.order_mode);
        linkInput = view.findViewById(R.id.order_link);

        view.findViewById(R.id.order_link_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLink();
            }
        });

        // The list is read synchronously on the main thread each time the view is created.
        loadItems();
    }

    /** Reads the saved links, newest first. */
    public void loadItems() {
        ArrayList<OrderItem> items = new ArrayList<>();
        // A new LinkDbHelper is opened on every load. Ordering by id descending puts the most
        // recently inserted row first.
        Cursor cursor = new LinkDbHelper(getContext()).getReadableDatabase()
                .rawQuery("SELECT * FROM realttDBTable ORDER BY id DESC", null);
        // getColumnIndex returns -1 for a missing column, and reading index -1 throws, so the
        // table needs all six columns.
        while (cursor.moveToNext()) {
            OrderItem item = new OrderItem();
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.title = cursor.getString(cursor.getColumnIndex("title"));
            item.link_id = cursor.getString(cursor.getColumnIndex("link_id"));
            item.url = cursor.getString(cursor.getColumnIndex("url"));
            item.img_url = cursor.getString(cursor.getColumnIndex("img_url"));
            item.mode = cursor.getInt(cursor.getColumnIndex("mode"));
            items.add(item);
        }
        cursor.close();

        // The empty view shows only when the query returned no rows, and the adapter is replaced
        // on every load rather than updated.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        orderList.setAdapter(new OrderAdapter(this, items));
    }

    /** Looks the link up through /getMediaInfo and saves it: 0 for a post, 1 for a profile. */
    public void addLink() {
        // Any checked id other than order_mode_user, including none (-1), gives mode "0", which
        // means a post.
        final String mode = modeGroup.getCheckedId() == R.id.order_mode_user ? "1" : "0";
        Chandamshave_WebApiInterface_CC api = AppContext.getRetrofit().create(Chandamshave_WebApiInterface_CC.class);
        // The text is trimmed before sending; an empty field is still sent.
        RequestParams2.put("media_url", linkInput.getText().toString().trim());
        RequestParams2.put("type", mode);
        api.getMediaInfo(RequestParams2.build()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The answer can arrive after the fragment has left its activity; returning early
                // keeps getContext and the views from being used then.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    if (result.optString("api_code").equals("200")) {
                        JSONObject data = result.getJSONObject("api_data");
                        OrderItem item = new OrderItem();
                        item.title = data.getString("title");
                        item.img_url = data.getString("image");
                        item.link_id = data.getString("id");
                        item.url = data.getString("url");
                        // mode is the value captured when the request was sent, not the toggle's
                        // current state.
                        item.mode = Integer.parseInt(mode);
                        // A result of 1 from saveItem is reported as an update of an existing
                        // link; any other value is reported as a new entry.
                        if (new LinkDbHelper(getContext()).saveItem(item) == 1) {
                            Toast.makeText(getActivity(), "Media successfully updated ", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "Successfully added in Media List", Toast.LENGTH_LONG).show();
                        }
                        linkInput.setText("");
                        // After saving, the list is read again from the database, so the stored
                        // link shows in the list's order.
                        loadItems();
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
}
