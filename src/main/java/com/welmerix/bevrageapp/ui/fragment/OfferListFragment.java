/*
 * Shows one subcategory's offers in a grid and pages in more offers as the user scrolls.
 * newInstance packs the categories, subcategory and zip code into arguments, and onCreate hands
 * them to the injected OfferListPresenter. onViewCreated sets the title and nav bar, shows the
 * loading state and starts the presenter. The presenter answers through onOffersLoaded,
 * onMoreOffersLoaded and onMoreOffersLoadingError. Each of these, and each scroll, runs
 * loadMoreIfNeed, which asks the presenter for another page when the end of the grid comes near.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.ZipCode;
import com.welmerix.bevrageapp.presenter.BaseOffersPresenter;
import com.welmerix.bevrageapp.presenter.OfferListPresenter;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.ui.util.ShowHideRecyclerScrollListener;
import com.welmerix.bevrageapp.view.OfferListView;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OfferListFragment extends BaseOffersFragment implements OfferListView {
    @Inject OfferListPresenter presenter;
    List<Category> initialCategories;
    Subcategory initialSubcategory;
    /**
     * Measured in grid rows and multiplied by the span count in loadMoreIfNeed, so one row's worth
     * of items counts as near the end.
     */
    private int OFFER_LIST_VISIBLE_THRESHOLD = 1;

    public static OfferListFragment newInstance(List<Category> curCategories, Subcategory item, ZipCode zipCode) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type. Any List the caller passes works.
        args.putParcelableArrayList("categories", new ArrayList<>(curCategories));
        args.putParcelable("subcategory", item);
        args.putParcelable("zip_code", zipCode);
        OfferListFragment fragment = new OfferListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialCategories = getArguments().getParcelableArrayList("categories");
        initialSubcategory = getArguments().getParcelable("subcategory");
        ZipCode zipCode = getArguments().getParcelable("zip_code");
        // The presenter must have its arguments before onViewCreated calls
        // presenter.onViewCreated, which is why they are read here.
        presenter.setArguments(initialCategories, initialSubcategory, zipCode);
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void onViewCreated() {
        navBar.setCategories(initialCategories);
        // initialSubcategory must not be null here or the title lookup throws.
        setSubcategory(initialSubcategory.name);
        // loading state
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.onViewCreated();
    }

    @Override
    protected BaseOffersPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The error flag is cleared before the reload so the adapter stops showing the retry state
        // while the request runs.
        adapter.setOnRetryLoadMoreListener(pos -> {
            adapter.setLoadingError(false);
            presenter.loadMoreOffers();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offer_list;
    }

    @Override
    protected ShowHideRecyclerScrollListener createScrollListener() {
        // Pixel height of the filter bar, passed to the show/hide scroll listener as its
        // threshold.
        int threshold = getResources().getDimensionPixelOffset(R.dimen.filter_bar_height);
        return new ShowHideRecyclerScrollListener(layoutManager, adapter, bottomBarCallback, navigationContainer, threshold) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll checks for paging first, then lets the listener show or hide the
                // bars.
                loadMoreIfNeed();
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    @Override
    public void onOffersLoaded(List<OfferData> banners, List<OfferData> offers) {
        super.onOffersLoaded(banners, offers);
        // A fresh result set brings the bars back and resets the listener's scroll tracking,
        // because the list starts again from the top.
        scrollListener.onShow();
        scrollListener.reset();
        loadMoreIfNeed();
    }

    @Override
    public void onMoreOffersLoaded(List<OfferData> offers) {
        adapter.addItems(offers);
        // Checking again after each page keeps loading until the visible area is filled or the
        // presenter reports no more offers.
        loadMoreIfNeed();
    }

    @Override
    public void onMoreOffersLoadingError() {
        // The adapter switches to its error state; its retry listener in setupViews clears it and
        // requests the page again.
        adapter.setLoadingError(true);
    }

    @Override
    public void openOffer(int totalOffersCount, int pos, String categoryName, String subcategoryName) {
        Intent intent = new Intent(getContext(), OfferDetailsActivity.class);
        intent.putExtra("offers_total_count", totalOffersCount);
        intent.putExtra("offer_position", pos);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("subcategory_name", subcategoryName);
        startActivity(intent);
    }

    public void updateCategories(List<Category> categories, Subcategory subcategory) {
        setSubcategory(subcategory.name);
        navBar.setCategories(categories);
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        presenter.onCategoriesUpdated(categories, subcategory);
    }

    private void setSubcategory(String subcategoryName) {
        // toUpperCase uses the device's default locale.
        toolbarCallback.setScreenTitle(getString(R.string.subcategory_offers, subcategoryName.toUpperCase()));
    }

    private void loadMoreIfNeed() {
        // The last item is decorated only when no more pages are expected.
        offerItemDecoration.setNeedDecorateLast(!presenter.needLoadMoreOffers());
        // Posting to the recycler defers the check until queued layout work has run, so
        // findLastVisibleItemPosition can reflect items that were just added.
        recycler.post(() -> {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            int totalItemCount = adapter.getItemCount();
            int lastVisibleItem = manager.findLastVisibleItemPosition();
            // For example, with 2 spans the threshold is 2. With 20 items and the last visible
            // position at 18, 20 <= 18 + 2 holds and a page is requested. At position 17 it does
            // not.
            int threshold = OFFER_LIST_VISIBLE_THRESHOLD * manager.getSpanCount();
            // The isLoading guard stops repeated scroll events from sending duplicate requests
            // while a page is still loading.
            if (!adapter.isLoading() && totalItemCount <= lastVisibleItem + threshold && presenter.needLoadMoreOffers()) {
                adapter.setLoading(true);
                adapter.notifyDataSetChanged();
                presenter.loadMoreOffers();
            }
        });
    }
}
