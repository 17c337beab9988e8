/*
 * Holder for a title row whose bind sets the text, the row click listener and, when the layout has
 * an arrow, the arrow's visibility.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bevrageapp.R;

/**
 * A titled row (string_list_item). Link rows show their arrow (R.id.iv_arrow, optional).
 */
public class StringViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvTitle;
    private final View ivArrow;

    public StringViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        ivArrow = itemView.findViewById(R.id.iv_arrow);
    }

    public void bind(String title, View.OnClickListener clickListener, boolean isLink) {
        tvTitle.setText(title);
        // Layouts without R.id.iv_arrow are allowed, and isLink is ignored for them.
        if (ivArrow != null) {
            ivArrow.setVisibility(isLink ? View.VISIBLE : View.GONE);
        }
        // Replaces any listener from an earlier bind; null removes it.
        itemView.setOnClickListener(clickListener);
    }
}
