/*
 * Fills an offer row from OfferData: loads the thumbnail with Glide, shows brand and product name,
 * the reward text where the layout has it, and an expired marker. onRecycled cancels the image
 * load and clears the drawable so a reused row does not show a stale thumbnail.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.util.Utils;
import com.bumptech.glide.Glide;

public class OfferItemViewHolder extends BaseOfferViewHolder {
    @BindView(R.id.iv_offer_icon)
    ImageView ivOfferIcon;

    @BindView(R.id.tv_offer_brand)
    TextView tvOfferBrand;

    @BindView(R.id.tv_offer_name)
    TextView tvOfferName;

    @Nullable
    @BindView(R.id.tv_save_amount)
    TextView tvSaveAmount;

    @BindView(R.id.tv_expired)
    TextView tvExpired;

    public OfferItemViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(OfferData offer) {
        Glide.with(context)
                .load(offer.thumbnailImage)
                .into(ivOfferIcon);

        String nameText = offer.getProduct();
        String brandText = offer.brand;

        // With no brand, the product name moves up to the brand line and the name line hides; e.g.
        // brand empty and product "Cola" shows only "Cola" in tvOfferBrand.
        if (Utils.isEmpty(brandText)) {
            brandText = nameText;
            nameText = null;
        }

        tvOfferName.setText(nameText);
        tvOfferName.setVisibility(Utils.isEmpty(nameText) ? View.GONE : View.VISIBLE);

        tvOfferBrand.setText(brandText);
        tvOfferBrand.setVisibility(Utils.isEmpty(brandText) ? View.GONE : View.VISIBLE);

        // Null when the layout lacks this view.
        if (tvSaveAmount != null) {
            tvSaveAmount.setText(offer.rewardMessage);
        }

        tvExpired.setVisibility(offer.isExpired() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRecycled() {
        Glide.clear(ivOfferIcon);
        ivOfferIcon.setImageDrawable(null);
    }
}
