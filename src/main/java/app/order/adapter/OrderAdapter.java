/*
 * Shows saved order items as rows with a title, an optional image and two buttons. The order
 * button copies the item's image and title into the hosting fragment's bottom-sheet panel, gives
 * the fragment's quantity list a new QuantityAdapter for that item and expands the sheet. The
 * delete button removes the item by id from the "realttDBTable" table and then from the in-memory
 * list. The database helper is created in onCreateViewHolder, which always runs before any row
 * exists to be clicked.
 */
package app.order.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.earn.OrderFragment;
import app.model.OrderItem;
import app.storage.LinkDbHelper;

import com.elmeVio.iPlusLikezFollowz.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.squareup.picasso.Picasso;

// Adapter used by the Order screen's Recycler item.
public class OrderAdapter extends RecyclerView.Adapter {

    // Fragment which is hosting this RecyclerView
    public OrderFragment host;
    public List<OrderItem> items;
    /**
     * Assigned in onCreateViewHolder; delete clicks rely on it being set by then.
     */
    public LinkDbHelper database;
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public CircleImageView imageView;
        public Button orderButton;
        public Button deleteButton;
        public OrderViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.text_item_title);
            imageView = (CircleImageView) itemView.findViewById(R.id.order_item_img);

            orderButton = (Button) itemView.findViewById(R.id.button_order_item);
            orderButton.setOnClickListener(this);
            deleteButton = (Button) itemView.findViewById(R.id.button_order_item_del);
            deleteButton.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_order_item:
                    // Show the chosen item in the order panel and offer its quantities
                    OrderItem feedItem = items.get(getAdapterPosition());
                    String imageUrl = feedItem.img_url;
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        // With no image url the panel keeps whatever image the previous selection
                        // loaded.
                        Picasso.get().load(imageUrl).into(host.orderImage, null);
                    }
                    host.orderTitle.setText(feedItem.title);
                    // A fresh QuantityAdapter per tap, so its item and multiplier always follow
                    // the chosen row.
                    host.quantityList.setAdapter(new QuantityAdapter(feedItem, host));
                    host.orderSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                    break;
                case R.id.button_order_item_del:
                    int itemId = items.get(getAdapterPosition()).id;
                    // The row is deleted from storage before the list, matched on the item's id
                    // passed as a string argument.
                    database.getWritableDatabase().delete("realttDBTable", "id = ?", new String[]{String.valueOf(itemId)});
                    items.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    notifyItemRangeRemoved(getAdapterPosition(), items.size());
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    public OrderAdapter(OrderFragment host, List<OrderItem> items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs once per view holder created, replacing the helper each time.
        database = new LinkDbHelper(host.getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new OrderViewHolder(layoutInflater.inflate(R.layout.chandamshave_order_list_itemqq, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder target = (OrderViewHolder) holder;

        OrderItem feedItem = items.get(position);

        target.titleView.setText(feedItem.title);

        String imageUrl = feedItem.img_url;

        if (imageUrl != null && !imageUrl.isEmpty()) {
            // A recycled row with no image url keeps the picture of the item it showed before.
            Picasso.get().load(imageUrl).into(target.imageView, null);
        }

        // Mode 0 reads "Order Like"; every other mode value reads "Order Follower".
        target.orderButton.setText(feedItem.mode == 0 ? "Order Like" : "Order Follower");

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
