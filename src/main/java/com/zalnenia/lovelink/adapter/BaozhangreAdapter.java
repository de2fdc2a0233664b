package com.zalnenia.lovelink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.bean.BaozhangInfo;

import java.util.List;

/**
 * The product cards of the guarantee page (layout type 14): picture, title, description, and the
 * price followed by its unit. Clicks are reported by position only.
 */
public class BaozhangreAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BaozhangInfo> items;

    public BaozhangreAdapter(Context context, List<BaozhangInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds only because onCreateViewHolder always returns a BaozhangViewHolder.
        BaozhangViewHolder viewHolder = (BaozhangViewHolder) holder;
        BaozhangInfo item = items.get(position);

        // img is a local drawable resource id, not an address. A value of 0 leaves the view with
        // no image.
        viewHolder.image.setImageResource(item.getImg());
        viewHolder.titleText.setText(item.getTitle());
        viewHolder.descText.setText(item.getDesc());
        // Price and unit are separate views. Both strings are shown as given, with no formatting.
        viewHolder.priceText.setText(item.getPrice());
        viewHolder.unitText.setText(item.getUnit());

        // A new click listener is set on each bind. itemClickListener is read at click time, so it
        // can be set after the rows are bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Only the position is reported. The caller looks the item up in its own list,
                    // including its linkUrl.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_baozhang, parent, false);
        return new BaozhangViewHolder(view);
    }

    private class BaozhangViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;
        TextView descText;
        TextView priceText;
        TextView unitText;

        public BaozhangViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_baozhang);
            titleText = (TextView) itemView.findViewById(R.id.tv_baozhang_title);
            descText = (TextView) itemView.findViewById(R.id.tv_baozhang_desc);
            priceText = (TextView) itemView.findViewById(R.id.tv_baozhang_price);
            unitText = (TextView) itemView.findViewById(R.id.tv_baozhang_unit);
        }
    }

    /**
     * Null until set. Until then, taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
