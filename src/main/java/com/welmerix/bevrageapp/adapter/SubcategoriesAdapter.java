/*
 * Adapter that inflates subcategory_view rows and, after the base class binds each Subcategory,
 * passes every holder the same size fixed at construction.
 */
package com.welmerix.bevrageapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.viewholder.SubcategoryViewHolder;
import com.welmerix.bevrageapp.entity.Subcategory;

public class SubcategoriesAdapter extends BaseAdapter<Subcategory, SubcategoryViewHolder> {
    private int size;

    public SubcategoriesAdapter(Context context, int size) {
        super(context);
        this.size = size;
    }

    @Override
    public SubcategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubcategoryViewHolder(getLayoutInflater().inflate(R.layout.subcategory_view, parent, false));
    }

    @Override
    public void onBindViewHolder(SubcategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Applied after the base bind on every call, so recycled holders are set to the adapter's
        // size as well.
        holder.setSize(size);
    }
}
