/*
 * Shows one offer's details and acts as the view side of OfferDetailsPresenter: taps are forwarded
 * to the presenter, and the presenter calls back through the OfferDetailsView methods to update
 * the save button, locations row and remaining time, and to open redemption, sharing or nearby
 * locations. The offer arrives as a Parcelable argument from newInstance and is read in onCreate.
 * onCreateView binds and styles the layout before the presenter receives the offer. onDestroyView
 * tells the presenter before clearing bindings, and the visibility from setUserVisibleHint is
 * stored for the presenter to read.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmerix.bevrageapp.Constants;
import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.network.sync.SyncService;
import com.welmerix.bevrageapp.presenter.OfferDetailsPresenter;
import com.welmerix.bevrageapp.ui.activity.NearbyLocationsActivity;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.RedemptionFlowFactory;
import com.welmerix.bevrageapp.util.ShareFlowFactory;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.OfferDetailsView;
import com.bumptech.glide.Glide;

import java.util.Date;

import javax.inject.Inject;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class OfferDetailsFragment extends BaseFragment implements OfferDetailsView {
    @BindView(R.id.lay_frame)
    FrameLayout layFrame;

    @BindView(R.id.offer_imageview)
    ImageView ivImage;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_reward)
    TextView tvReward;

    @BindView(R.id.tv_remaining)
    TextView tvRemaining;

    @BindView(R.id.save_offer)
    Button btnSave;

    @BindView(R.id.share_offer)
    Button btnShare;

    @BindView(R.id.wv_details)
    WebView wvDetails;

    @BindView(R.id.view_locations)
    View viewLocations;

    @BindView(R.id.progress_location)
    View progressLocation;

    @BindView(R.id.iv_location_icon)
    View ivLocationIcon;

    @BindView(R.id.tv_view_locations)
    TextView tvViewLocations;

    @BindView(R.id.tv_expired)
    TextView tvExpired;

    @BindView(R.id.container_buttons)
    View containerButtons;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.lay_main)
    View layMain;

    @BindView(R.id.iv_arrow)
    View ivArrow;

    /**
     * The offer is stored under "offers_data", the key onCreate reads it back from.
     */
    public static Fragment newInstance(OfferData offerData) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("offers_data", offerData);
        OfferDetailsFragment fragment = new OfferDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Inject
    OfferDetailsPresenter presenter;

    @Inject
    RedemptionFlowFactory redemptionFlowFactory;

    @Inject
    ShareFlowFactory shareFlowFactory;

    /**
     * Created in setShareLoading and hidden again when the share data arrives or fails.
     */
    private Dialog shareProgressDialog;
    private Unbinder unbinder;

    private OfferData offerData;

    /**
     * Last value passed to setUserVisibleHint; false until the first call.
     */
    private boolean isFragmentVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless newInstance built the fragment, in which case this line
        // throws.
        this.offerData = getArguments().getParcelable("offers_data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_details, container, false);

        // Binding must come before setupViews, which reads the bound fields; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        setupViews();

        // Handed over only after the views are set up, since presenter callbacks such as
        // onLocationsAvailable write to them.
        presenter.setData(offerData);

        return view;
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    private void setupViews() {
        // Stays disabled until the presenter reports locations through onLocationsAvailable.
        viewLocations.setEnabled(false);

        // Only an explicit false hides sharing; a null flag leaves the button shown.
        if (offerData.sharingEnabled != null && !offerData.sharingEnabled) {
            btnShare.setVisibility(View.GONE);
        }

        String productName = offerData.getProduct();

        // An empty product name falls back to the brand for the title.
        if (Utils.isEmpty(productName)) {
            productName = offerData.brand;
        }

        tvName.setText(productName);

        // The white placeholder and error keep the image area blank while loading or after a
        // failed load.
        Glide.with(getContext())
                .load(offerData.image)
                .placeholder(android.R.color.white)
                .error(android.R.color.white)
                .into(ivImage);

        wvDetails.loadData(offerData.detailsHtml, "text/html", "UTF-8");

        tvReward.setText(offerData.rewardMessage);

        tvExpired.setVisibility(offerData.isExpired() ? View.VISIBLE : View.GONE);

        // gradientColor must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException; when it is null the layout's own backgrounds stay.
        if (offerData.gradientColor != null) {
            int backgroundColor = Color.parseColor(offerData.gradientColor);
            layFrame.setBackgroundColor(backgroundColor);
            viewLocations.setBackgroundColor(backgroundColor);
            wvDetails.setBackgroundColor(backgroundColor);
            // The title sits on the offer colour: white on a dark one, the dark default on a light one.
            if (ColorUtils.calculateLuminance(backgroundColor) < 0.2) {
                tvName.setTextColor(Color.WHITE);
            }

            // The button container fades from the standard details background at its top to the
            // offer colour at its bottom.
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {ContextCompat.getColor(getContext(), R.color.offer_details_background), backgroundColor});

            containerButtons.setBackground(gradient);
        }

        // The arrow hint fades out on the first scroll away from the top, and the listener then
        // removes itself, so this happens once.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollView.getScrollY() > 0) {
                    UIUtils.fadeViewOut(ivArrow);
                    scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
                }
            }
        });

        // Posted so it runs after layout, when scrollView has a height; isAdded guards against a
        // detached fragment, where getResources would throw. The main block is sized so the arrow
        // fits below it on the first screen: a 1000 px scroll view with a 48 px arrow and 16 px
        // padding gives 1000 - (48 + 2 * 16) = 920 px.
        layMain.post(() -> {
            if (isAdded()) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layMain.getLayoutParams();
                int bottomPadding = getResources().getDimensionPixelSize(R.dimen.offer_details_arrow_height)
                        + getResources().getDimensionPixelSize(R.dimen.offer_details_arrow_padding) * 2;
                lp.height = scrollView.getHeight() - bottomPadding;
                layMain.setLayoutParams(lp);
            }
        });

        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @OnClick(R.id.view_locations)
    void onViewLocationsClick() {
        presenter.onViewLocationsClick();
    }

    @Override
    public void setSaved(boolean isSaved) {
        btnSave.setText(isSaved ? getString(R.string.offer_details_unsave) : getString(R.string.offer_details_save));

        // A saved offer whose redemption window is still open hides the expired label that
        // setupViews may have shown.
        if (isSaved && !offerData.isRedemptionExpired()) {
            tvExpired.setVisibility(View.GONE);
        }

        // Pairs with onSaveClick, which disables the button until the presenter reports the new
        // state here.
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
        // The offer parameter shadows the field of the same name; the presenter's copy is the one
        // shared.
        Dialogs.hide(shareProgressDialog);

        shareFlowFactory.shareOffer(getActivity(), offerData, url);
    }

    @Override
    public void onLocationsAvailable(boolean hasLocations) {
        // With locations the row becomes tappable and the spinner gives way to the icon and label;
        // without them the whole row is removed.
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
        // Cancelable so the user can back out; any dismissal, a cancel included, calls
        // presenter.dismissShare.
        shareProgressDialog.setCancelable(true);
        shareProgressDialog.setOnDismissListener((DialogInterface dialog) -> presenter.dismissShare());
    }

    @Override
    public void openNearbyLocations(int offerId) {
        Intent intent = new Intent(getContext(), NearbyLocationsActivity.class);
        // NearbyLocationsActivity receives the offer id as the int extra "offer_id".
        intent.putExtra("offer_id", offerId);
        startActivity(intent);
    }

    @Override
    public void showRedemptionOptionsDialog(OfferData offerData) {
        // The option the user picks goes straight back to the presenter.
        Dialogs.showRedemptionOptions(getContext(), offerData, o -> presenter.onRedemptionOptionSelected(o));
    }

    @Override
    public void onUpdateRemainingDate(Date offerEndDate, double daysRemaining, double hoursRemaining) {
        // Skipped while the fragment is detached, since getString and getResources would throw.
        if (isAdded()) {
            // An expired offer clears the text instead of counting down.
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

    @OnClick(R.id.save_offer)
    void onSaveClick() {
        // Disabled until setSaved reports the result, so taps cannot toggle the state twice
        // meanwhile.
        btnSave.setEnabled(false);

        presenter.toggleSavedState();
    }

    @OnClick(R.id.share_offer)
    void onShareClick() {
        presenter.onShareClick();
    }

    @OnClick(R.id.btn_redeem)
    void onRedeemClick() {
        presenter.onRedeemClick();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isFragmentVisible = isVisibleToUser;

        // Guards against calls that arrive before injection, while presenter is still null; the
        // flag above is still recorded.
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
        // The presenter is told first, while the bound views are still set; unbind then nulls
        // them.
        presenter.onDestroy();
        unbinder.unbind();
        super.onDestroyView();
    }
}
