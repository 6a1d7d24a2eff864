/*
 * Shows the saved order items, each with a title, an optional image and a button labelled by its
 * mode. Tapping order fills the fragment's bottom sheet with the item's image and title, installs
 * an OrderQuantityAdapter for the item and expands the sheet. Tapping delete removes the item's
 * row from the local database table and from the list. The list passed in is changed in place.
 */
package app.orders;

import android.view.LayoutInflater;

import com.squareup.picasso.Picasso;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmeVio.iPlusLikezFollowz.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.earn2.OrderListFragment;
import app.linkdb.LinkDatabase;
import app.model.OrderItem;

/*
  My Orders List Adapter Class
*/
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ItemViewHolder> {

    // Member Variables
    public LinkDatabase dbHelper;
    /**
     * Supplies the bottom-sheet views and the list that receives the quantity adapter.
     */
    public OrderListFragment fragment;
    /**
     * Backing list; a delete removes the entry here and its database row together.
     */
    public List<OrderItem> orders;

    // Constructor
    public OrderAdapter(OrderListFragment fragment, List<OrderItem> orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    /*
        Generate List Item
     */

    @Override
    public OrderAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new helper replaces the field each time a holder is created, and delete uses whichever
        // helper was set last.
        dbHelper = new LinkDatabase(fragment.getContext());
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.dhuryaya_order_list_itemqq, parent, false));
    }

    // Bind List Item
    @Override
    public void onBindViewHolder(OrderAdapter.ItemViewHolder holder, int position) {

        OrderItem item = orders.get(position);
        holder.title.setText(item.title);

        // Image Load
        String url = item.img_url;
        // Rows with a null or empty URL skip Picasso, so a recycled holder keeps its previous
        // image.
        if (url != null && !url.isEmpty()) {
            Picasso.get()
                    .load(url)
                    .into(holder.image, null);
        }

        // Button Text
        holder.orderButton.setText(
                item.mode == 0 ? "Order Like" : "Order Follower");

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /*
        View Holder
    */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Member Variables
        public TextView title;
        public CircleImageView image;
        public Button orderButton;
        public Button deleteButton;

        // Constructor
        public ItemViewHolder(View itemView) {
            super(itemView);

            // Set Property
            title = itemView.findViewById(R.id.text_item_title);
            image = itemView.findViewById(R.id.order_item_img);
            orderButton = itemView.findViewById(R.id.button_order_item);
            deleteButton = itemView.findViewById(R.id.button_order_item_del);

            // Set Listener
            orderButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        /*
            Button Click Listener
         */
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                // When Order Button Pressed
                case R.id.button_order_item:
                    // getAdapterPosition gives the row's current index, which stays correct after
                    // earlier rows are deleted.
                    OrderItem selected = orders.get(getAdapterPosition());
                    String imageUrl = selected.img_url;
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        Picasso.get().load(imageUrl).into(fragment.mediaImage, null);
                    }
                    fragment.mediaText.setText(selected.title);
                    // Each tap builds a new quantity adapter, so costs follow the selected item's
                    // mode.
                    fragment.orderList.setAdapter(new OrderQuantityAdapter(selected, fragment));
                    // The sheet is expanded only after its image, title and list are set.
                    fragment.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;

                // When Delete Button Pressed
                case R.id.button_order_item_del:
                    int itemId = orders.get(getAdapterPosition()).id;
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Deletes the row whose id matches the item in realttDBTable, then closes the
                    // database.
                    db.delete("realttDBTable", "id = ?", new String[]{String.valueOf(itemId)});
                    db.close();
                    // The list entry is removed after the database row. The notify calls then
                    // redraw the list, and notifyDataSetChanged rebinds every row.
                    orders.remove(getAdapterPosition());
                    OrderAdapter.this.notifyItemRemoved(getAdapterPosition());
                    OrderAdapter.this.notifyItemRangeChanged(getAdapterPosition(), orders.size());
                    OrderAdapter.this.notifyDataSetChanged();
                    break;
            }
        }
    }
}
