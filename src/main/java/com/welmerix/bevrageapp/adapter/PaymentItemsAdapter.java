/*
 * Shows each receipt offer as a list row bound through PaymentItemViewHolder. For a rejected
 * offer, a tap opens a dialog with the single status description given at construction, titled
 * with the rejection-details string. The context, description and list are kept as passed in, and
 * the row count is read straight from that list.
 */
package com.welmerix.bevrageapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.viewholder.PaymentItemViewHolder;
import com.welmerix.bevrageapp.entity.ReceiptOffer;
import com.welmerix.bevrageapp.util.Dialogs;

import java.util.List;

public class PaymentItemsAdapter extends RecyclerView.Adapter<PaymentItemViewHolder> {

	private Context context;
	private String statusDescription;
	private List<ReceiptOffer> receiptOffers;

	public PaymentItemsAdapter(Context context, String statusDescription, List<ReceiptOffer> receiptOffers) {
		this.context = context;
		this.statusDescription = statusDescription;
		this.receiptOffers = receiptOffers;
	}

	@Override
	public void onBindViewHolder(PaymentItemViewHolder holder, int position) {
		final ReceiptOffer receiptOffer = receiptOffers.get(position);

		holder.bind(receiptOffer);
		// Every row gets a listener, but for offers that are not rejected a tap does nothing.
		holder.setOnClickListener(view -> {
			if (receiptOffer.isRejected()) {
				Dialogs.showSimpleDialog(context, statusDescription, 0)
					.setTitle(R.string.payment_details_rejection_details);
			}
		});
	}

	@Override
	public PaymentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new PaymentItemViewHolder(LayoutInflater.from(parent.getContext())
			.inflate(R.layout.payment_list_item, parent, false));
	}

	@Override
	public int getItemCount() {
		return receiptOffers.size();
	}

}
