/*
 * Renders a flat list that mixes section headers with receipt rows, resolving every position
 * through TransactionListActivity.ViewState. isSection picks the row type for a position, and
 * getSectionNameAtPosition or getItem fetches that same position's content. Passing a new state to
 * setViewState, including the one given to the constructor, redraws the whole list. A click on a
 * receipt row goes to the listener set with setOnItemClickListener.
 */
package com.welmerix.bevrageapp.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.viewholder.CommonSectionHolder;
import com.welmerix.bevrageapp.adapter.viewholder.ReceiptViewHolder;
import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.ui.activity.TransactionListActivity;

public class ReceiptsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_SECTION = 0;
	private static final int TYPE_ITEM = 1;

	private OnItemClickListener listener;
	private TransactionListActivity.ViewState viewState;

	public ReceiptsAdapter(TransactionListActivity.ViewState viewState) {
		setViewState(viewState);
	}

	public void setViewState(TransactionListActivity.ViewState viewState) {
		this.viewState = viewState;

		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case TYPE_SECTION:
				((CommonSectionHolder) holder).bind(viewState.getSectionNameAtPosition(position));
				break;

			case TYPE_ITEM:
				final Receipt receipt = viewState.getItem(position);
				// The holder gets a "last" flag, which is true when the view state's getItem
				// returns null for the following position.
				boolean last = viewState.getItem(position + 1) == null;
				((ReceiptViewHolder) holder).bind(receipt, viewState.paymentMethod, last);
				((ReceiptViewHolder) holder).setOnClickListener(view -> {
					// The listener field is read when the click happens, so a listener set after
					// binding still gets clicks; with none set, taps are ignored.
					if (listener != null) {
						listener.onItemClicked(receipt);
					}
				});
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		switch (viewType) {
			case TYPE_SECTION:
				holder = new CommonSectionHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.payments_section_item, parent, false)
				);
				break;

			// Every view type other than TYPE_SECTION builds a receipt row.
			default:
				holder = new ReceiptViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.receipt_list_item, parent, false)
				);
				break;
		}

		return holder;
	}

	@Override
	public int getItemCount() {
		// Section names plus items make up all rows, so ViewState must answer positions 0 to that
		// sum minus one; 3 sections and 10 receipts give 13 rows.
		return viewState.getSectionNames().size() + viewState.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		return viewState.isSection(position) ? TYPE_SECTION : TYPE_ITEM;
	}

	public void setOnItemClickListener(@NonNull OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		public void onItemClicked(@NonNull Receipt receipt);
	}

}
