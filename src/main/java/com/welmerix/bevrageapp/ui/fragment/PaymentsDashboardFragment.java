/*
 * Shows a payout summary for a user profile passed in as a parcelable argument: the total, its two
 * parts, and the details of the current payment method. newInstance places the profile in the
 * arguments. onCreateView binds the views and then fills them from that profile. The change-method
 * button opens the setup screen for the current method on the host activity with request code 2.
 * The transactions button logs an analytics event and opens the transaction list.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.ui.activity.CheckSetupActivity;
import com.welmerix.bevrageapp.ui.activity.PaypalSetupActivity;
import com.welmerix.bevrageapp.ui.activity.TransactionListActivity;
import com.welmerix.bevrageapp.util.UIUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PaymentsDashboardFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and that setupViews and both click handlers read.
     */
    private static final String ARG_PROFILE = "profile";

    @BindView(R.id.tv_total_payout)
    TextView tvTotalPayout;
    @BindView(R.id.tv_from_redemption)
    TextView tvFromRedemption;
    @BindView(R.id.tv_from_sharing)
    TextView tvFromSharing;
    @BindView(R.id.lay_paypal_selected)
    View layPaypalSelected;
    @BindView(R.id.lay_check_selected)
    View layCheckSelected;
    @BindView(R.id.tv_check_balance)
    TextView tvCheckBalance;
    @BindView(R.id.tv_paypal_email)
    TextView tvPaypalEmail;

    /**
     * Filled by injectComponent and used only by btnProcessingClicked.
     */
    @Inject
    AnalyticsService analyticsService;

    /**
     * setupViews and the click handlers call getArguments() without a null check, so the fragment
     * must be created through this method.
     */
    public static PaymentsDashboardFragment newInstance(UserData profile) {
        PaymentsDashboardFragment result = new PaymentsDashboardFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_PROFILE, profile);
        result.setArguments(arguments);
        return result;
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payments_dashboard, container, false);
        // Binding has to come before setupViews, which writes to the bound fields.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // With no profile, every view keeps what the layout defines.
        UserData profile = getArguments().getParcelable(ARG_PROFILE);
        if (profile != null) {
            // The total is exact BigDecimal addition of the two shown parts, e.g. savings 12.50
            // plus referral 7.25 gives 19.75. Both amounts must be non-null here.
            BigDecimal totalPayout = profile.totalSavings.add(profile.memberTotalReferalPaid);
            BigDecimal fromRedemption = profile.totalSavings;
            BigDecimal fromSharing = profile.memberTotalReferalPaid;
            BigDecimal checkBalance = profile.memberTotalBalance;
            UserData.PaymentMethod paymentMethod = profile.getPaymentMethod();
            tvTotalPayout.setText(UIUtils.formatMoney(totalPayout));
            tvFromRedemption.setText(UIUtils.formatMoney(fromRedemption));
            tvFromSharing.setText(UIUtils.formatMoney(fromSharing));
            // Only the layout for the selected method is made visible. A value matching neither
            // case leaves both layouts as inflated.
            switch (paymentMethod) {
                case PAYPAL: {
                    layPaypalSelected.setVisibility(View.VISIBLE);
                    layCheckSelected.setVisibility(View.GONE);
                    tvPaypalEmail.setText(profile.paypalEmail);
                    break;
                }
                case CHECK: {
                    layPaypalSelected.setVisibility(View.GONE);
                    layCheckSelected.setVisibility(View.VISIBLE);
                    tvCheckBalance.setText(UIUtils.formatMoney(checkBalance));
                    break;
                }
            }
        }
    }

    @OnClick(R.id.btn_change_method)
    void btnChangeMethodClicked() {
        Intent intent = new Intent();
        UserData profile = getArguments().getParcelable(ARG_PROFILE);
        if (profile != null) {
            // The profile and the allow-change flag travel under fixed extra keys. The setup
            // screen is picked below from the profile's current method.
            intent.putExtra("user_data", profile);
            intent.putExtra("allow_change_payment", true);
            switch (profile.getPaymentMethod()) {
                case PAYPAL: {
                    intent.setClass(getContext(), PaypalSetupActivity.class);
                    break;
                }
                case CHECK: {
                    intent.setClass(getContext(), CheckSetupActivity.class);
                    break;
                }
            }
            // The activity, not this fragment, starts the request.
            // PaymentsTabFragment.onActivityResult treats code 2 with RESULT_OK as a
            // payment-method update.
            getActivity().startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.btn_payment_transactions)
    void btnProcessingClicked() {
        // The event is logged before the profile check, so it is recorded even when no screen
        // opens.
        analyticsService.submissionsClicked();
        UserData profile = getArguments().getParcelable(ARG_PROFILE);
        if (profile != null) {
            Intent intent = new Intent(getContext(), TransactionListActivity.class);
            intent.putExtra("payment_method", profile.getPaymentMethod());
            startActivity(intent);
        }
    }

}
