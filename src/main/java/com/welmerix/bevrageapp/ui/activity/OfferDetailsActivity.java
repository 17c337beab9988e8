/*
 * Shows offer details as swipeable pages in a ViewPager. It loads them by one of three routes
 * chosen from the launch intent: a list of offers passed in, a single offer id, or a paged offer
 * list fetched by the presenter. The presenter reports back through the OfferDetailsPagerView
 * callbacks, which fill the adapter, toggle loading views at either end, and switch the
 * MultiStateView between content, error, empty and loading. pageSize is set in onCreate before any
 * fetch and maps an absolute offer position to a page index within the loaded items.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.OfferDetailsPagerAdapter;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.presenter.OfferDetailsPagerPresenter;
import com.welmerix.bevrageapp.view.OfferDetailsPagerView;
import com.kennyc.view.MultiStateView;

import java.util.List;

import javax.inject.Inject;

public class OfferDetailsActivity extends ToolbarActivity implements OfferDetailsPagerView {

    private static final String TAG = OfferDetailsActivity.class.getSimpleName();
    @Inject OfferDetailsPagerPresenter presenter;
    @BindView(R.id.offer_details_viewpager) ViewPager vpOfferDetails;
    @BindView(R.id.multi_state_view) MultiStateView multiStateView;
    @BindView(R.id.tv_error_text) TextView tvErrorMessage;
    @BindView(R.id.tv_empty_text) TextView tvEmptyMessage;
    @BindView(R.id.btn_error) Button btnError;

    private OfferDetailsPagerAdapter detailsPagerAdapter;
    /**
     * Divisor that turns an absolute offer position into a page index: 1 for a banner, the list
     * size for passed-in offers, and 20 when the presenter fetches.
     */
    private int pageSize;
    /**
     * Position from the launch intent, 0 by default, which onRetryClick reuses to restart loading
     * at the same offer.
     */
    private int offerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        // Binding and setupViews come before reading the intent because the list branch calls
        // onDetailsLoaded directly, and that method needs the adapter and the ViewPager.
        ButterKnife.bind(this);
        setupViews();

        Intent intent = getIntent();
        offerPosition = intent.getIntExtra("offer_position", 0);
        if (intent.hasExtra("offers_data")) {
            List<OfferData> offers = intent.getParcelableArrayListExtra("offers_data");
            // Banner case: only the first offer in the list is used, and pageSize is 1, so every
            // position modulo pageSize is 0.
            if (intent.getBooleanExtra("banner_ad", false)) {
                pageSize = 1;
                presenter.fetchBanner(offers.get(0));
            } else {
                // pageSize equals the list size, so newPosition % pageSize stays within the list
                // that remains after banners are removed.
                pageSize = offers.size();
                int newPosition = presenter.removeBanners(offers, offerPosition);
                // Both loading-view flags are false, so a passed-in list is shown whole, with no
                // paging at either end.
                onDetailsLoaded(offers, false, false, newPosition);
            }
        } else if (intent.hasExtra("offer_id")) {
            setDefaultPresenterValues(intent);
            presenter.fetchById(intent.getIntExtra("offer_id", 0));
        } else {
            setDefaultPresenterValues(intent);
            presenter.fetchOfferList(offerPosition);
        }
    }

    private void setDefaultPresenterValues(Intent intent) {
        // pageSize is the divisor applied to positions in onDetailsLoaded().
        pageSize = 20;
        int totalOffersCount = intent.getIntExtra("offers_total_count", 0);
        String categoryName = intent.getStringExtra("category_name");
        String subcategoryName = intent.getStringExtra("subcategory_name");
        presenter.setArguments(totalOffersCount, categoryName, subcategoryName);
    }

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK returns to HomeActivity, and FLAG_ACTIVITY_CLEAR_TOP
        // removes the activities above an existing HomeActivity in the task.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onDetailsLoaded(List<OfferData> offers, boolean hasNextDetails, boolean hasPrevDetails, int newPosition) {
        // Replaces all items, unlike onNextDetailsLoaded and onPrevDetailsLoaded, which add to the
        // existing ones.
        detailsPagerAdapter.setItems(offers);
        detailsPagerAdapter.setHasNextLoadingView(hasNextDetails);
        if (hasPrevDetails) {
            detailsPagerAdapter.setHasPrevLoadingView(true);
            // The +1 skips the leading loading view. With pageSize 20 and newPosition 45,
            // 45 % 20 = 5, so item 6 is shown.
            vpOfferDetails.setCurrentItem(newPosition % pageSize + 1, false);
        } else {
            detailsPagerAdapter.setHasPrevLoadingView(false);
            // Without a leading loading view the page index is used as is: pageSize 20 and
            // newPosition 45 give page 5.
            vpOfferDetails.setCurrentItem(newPosition % pageSize, false);
        }
        detailsPagerAdapter.notifyDataSetChanged();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onDetailsLoadingError() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onNextDetailsLoaded(List<OfferData> offers, boolean hasNextDetails) {
        // Appends after the existing items; the current page stays put because the new pages go to
        // the end.
        detailsPagerAdapter.addItems(offers);
        detailsPagerAdapter.setHasNextLoadingView(hasNextDetails);
        detailsPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPrevDetailsLoaded(List<OfferData> offers, boolean hasPrevDetails) {
        detailsPagerAdapter.addItems(0, offers);
        // Read before notifyDataSetChanged, so this is still the page index from before the
        // insert.
        int curPosition = vpOfferDetails.getCurrentItem();
        if (hasPrevDetails) {
            detailsPagerAdapter.setHasPrevLoadingView(true);
            detailsPagerAdapter.notifyDataSetChanged();
            // The leading loading view stays at index 0, so the same page moves right by
            // offers.size(): with 10 offers prepended and curPosition 3, page 13 is shown.
            vpOfferDetails.setCurrentItem(offers.size() + curPosition, false);
        } else {
            detailsPagerAdapter.setHasPrevLoadingView(false);
            detailsPagerAdapter.notifyDataSetChanged();
            // The leading loading view is gone, so the shift is one less: 10 offers prepended and
            // curPosition 3 give page 12.
            vpOfferDetails.setCurrentItem(offers.size() + curPosition -1, false);
        }
    }

    @Override
    public void onNextDetailsLoadingError() {
        // Only flags the adapter; onRetryLoading(true) clears the flag and asks the presenter for
        // the next page again.
        detailsPagerAdapter.setNextLoadingError(true);
    }

    @Override
    public void onPrevDetailsLoadingError() {
        detailsPagerAdapter.setPrevLoadingError(true);
    }

    @Override
    public void onOfferNotFound() {
        // Not-found and already-redeemed share the empty state and differ only in its message
        // text.
        tvEmptyMessage.setText(R.string.offer_details_offer_not_found);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void onOfferAlreadyRedeemed() {
        tvEmptyMessage.setText(R.string.offer_details_offer_already_redeemed);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();
        detailsPagerAdapter = new OfferDetailsPagerAdapter(getSupportFragmentManager());
        vpOfferDetails.setAdapter(detailsPagerAdapter);
        vpOfferDetails.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (presenter != null) {
                    // The presenter receives the selected page together with the adapter's current
                    // item count.
                    presenter.onPageSelected(position, detailsPagerAdapter.getCount());
                }
            }
        });
        // The retry button and texts of the error layout are set once here; onDetailsLoadingError
        // only switches the state.
        btnError.setVisibility(View.VISIBLE);
        btnError.setText(R.string.retry);
        tvErrorMessage.setText(R.string.offer_details_error_loading);
    }


    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Retries a failed page load at one end, where true means the next page and false the previous
     * one. The error flag is cleared before the request is sent again.
     */
    public void onRetryLoading(boolean isLoadingNext) {
        if (isLoadingNext) {
            detailsPagerAdapter.setNextLoadingError(false);
            presenter.loadNextOffers();
        } else {
            detailsPagerAdapter.setPrevLoadingError(false);
            presenter.loadPrevOffers();
        }
    }

    @OnClick(R.id.btn_error)
    void onRetryClick() {
        // Switches to the loading state before asking the presenter to reload from the original
        // offerPosition.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.onRetryClick(offerPosition);
    }
}
