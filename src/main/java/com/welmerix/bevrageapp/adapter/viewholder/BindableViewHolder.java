package com.welmerix.bevrageapp.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Holder that binds one item of type T. Its @BindView fields are bound on construction.
 */
public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {

    protected final Context context;

    public BindableViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T data);

    /**
     * Called when the holder's view is recycled; release images or listeners here.
     */
    public void onRecycled() {
    }
}
