/*
 * Stand-in for org.devio.hi.ui.item.HiAdapter (the hi-ui library), which no registry here serves:
 * a RecyclerView adapter over app.hi.data.HiDataItem rows, one view type per row class, with
 * footer views after the rows.
 */
package org.devio.hi.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.hi.data.HiDataItem;

@SuppressWarnings({"rawtypes", "unchecked"})
public class HiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOTER_TYPE_BASE = 1_000_000;

    private final Context context;
    private final List<HiDataItem<?, ? extends RecyclerView.ViewHolder>> items = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final List<Class<?>> rowClasses = new ArrayList<>();

    public HiAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<? extends HiDataItem<?, ? extends RecyclerView.ViewHolder>> newItems, boolean notify) {
        int start = items.size();
        items.addAll(newItems);
        for (HiDataItem<?, ? extends RecyclerView.ViewHolder> item : newItems) {
            item.setHiAdapter(this);
        }
        if (notify) {
            notifyItemRangeInserted(start, newItems.size());
        }
    }

    public void clearItems() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void addFooterView(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyItemInserted(items.size() + footers.size() - 1);
        }
    }

    public void removeFooterView(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            notifyItemRemoved(items.size() + index);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return FOOTER_TYPE_BASE + position - items.size();
        }
        Class<?> rowClass = items.get(position).getClass();
        int type = rowClasses.indexOf(rowClass);
        if (type < 0) {
            rowClasses.add(rowClass);
            type = rowClasses.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= FOOTER_TYPE_BASE) {
            View footer = footers.get(viewType - FOOTER_TYPE_BASE);
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) { };
        }
        Class<?> rowClass = rowClasses.get(viewType);
        for (HiDataItem item : items) {
            if (item.getClass() == rowClass) {
                RecyclerView.ViewHolder holder = item.onCreateViewHolder(parent);
                if (holder != null) {
                    return holder;
                }
                break;
            }
        }
        throw new IllegalStateException("No view holder for " + rowClass.getName());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < items.size()) {
            HiDataItem item = items.get(position);
            item.onBindViewHolder(holder, position);
        }
    }
}
