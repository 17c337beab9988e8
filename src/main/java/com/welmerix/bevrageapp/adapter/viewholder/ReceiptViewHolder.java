/*
 * Renders one receipt row: short-format submission date, a status message and colour chosen from
 * the receipt status together with the user's payment method, and a divider hidden on the last
 * row. Both private lookups apply the same null-to-PENDING rule, so text and colour are chosen
 * from the same case.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.Receipt;
import com.welmerix.bevrageapp.entity.UserData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ReceiptViewHolder extends RecyclerView.ViewHolder {
    /**
     * One short date formatter in the default locale, shared by every row.
     */
    private static final DateFormat DATE_FORMAT = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT);
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.delimiter)
    View delimiter;
    @BindView(R.id.click_area)
    View clickArea;

    public ReceiptViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, itemView);
    }

    public void bind(Receipt receipt, UserData.PaymentMethod paymentMethod, boolean isLastInList) {
        tvDate.setText(DATE_FORMAT.format(receipt.submissionDate));
        tvStatus.setText(getStatusStringResId(receipt.status, paymentMethod));
        tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), getStatusColorId(receipt.status, paymentMethod)));
        delimiter.setVisibility(isLastInList ? View.GONE : View.VISIBLE);
    }

    private int getStatusStringResId(Receipt.Status status, UserData.PaymentMethod paymentMethod) {
        // A missing status is treated as PENDING, which falls to the default branch; e.g. null
        // with CHECK gives payments_item_check_processing.
        if (status == null) {
            status = Receipt.Status.PENDING;
        }

        switch (status) {
            case PAYMENT_EXPIRED:
            // Both statuses read the same way: PayPal users see the edits message, check users the
            // check-processing text, and any other method the general processing text.
            case ACTION_NEEDED:
                if (paymentMethod == UserData.PaymentMethod.PAYPAL) {
                    return R.string.payments_item_paypal_edits;
                }

                if (paymentMethod == UserData.PaymentMethod.CHECK) {
                    return R.string.payments_item_check_processing;
                }

                return R.string.payments_item_processing;
            case PAID:
                return R.string.payments_item_accepted; // Check and PayPal both should show this message if PAID
            case DISALLOWED:
                return R.string.payments_item_rejected;
            default:
                // Every other status, PENDING included, reads as processing, with the check
                // variant for check payments.
                if (paymentMethod == UserData.PaymentMethod.CHECK) {
                    return R.string.payments_item_check_processing;
                }
                return R.string.payments_item_processing;
        }
    }

    private int getStatusColorId(Receipt.Status status, UserData.PaymentMethod paymentMethod) {
        if (status == null) {
            status = Receipt.Status.PENDING;
        }

        switch (status) {
            case PAYMENT_EXPIRED:
            case ACTION_NEEDED:
                // Only PayPal gets the bad colour here; e.g. ACTION_NEEDED with CHECK pairs the
                // check-processing text with the normal colour.
                return paymentMethod == UserData.PaymentMethod.PAYPAL
                        ? R.color.payments_item_status_bad
                        : R.color.payments_item_status;
            case PAID:
                return R.color.payments_item_status_good;
            case DISALLOWED:
                return R.color.payments_item_status_bad;
            default:
                return R.color.payments_item_status;
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickArea.setOnClickListener(onClickListener);
    }
}
