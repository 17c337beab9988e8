/*
 * Shows one receipt offer in a payment list: brand and product lines, on or off premise, the
 * rebate text, and a localized status. Views are bound in the constructor, so bind and
 * setOnClickListener can run right after creation; clicks go to the click area, not the whole row.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.ReceiptOffer;
import com.welmerix.bevrageapp.util.Utils;

public class PaymentItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_offer_type)
    TextView tvOfferType;
    @BindView(R.id.tv_save_amount)
    TextView tvSaveAmount;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.click_area)
    View clickArea;

    public PaymentItemViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, itemView);
    }

    public void bind(ReceiptOffer receiptOffer) {
        String brandText = receiptOffer.brand;
        String productText = receiptOffer.product;

        // A missing brand promotes the product to the brand line and hides the product line, so no
        // empty brand line sits above a product.
        if (Utils.isEmpty(brandText)) {
            brandText = productText;
            productText = null;
        }

        tvBrand.setText(brandText);
        tvBrand.setVisibility(Utils.isEmpty(brandText) ? View.GONE : View.VISIBLE);

        tvProduct.setText(productText);
        tvProduct.setVisibility(Utils.isEmpty(productText) ? View.GONE : View.VISIBLE);

        tvOfferType.setText(receiptOffer.onPremise ? R.string.payment_details_on_premise : R.string.payment_details_off_premise);
        tvSaveAmount.setText(receiptOffer.rebateText);
        tvStatus.setText(getStatusString(receiptOffer.transactionStatus));

        // Colour follows isRejected, not the status text above, so the two are decided separately;
        // a NOT_ACCEPTED text gets the normal colour whenever isRejected is false.
        if (receiptOffer.isRejected()) {
            tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.payments_item_status_bad));
        } else {
            tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.payments_item_status));
        }
    }

    private String getStatusString(ReceiptOffer.Status status) {
        // Null, or any status other than ACCEPTED and NOT_ACCEPTED, yields an empty string and a
        // blank status line.
        if (status == null) {
            return "";
        }

        switch (status) {
            case ACCEPTED:
                return itemView.getContext().getString(R.string.payment_details_status_accepted);
            case NOT_ACCEPTED:
                return itemView.getContext().getString(R.string.payment_details_status_not_accepted);
            default:
                return "";
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickArea.setOnClickListener(onClickListener);
    }
}
