/*
 * Base RecyclerView adapter that keeps its own copy of the items it is given and returns them by
 * position. setItems replaces the list and addItems appends to it, and each refreshes the whole
 * list. onBindViewHolder passes the item at a position to holders that are BindableViewHolders. It
 * also wires a click on the row to the listener, which receives the holder's current adapter
 * position.
 */
package com.welmerix.bevrageapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.welmerix.bevrageapp.adapter.viewholder.BindableViewHolder;
import com.welmerix.bevrageapp.ui.util.SimpleAdapterClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over data. onBindViewHolder binds BindableViewHolders with their item and reports
 * row clicks to the item click listener.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected final LayoutInflater layoutInflater;
    /**
     * Never null. setItems always assigns a fresh list, so the caller's list is copied and later
     * changes to it do not reach the adapter.
     */
    protected List<T> data = new ArrayList<>();
    private SimpleAdapterClickListener onItemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setItems(List<T> items) {
        // A null argument clears the list: setItems(null) leaves getItemCount at 0 and still
        // refreshes.
        data = new ArrayList<>();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        // Null or empty input skips the refresh entirely.
        if (items != null && !items.isEmpty()) {
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    public T getItem(int pos) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1.
        return data.get(pos);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(SimpleAdapterClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof BindableViewHolder) {
            ((BindableViewHolder<T>) holder).bind(data.get(position));
        }
        // Set on every bind, including holders that are not BindableViewHolders, so rows of any
        // holder type report clicks.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays right after inserts above the row.
            int adapterPosition = holder.getAdapterPosition();
            // NO_POSITION means the row no longer has a place in the adapter, for example because
            // it was just removed. Such clicks are dropped, as are all clicks while no listener is
            // set.
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onClick(adapterPosition);
            }
        });
    }
}
