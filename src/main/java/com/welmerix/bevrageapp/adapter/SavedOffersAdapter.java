/*
 * Drives the saved-offers list: a fixed header at position 0, then section headers and offer rows
 * taken from SavedOffersViewModel at the adapter position minus one. Tapping an offer toggles its
 * id in selectedIds, possibly after the user picks a redemption option in a dialog; picking
 * applies that option to the offer, while unselecting or clearing restores the view model's
 * original option. After each view model swap or selection change, the selection listener gets the
 * selected ids and whether any selected offer has UPCs. The selection also feeds getSelectedOffers
 * and redeem.
 */
package com.welmerix.bevrageapp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.viewholder.CommonSectionHolder;
import com.welmerix.bevrageapp.adapter.viewholder.SavedOfferViewHolder;
import com.welmerix.bevrageapp.adapter.viewholder.StaticViewHolder;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.RedemptionOption;
import com.welmerix.bevrageapp.presenter.SavedOffersPresenter;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.ParcelableUtils;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SavedOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_SECTION = 1;
	private static final int TYPE_ITEM = 2;

	private OnSelectionChangeListener onSelectionChangeListener;
	private OnDetailsClickListener onDetailsClickListener;
	/**
	 * Ids of selected offers; this set outlives view model swaps and is trimmed to the current
	 * offers on each swap.
	 */
	private Set<Integer> selectedIds = new HashSet<>();
	private SavedOffersPresenter.SavedOffersViewModel viewModel;
	/**
	 * Non-null while a redemption options dialog is open; taps on every offer row are ignored
	 * until its dismiss listener clears it, so only one dialog opens at a time.
	 */
	private Dialog optionsDialog;

	public SavedOffersAdapter(SavedOffersPresenter.SavedOffersViewModel viewModel) {
		setViewModel(viewModel);
	}

	/**
	 * Aligns a new view model with the current selection before redrawing, then reports the
	 * selection, since dropped ids can change both the set and hasUpcs.
	 */
	public void setViewModel(SavedOffersPresenter.SavedOffersViewModel viewModel) {
		this.viewModel = viewModel;
		updateOffersWithOptions();
		removeUnexistingIdsFromSelection();
		notifyDataSetChanged();
		notifyListener();
	}

	/**
	 * Compares each option's associatedOfferId with the selection and applies only the first match
	 * to each offer; offers without options are left alone.
	 */
	private void updateOffersWithOptions() {
		for (OfferData offer : viewModel.getOffers()) {
			if (offer.redemptionOptions != null) {
				for (RedemptionOption option : offer.redemptionOptions) {
					if (selectedIds.contains(option.associatedOfferId)) {
						offer.updateFromRedemptionOption(option);
						break;
					}
				}
			}
		}
	}

	private void removeUnexistingIdsFromSelection() {
		Set<Integer> existingIds = new HashSet<>();
		for (OfferData offer : viewModel.getOffers()) {
			existingIds.add(offer.id);
		}
		// Keeps only ids still present; for example, a selection of {4, 9} with offers 4 and 7
		// becomes {4}.
		selectedIds.retainAll(existingIds);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The header takes position 0, so adapter position 3 reads view-model position 2.
		final int viewModelPosition = position - 1;

		switch (getItemViewType(position)) {
			case TYPE_SECTION:
				((CommonSectionHolder) holder).bind(viewModel.getSectionNameAtPosition(viewModelPosition));
				break;

			case TYPE_ITEM:
				final OfferData offer = viewModel.getItem(viewModelPosition);
				boolean selected = selectedIds.contains(offer.id);
				// True when the view model has no item right after this one.
				final boolean last = viewModel.getItem(viewModelPosition + 1) == null;

				final SavedOfferViewHolder savedOfferViewHolder = (SavedOfferViewHolder) holder;
				savedOfferViewHolder.bind(offer, selected, last, view -> {
					onDetailsClicked(offer);
				});
				savedOfferViewHolder.setOnClickListener(view -> {
					if (optionsDialog == null) {
						// A selected offer is unselected at once, with no dialog.
						if (selectedIds.contains(offer.id)) {
							setOfferSelected(offer, holder.getAdapterPosition(), false);
						} else {
							Dialogs.OptionSelectedListener optionSelectedListener = new Dialogs.OptionSelectedListener() {
								@Override
								public void onOptionSelected(Object item) {
									RedemptionOption selectedOption = (RedemptionOption) item;
									offer.updateFromRedemptionOption(selectedOption);
									// The adapter position is read when the option is picked, not
									// at bind time, so the refresh hits the row's current
									// position.
									setOfferSelected(offer, holder.getAdapterPosition(), true);
								}
							};

							optionsDialog = Dialogs.showRedemptionOptions(view.getContext(), offer, optionSelectedListener);
							// When no dialog is returned, the offer is selected as it is, without
							// applying an option.
							if (optionsDialog == null) {
								setOfferSelected(offer, holder.getAdapterPosition(), true);
							} else {
								// Clearing the field on dismiss turns taps back on, whether an
								// option was picked or the dialog was cancelled.
								optionsDialog.setOnDismissListener(di -> optionsDialog = null);
							}
						}
					}
				});
				break;
		}
	}

	/**
	 * On unselect, the per-offer callback runs before the original option is restored. Both paths
	 * then send the selection summary and refresh just this row.
	 */
	private void setOfferSelected(OfferData offer, int adapterPosition, boolean selected) {
		if (selected) {
			selectedIds.add(offer.id);
			if (onSelectionChangeListener != null) {
				onSelectionChangeListener.onOfferSelected(offer);
			}
		} else {
			selectedIds.remove(offer.id);
			if (onSelectionChangeListener != null) {
				onSelectionChangeListener.onOfferUnselected(offer);
			}
			restoreOriginal(offer);
		}

		notifyListener();
		notifyItemChanged(adapterPosition);
	}

	private void onDetailsClicked(OfferData offer) {
		if (onDetailsClickListener != null) {
			List<OfferData> sortedOffers = viewModel.getItemsSorted();

			ArrayList<OfferData> offersForDetails = new ArrayList<>();
			// The index is taken on the live objects before copying, using the list's equality; it
			// is -1 if the offer is not in the sorted list.
			int positionInDetails = sortedOffers.indexOf(offer);

			//present offers to the details list in their original condition
			for (OfferData offerDetails : sortedOffers) {
				// Copies are restored so the details screen sees original options while the list
				// keeps the options the user chose.
				OfferData originalOffer = ParcelableUtils.immediateDeepCopy(offerDetails);

				restoreOriginal(originalOffer);
				offersForDetails.add(originalOffer);
			}

			onDetailsClickListener.onDetailsClick(offersForDetails, positionInDetails);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		switch (viewType) {
			case TYPE_HEADER:
				holder = new StaticViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.saved_offer_header, parent, false)
				);
				break;

			case TYPE_SECTION:
				holder = new CommonSectionHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.saved_offers_section_item, parent, false)
				);
				break;

			default:
				holder = new SavedOfferViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.saved_offer_list_item, parent, false)
				);
				break;
		}

		return holder;
	}

	@Override
	public int getItemCount() {
		// The header, the sections and the items; for example, 2 sections and 5 offers give 8
		// rows.
		return 1 + viewModel.getSectionNames().size() + viewModel.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEADER : viewModel.isSection(position - 1) ? TYPE_SECTION : TYPE_ITEM;
	}

	public void setOnSelectionChangeListener(@NonNull OnSelectionChangeListener listener) {
		this.onSelectionChangeListener = listener;
	}

	public void setOnDetailsClickListener(@NonNull OnDetailsClickListener listener) {
		this.onDetailsClickListener = listener;
	}

	/**
	 * Originals are restored while the selected ids are still known. After that, every row, header
	 * included, is refreshed.
	 */
	public void clearSelection() {
		for (OfferData offer : viewModel.getOffers()) {
			if (selectedIds.contains(offer.id)) {
				restoreOriginal(offer);
			}
		}
		selectedIds.clear();
		notifyItemRangeChanged(0, getItemCount());
		notifyListener();
	}

	/**
	 * An offer with no original option in the view model keeps its current state.
	 */
	private void restoreOriginal(OfferData offer) {
		RedemptionOption option = viewModel.getOriginalOption(offer.id);
		if (option != null) {
			offer.updateFromRedemptionOption(option);
		}
	}

	/**
	 * Expects an adapter position; the header offset is subtracted here.
	 */
	public OfferData getItemAtPosition(int position) {
		return viewModel.getItem(position - 1);
	}

	/**
	 * hasUpcs is true once a selected offer has a non-empty upCs list. The listener is called even
	 * for an empty selection, with false.
	 */
	private void notifyListener() {
		boolean hasUpcs = false;

		for (OfferData offerData : viewModel.offers) {
			if (selectedIds.contains(offerData.id) && offerData.upCs != null && offerData.upCs.size() > 0) {
				hasUpcs = true;
				break;
			}
		}

		if (onSelectionChangeListener != null) {
			// The listener receives the adapter's own selectedIds set, not a copy.
			onSelectionChangeListener.onSelectionChanged(selectedIds, hasUpcs);
		}
	}

	/**
	 * Offers come back in view-model order and carry whatever option is applied to them at the
	 * moment.
	 */
	public List<OfferData> getSelectedOffers() {
		List<OfferData> redeemOfferList = new ArrayList<>();

		for (OfferData offerData : viewModel.offers) {
			if (selectedIds.contains(offerData.id)) {
				redeemOfferList.add(offerData);
				viewModel.getOriginalOption(offerData.id);
			}
		}

		return redeemOfferList;
	}

	/**
	 * Returns early when there is no selection or no offers. Each passed offer that is still
	 * selected adds, as a string, its original option's associatedOfferId, or its own id if it has
	 * no original. All passed offers go to the flow, so the two lists can differ in length.
	 */
	public void redeem(Activity context, List<OfferData> selectedOffers, RedemptionFlowFactory redemptionFlowFactory) {
		if (selectedIds == null || selectedIds.isEmpty() || viewModel == null || viewModel.offers == null
			|| viewModel.offers.isEmpty()) {
			return;
		}

		List<String> originalOfferIds = new ArrayList<>();

		for (OfferData offerData : selectedOffers) {
			if (selectedIds.contains(offerData.id)) {
				RedemptionOption originalOption = viewModel.getOriginalOption(offerData.id);
				originalOfferIds.add(String.valueOf(originalOption == null ? offerData.id : originalOption.associatedOfferId));
			}
		}

		if (!selectedOffers.isEmpty()) {
			redemptionFlowFactory.open(context, selectedOffers, originalOfferIds, "Shopping List");
		}
	}

	public interface OnSelectionChangeListener {
		public void onSelectionChanged(@NonNull Set<Integer> selectedIds, boolean hasUpcs);

		public void onOfferSelected(@NonNull OfferData offer);

		public void onOfferUnselected(@NonNull OfferData offer);
	}

	public interface OnDetailsClickListener {
		public void onDetailsClick(ArrayList<OfferData> offers, int position);
	}

}
