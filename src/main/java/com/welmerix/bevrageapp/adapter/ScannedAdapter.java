/*
 * Lists offers to scan, each with a checkbox. The box is checked once any of the offer's UPCs has
 * been passed to updateCode, or from the start when the offer has no UPCs. updateCode records each
 * new code and moves the first offer holding it to the top, so matched offers rise as scanning
 * goes on. The constructor copies the given list, so the caller's list is never reordered.
 */
package com.welmerix.bevrageapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.viewholder.ScannedViewHolder;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScannedAdapter extends RecyclerView.Adapter<ScannedViewHolder> {
	List<OfferData> offerDataList = new ArrayList<>();
	Set<String> scannedSet = new HashSet<>();

	public ScannedAdapter(List<OfferData> data) {
		scannedSet.clear();
		offerDataList.addAll(data);
	}

	@Override
	public ScannedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scanned, parent, false);

		return new ScannedViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ScannedViewHolder holder, int position) {
		OfferData offerData = offerDataList.get(position);

		// Recycled holders may arrive checked, so the box is cleared first and only the checks
		// below can set it.
		holder.cbScanProduct.setChecked(false);

		String product = offerData.getProduct();
		holder.tvProduct.setText(product);
		holder.tvProduct.setVisibility(Utils.isEmpty(product) ? View.GONE : View.VISIBLE);

		holder.tvBrandName.setText(offerData.brand);
		holder.tvBrandName.setVisibility(Utils.isEmpty(offerData.brand) ? View.GONE : View.VISIBLE);

		if (offerData.upCs != null && !offerData.upCs.isEmpty()) {
			for (String upc : offerData.upCs) {
				if (scannedSet.contains(upc)) {
					holder.cbScanProduct.setChecked(true);
					// Stops at the first UPC that has been scanned.
					return;
				}
			}
		} else {
			holder.cbScanProduct.setChecked(true);
		}
	}

	@Override
	public int getItemCount() {
		return offerDataList.size();
	}

	public void updateCode(String code) {
		// A code already seen is ignored, so scanning it again does not reorder anything. Only the
		// first offer holding the code moves: with offers A, B, C and C holding it, the list
		// becomes C, A, B.
		if (!scannedSet.contains(code)) {
			scannedSet.add(code);
			for (int i = 0; i < offerDataList.size(); i++) {
				OfferData offerData = offerDataList.get(i);
				if (offerData.upCs != null && !offerData.upCs.isEmpty()) {
					if (offerData.upCs.contains(code)) {
						offerDataList.remove(i);
						offerDataList.add(0, offerData);
						notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
}
