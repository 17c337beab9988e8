package com.welmerix.bevrageapp.adapter.viewholder;

import android.view.View;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.OfferData;

/**
 * Last row of a paged offer list: a spinner while the next page loads, or an error text with a
 * retry button when loading failed.
 */
public class ProgressItemViewHolder extends BindableViewHolder<OfferData> {

    private final View btnRetry;

    public ProgressItemViewHolder(View view, boolean isLoadingError) {
        super(view);
        btnRetry = view.findViewById(R.id.btn_error);
        setLoadingError(isLoadingError);
    }

    public void setLoadingError(boolean isLoadingError) {
        itemView.findViewById(R.id.progress).setVisibility(isLoadingError ? View.GONE : View.VISIBLE);
        itemView.findViewById(R.id.tv_error_text).setVisibility(isLoadingError ? View.VISIBLE : View.GONE);
        btnRetry.setVisibility(isLoadingError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bind(OfferData data) {
        // nothing to bind, the row has no data
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        btnRetry.setOnClickListener(listener);
    }
}
