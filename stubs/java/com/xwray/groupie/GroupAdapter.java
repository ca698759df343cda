// Stand-in for com.xwray.groupie.GroupAdapter (Groupie, not served here): a RecyclerView adapter over a
// list of groups, each shown as its items' rows, one view type per item layout.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Group> groups = new ArrayList<>();

    public void add(Group group) {
        int start = getItemCount();
        groups.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            groups.add(group);
            count += group.getItemCount();
        }
        notifyItemRangeInserted(start, count);
    }

    /** Replaces all groups with newGroups. */
    public void update(Collection<? extends Group> newGroups) {
        groups.clear();
        groups.addAll(newGroups);
        // This stub redraws the whole list, unlike Groupie, whose update compares the old and new
        // groups and notifies only the rows that changed.
        notifyDataSetChanged();
    }

    public void clear() {
        int count = getItemCount();
        groups.clear();
        notifyItemRangeRemoved(0, count);
    }

    public int getGroupCount() {
        return groups.size();
    }

    /** The item shown at adapter position position, across all groups. */
    public Item getItem(int position) {
        int first = 0;
        for (Group group : groups) {
            if (position < first + group.getItemCount()) {
                return group.getItem(position - first);
            }
            first += group.getItemCount();
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only "
                + first + " items");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Item item = itemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position), position);
    }

    private Item itemForViewType(int viewType) {
        for (int position = 0; position < getItemCount(); position++) {
            Item item = getItem(position);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("Could not find model for view type: " + viewType);
    }
}
