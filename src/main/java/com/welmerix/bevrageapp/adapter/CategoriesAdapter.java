/*
 * Lists categories and marks one position as checked, handing each row its category and whether it
 * sits at that position.
 */
package com.welmerix.bevrageapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.viewholder.CategoryItemViewHolder;
import com.welmerix.bevrageapp.entity.Category;

public class CategoriesAdapter extends BaseAdapter<Category, CategoryItemViewHolder> {

    /**
     * Starts at 0, so the first category shows as checked until setChecked is called.
     */
    private int checkedPosition;

    public CategoriesAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public CategoryItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = getLayoutInflater().inflate(R.layout.category_item_view, viewGroup, false);
        return new CategoryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryItemViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bind(data.get(position), position == checkedPosition);
    }

    public void setChecked(int position) {
        checkedPosition = position;
        // Rebinds every row, so the previously checked row is cleared along with the new one being
        // marked.
        notifyDataSetChanged();
    }

    public int getPosition(Category category) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).name.equalsIgnoreCase(category.name)) {
                return i;
            }
        }
        // Matches by name ignoring case and returns the first hit; an unknown name also yields 0,
        // the same as the first category.
        return 0;
    }

}
