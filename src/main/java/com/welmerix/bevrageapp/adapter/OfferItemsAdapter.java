/*
 * Shows a list of offers with an optional header view at the top and, while more offers load, a
 * progress row at the bottom that can show an error and offer a retry. RecyclerView positions map
 * to offer indices by subtracting one when a header is set. getItemCount, getItemViewType and the
 * isProgress, isHeader and isItem tests all rely on that layout. Clicks on offers report the offer
 * index, and a retry tap reports the progress row's adapter position to the retry listener.
 */
package com.welmerix.bevrageapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.viewholder.BaseOfferViewHolder;
import com.welmerix.bevrageapp.adapter.viewholder.BindableViewHolder;
import com.welmerix.bevrageapp.adapter.viewholder.OfferItemViewHolder;
import com.welmerix.bevrageapp.adapter.viewholder.ProgressItemViewHolder;
import com.welmerix.bevrageapp.adapter.viewholder.StaticViewHolder;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.ui.util.SimpleAdapterClickListener;

import java.util.List;

public class OfferItemsAdapter extends BaseAdapter<OfferData, BindableViewHolder<OfferData>> {

    public interface OnOfferClickListener {

        void onOfferClick(int position, OfferData offer);
    }

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_PROGRESS = 3;

    protected OnOfferClickListener onOfferClickListener;
    private SimpleAdapterClickListener onRetryLoadMoreListener;
    private boolean isLoading;
    private boolean isLoadingError;
    private View headerView;

    public OfferItemsAdapter(Context mContext) {
        super(mContext);
    }

    public void setOnRetryLoadMoreListener(SimpleAdapterClickListener onRetryLoadMoreListener) {
        this.onRetryLoadMoreListener = onRetryLoadMoreListener;
    }

    public void setOnOfferClickListener(OnOfferClickListener listener) {
        this.onOfferClickListener = listener;
    }

    public void setHeader(View header) {
        // A View can have only one parent, so the header is detached from any earlier parent
        // before it is used as a row.
        final ViewParent parent = header.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(header);
        }
        headerView = header;
    }

    public void removeHeader() {
        headerView = null;
    }

    @Override public void addItems(List<OfferData> items) {
        super.addItems(items);
        // Arrival of a page ends the loading state, so the progress row no longer counts.
        isLoading = false;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<OfferData> holder, int position) {
        if (isProgress(position)) {
            ((ProgressItemViewHolder) holder).setLoadingError(isLoadingError);
            ((ProgressItemViewHolder) holder).setOnRetryClickListener(view -> {
                if (onRetryLoadMoreListener != null)
                    onRetryLoadMoreListener.onClick(getItemCount() - 1);
            });
        } else if (isItem(position)) {
            final BaseOfferViewHolder itemHolder = (BaseOfferViewHolder) holder;
            // For example, with a header, position 3 is offer index 2.
            final int positionInList = getPositionInList(position);
            final OfferData item = data.get(positionInList);
            itemHolder.bind(item);
            if (onOfferClickListener != null) {
                holder.itemView.setOnClickListener(view -> onOfferClickListener.onOfferClick(positionInList, item));
            }
        }
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final BindableViewHolder holder;
        switch (viewType) {
            case TYPE_ITEM:
                final View normal = layoutInflater.inflate(R.layout.offer_list_item, viewGroup, false);
                holder = new OfferItemViewHolder(normal);
                break;
            case TYPE_HEADER:
                // Every header row reuses the one view given to setHeader.
                holder = new StaticViewHolder(headerView);
                break;
            case TYPE_PROGRESS:
                final View progressView = layoutInflater.inflate(R.layout.offer_list_progress_item, viewGroup, false);
                // The error state is given at creation and set again on every bind, so reused
                // holders follow the current flag.
                holder = new ProgressItemViewHolder(progressView, isLoadingError);
                break;
            default:
                throw new IllegalArgumentException("wtf");
        }
        return holder;
    }

    @Override
    public void onViewRecycled(BindableViewHolder<OfferData> holder) {
        if (holder != null) {
            holder.onRecycled();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Progress is tested before header, so a loading list with no offers and no header shows
        // only the progress row at position 0.
        return isProgress(position)
                ? TYPE_PROGRESS
                : isHeader(position)
                ? TYPE_HEADER
                : isItem(position) ? TYPE_ITEM : super.getItemViewType(position);
    }

    public boolean isProgress(int position) {
        return isLoading && position == getItemCount() - 1;
    }

    public boolean isItem(int position) {
        // True for every other position, whether or not it lies inside the offer list.
        return (headerView == null || position != 0) && !isProgress(position);
    }

    private boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    public boolean isFullSpan(int position) {
        return isProgress(position) || isHeader(position);
    }

    @Override
    public int getItemCount() {
        // For example, a header, 10 offers and loading give 12 rows: the header at 0, offers at
        // 1..10 and progress at 11.
        int result = getOfferCount();

        if (isLoading) result++;

        if (headerView != null) result++;

        return result;
    }

    @Override
    public OfferData getItem(int pos) {
        OfferData data = null;
        try {
            // Any exception from the base lookup is swallowed and null is returned, so callers
            // must handle null for positions with no offer.
            data = super.getItem(headerView != null ? pos - 1 : pos);
        } catch (Exception e) {

        }
        return data;
    }

    public int getOfferCount() {
        // The base count, without the header and progress rows.
        return super.getItemCount();
    }

    private int getPositionInList(int positionInRecycler) {
        return headerView != null ? positionInRecycler - 1 : positionInRecycler;
    }

    public void setLoadingError(boolean isLoadingError) {
        this.isLoadingError = isLoadingError;
        // Refreshes only the last row, which is the progress row while loading; with loading off
        // it is the last offer or the header.
        this.notifyItemChanged(getItemCount() - 1);
    }
}
