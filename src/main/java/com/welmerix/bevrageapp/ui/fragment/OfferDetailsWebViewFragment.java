package com.welmerix.bevrageapp.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.welmerix.bevrageapp.Constants;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.RedemptionOption;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.presenter.OfferDetailsPresenter;
import com.welmerix.bevrageapp.ui.activity.NearbyLocationsActivity;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory;
import com.welmerix.bevrageapp.util.ShareFlowFactory;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.OfferDetailsView;

import java.util.Date;

import javax.inject.Inject;

/**
 * Details page for an offer with custom details: the server's details page is shown in the web
 * view of the offer details layout in place of the native image, name and reward. Saving,
 * sharing, redeeming and the locations row work as in OfferDetailsFragment.
 */
public class OfferDetailsWebViewFragment extends BaseFragment implements OfferDetailsView {

    @Inject
    OfferDetailsPresenter presenter;

    @Inject
    RedemptionFlowFactory redemptionFlowFactory;

    @Inject
    ShareFlowFactory shareFlowFactory;

    private WebView wvDetails;
    private TextView tvRemaining;
    private TextView tvExpired;
    private Button btnSave;
    private View viewLocations;
    private View progressLocation;
    private View ivLocationIcon;
    private View tvViewLocations;

    private Dialog shareProgressDialog;
    private OfferData offerData;
    private boolean isFragmentVisible;

    public static Fragment newInstance(OfferData offerData) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("offers_data", offerData);
        OfferDetailsWebViewFragment fragment = new OfferDetailsWebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerData = getArguments().getParcelable("offers_data");
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_details, container, false);

        wvDetails = (WebView) view.findViewById(R.id.wv_details);
        tvRemaining = (TextView) view.findViewById(R.id.tv_remaining);
        tvExpired = (TextView) view.findViewById(R.id.tv_expired);
        btnSave = (Button) view.findViewById(R.id.save_offer);
        viewLocations = view.findViewById(R.id.view_locations);
        progressLocation = view.findViewById(R.id.progress_location);
        ivLocationIcon = view.findViewById(R.id.iv_location_icon);
        tvViewLocations = view.findViewById(R.id.tv_view_locations);

        // The custom page brings its own image and texts.
        view.findViewById(R.id.offer_imageview).setVisibility(View.GONE);
        view.findViewById(R.id.tv_name).setVisibility(View.GONE);
        view.findViewById(R.id.tv_reward).setVisibility(View.GONE);
        view.findViewById(R.id.iv_arrow).setVisibility(View.GONE);

        View btnShare = view.findViewById(R.id.share_offer);
        if (offerData.sharingEnabled != null && !offerData.sharingEnabled) {
            btnShare.setVisibility(View.GONE);
        }
        btnShare.setOnClickListener(v -> presenter.onShareClick());
        btnSave.setOnClickListener(v -> {
            btnSave.setEnabled(false);
            presenter.toggleSavedState();
        });
        view.findViewById(R.id.btn_redeem).setOnClickListener(v -> presenter.onRedeemClick());
        viewLocations.setOnClickListener(v -> presenter.onViewLocationsClick());
        viewLocations.setEnabled(false);

        tvExpired.setVisibility(offerData.isExpired() ? View.VISIBLE : View.GONE);

        // The presenter needs the offer before it can build the page url.
        presenter.setData(offerData);
        wvDetails.loadUrl(presenter.getCustomOfferUrl());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void setSaved(boolean isSaved) {
        btnSave.setText(isSaved ? getString(R.string.offer_details_unsave) : getString(R.string.offer_details_save));
        if (isSaved && !offerData.isRedemptionExpired()) {
            tvExpired.setVisibility(View.GONE);
        }
        btnSave.setEnabled(true);
    }

    @Override
    public void startSync() {
        SyncService.startSync(getActivity());
    }

    @Override
    public void onShareError() {
        Dialogs.hide(shareProgressDialog);
        Dialogs.showSimpleDialog(getContext(), R.string.unknown_error_try_again);
    }

    @Override
    public void onShareDataLoaded(String url, OfferData offerData) {
        Dialogs.hide(shareProgressDialog);
        shareFlowFactory.shareOffer(getActivity(), offerData, url);
    }

    @Override
    public void onLocationsAvailable(boolean hasLocations) {
        if (hasLocations) {
            viewLocations.setEnabled(true);
            ivLocationIcon.setVisibility(View.VISIBLE);
            tvViewLocations.setVisibility(View.VISIBLE);
            progressLocation.setVisibility(View.GONE);
        } else {
            viewLocations.setVisibility(View.GONE);
        }
    }

    @Override
    public void openRedemption(OfferData offerData, String offerId) {
        redemptionFlowFactory.open(getActivity(), offerData, offerId, "Offer Details");
    }

    @Override
    public void showNeedAuthorization() {
        UIUtils.showSignUpDialog(getActivity(), R.string.offer_details_signup_dialog_share, R.string.offer_details_signup_dialog_do_it_later);
    }

    @Override
    public void setShareLoading() {
        shareProgressDialog = Dialogs.showProgressDialog(getContext());
        shareProgressDialog.setCancelable(true);
        shareProgressDialog.setOnDismissListener((DialogInterface dialog) -> presenter.dismissShare());
    }

    @Override
    public void openNearbyLocations(int offerId) {
        Intent intent = new Intent(getContext(), NearbyLocationsActivity.class);
        intent.putExtra("offer_id", offerId);
        startActivity(intent);
    }

    @Override
    public void showRedemptionOptionsDialog(OfferData offerData) {
        Dialogs.showRedemptionOptions(getContext(), offerData, o -> presenter.onRedemptionOptionSelected((RedemptionOption) o));
    }

    @Override
    public void onUpdateRemainingDate(Date offerEndDate, double daysRemaining, double hoursRemaining) {
        if (isAdded()) {
            if (offerData.isExpired()) {
                tvRemaining.setText("");
            } else if (daysRemaining > 20) {
                String date = Constants.OFFER_ENDS_DATE_FORMAT.format(offerEndDate);
                tvRemaining.setText(getString(R.string.offer_details_offer_ends_date, date));
            } else if (daysRemaining > 1) {
                int intDays = (int) daysRemaining + 1;
                tvRemaining.setText(String.format(getString(R.string.offer_details_days_remaining), intDays));
            } else {
                int intHours = (int) hoursRemaining + 1;
                tvRemaining.setText(getResources().getQuantityString(R.plurals.offer_details_hours_remaining,
                        intHours, intHours));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        // Called by the pager adapter before injection as well.
        if (presenter != null) {
            presenter.onVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        super.onDestroyView();
    }
}
