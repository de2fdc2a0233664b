package com.zalnenia.lovelink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.lovelink.R;
import com.zalnenia.lovelink.activity.WebActivity;
import com.zalnenia.lovelink.bean.MinServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The service groups of the mine page (layout type 20): each group's name over a four-column grid
 * of its children, drawn by ServiceAdapter. A tapped service opens its page; one with an empty
 * address does nothing.
 */
public class MineServiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<MinServiceInfo> items;

    public MineServiceAdapter(Context context, ArrayList<MinServiceInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        MinServiceInfo group = items.get(position);

        viewHolder.nameText.setText(group.getAbilityName());
        // A null child list is treated as empty, so the group shows its name over an empty grid.
        List<MinServiceInfo.ChildrenDTO> children = group.getChildren() == null
                ? new ArrayList<>() : group.getChildren();
        // A fresh child adapter is made on every bind, so a recycled row never keeps the previous
        // group's services.
        ServiceAdapter adapter = new ServiceAdapter(context, children);
        // Four columns. Vertical scrolling is turned off so the inner grid lays out fully inside
        // the outer list.
        viewHolder.grid.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        viewHolder.grid.setAdapter(adapter);
        adapter.setOnItemClickListener(new ServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int childPosition) {
                // children is this group's own list, captured at bind, so childPosition indexes
                // into it directly.
                String url = children.get(childPosition).getAbilityUrl();
                // A null or empty address makes the tap a no-op.
                if (url != null && !url.isEmpty()) {
                    WebActivity.launch(context, url);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_group, parent, false);
        return new GroupViewHolder(view);
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RecyclerView grid;

        public GroupViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_group_name);
            grid = (RecyclerView) itemView.findViewById(R.id.rv_group);
        }
    }
}
