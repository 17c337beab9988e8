/*
 * Shows a saved offer row with a selectable redeem state: thumbnail via Glide, name and brand,
 * reward text, a checkbox and overlay for selection, and last-row styling. The caller supplies the
 * checked state and listeners on each bind, so this holder keeps no selection of its own beyond
 * the stored context used for image loading.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.util.Utils;
import com.bumptech.glide.Glide;

public class SavedOfferViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    @BindView(R.id.iv_offer_icon)
    ImageView ivOfferIcon;

    @BindView(R.id.tv_offer_brand)
    TextView tvOfferBrand;

    @BindView(R.id.tv_offer_name)
    TextView tvOfferName;

    @BindView(R.id.tv_save_amount)
    TextView tvSaveAmount;

    @BindView(R.id.tv_see_more_info)
    TextView tvSeeMoreInfo;

    @BindView(R.id.cb_redeem_offer)
    CheckBox cbRedeemOffer;

    @BindView(R.id.delimiter)
    View delimiter;

    @BindView(R.id.lay_main)
    View layMain;

    @BindView(R.id.shadow)
    View shadow;

    @BindView(R.id.select_overlay)
    View selectOverlay;

    @BindView(R.id.click_area)
    View clickArea;

    public SavedOfferViewHolder(View view) {
        super(view);

        // Context is taken once from the row view for the Glide loads in bind.
        context = view.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bind(OfferData offer, boolean isChecked, boolean isLast, View.OnClickListener onDetailsClickListener) {
        Glide.with(context)
                .load(offer.thumbnailImage)
                .into(ivOfferIcon);

        String nameText = offer.getProduct();
        String brandText = offer.brand;

        // Opposite fallback from the brand-first rows: with no product name, the brand moves to
        // the name line and the brand line hides; e.g. product empty and brand "Fizz" shows "Fizz"
        // only in tvOfferName.
        if (Utils.isEmpty(nameText)) {
            nameText = brandText;
            brandText = null;
        }

        tvOfferBrand.setText(brandText);
        tvOfferBrand.setVisibility(Utils.isEmpty(brandText) ? View.GONE : View.VISIBLE);

        tvOfferName.setText(nameText);
        tvOfferName.setVisibility(Utils.isEmpty(nameText) ? View.GONE : View.VISIBLE);

        tvSaveAmount.setText(offer.rewardMessage);

        // Checkbox and overlay are both set on every bind so a recycled row does not carry over
        // the previous item's selection.
        cbRedeemOffer.setChecked(isChecked);
        selectOverlay.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        delimiter.setVisibility(isLast ? View.GONE : View.VISIBLE);
        shadow.setVisibility(isLast ? View.VISIBLE : View.GONE);

        tvSeeMoreInfo.setOnClickListener(onDetailsClickListener);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickArea.setOnClickListener(onClickListener);
    }
}
