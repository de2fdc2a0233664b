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
import com.zalnenia.lovelink.bean.SerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The grouped service list of the service page (layout type 19): each group's name over a
 * four-column grid of its children, drawn by SerDescSAdapter. Taps on a child and on its add
 * button are reported with the group and child positions. The selected index is the edit mode:
 * 1 shows the add buttons, 0 hides them.
 */
public class SerDescAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SerInfo> items;
    /**
     * 0 hides the add buttons and 1 shows them.
     */
    private int selectedIndex = 0;

    public SerDescAdapter(Context context, ArrayList<SerInfo> items) {
        this.context = context;
        this.items = items;
    }

    /** Rebinds every group so the add buttons follow the new mode at once. */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Every group is rebound, because each bind builds its grid with the current mode.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        SerInfo group = items.get(position);

        viewHolder.nameText.setText(group.getAbilityName());
        // A null child list is treated as empty, so the group shows only its name.
        List<SerInfo.ChildrenDTO> children = group.getChildren() == null
                ? new ArrayList<>() : group.getChildren();
        // The child adapter is built per bind and takes the mode current at that moment.
        SerDescSAdapter adapter = new SerDescSAdapter(context, children, selectedIndex);
        adapter.setAddMode(selectedIndex);
        // Four columns with vertical scrolling off, so the grid sizes to its content inside the
        // outer list.
        viewHolder.grid.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        viewHolder.grid.setAdapter(adapter);
        adapter.setOnItemClickListener(new SerDescSAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int childPosition) {
                if (childItemClickListener != null) {
                    // position is this group's index at bind time. Together with childPosition, it
                    // lets the caller find the child in items.
                    childItemClickListener.onChildItemClick(position, childPosition);
                }
            }
        });
        adapter.setOnItemAddListener(new SerDescSAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(int childPosition) {
                if (childItemAddListener != null) {
                    // Add taps are reported like clicks, as a group and child position pair. They
                    // are dropped while no listener is set.
                    childItemAddListener.onChildItemAdd(position, childPosition);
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

    /**
     * Null until set. Taps are ignored while it is null.
     */
    private OnChildItemClickListener childItemClickListener;

    public interface OnChildItemClickListener {
        void onChildItemClick(int groupPosition, int childPosition);
    }

    /**
     * Despite its name, this takes the two-position child listener, not a single-position one.
     */
    public void setOnItemClickListener(OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }

    private OnChildItemAddListener childItemAddListener;

    public interface OnChildItemAddListener {
        void onChildItemAdd(int groupPosition, int childPosition);
    }

    public void setOnItemAddListener(OnChildItemAddListener listener) {
        this.childItemAddListener = listener;
    }
}
