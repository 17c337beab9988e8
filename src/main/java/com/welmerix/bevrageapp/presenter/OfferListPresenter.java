/*
 * Loads a paged list of offers for the selected category and subcategory, then the matching
 * banners, and hands both to the view. fetchOffers starts at offset zero and replaces the list,
 * loadMoreOffers asks for the next page from the running count and appends it, and
 * needLoadMoreOffers compares that count with the server total. Banners are requested only from
 * the offers' success handler, so onFetchComplete, reached from there, sees the offers of the same
 * fetch. Category, subcategory and selection must be set through setArguments or
 * onCategoriesUpdated before any request, since every request reads them.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.ZipCode;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.response.CategoriesResponse;
import com.welmerix.bevrageapp.network.response.OffersResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.LocationController;
import com.welmerix.bevrageapp.util.UserPrefs;
import com.welmerix.bevrageapp.util.Utils;
import com.welmerix.bevrageapp.view.OfferListView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class OfferListPresenter extends BaseOffersPresenter<OfferListView> {

    private static final String TAG = OfferListPresenter.class.getSimpleName();

    /**
     * Number of offers received so far, used as the offset of the next request; with a total of 45
     * and pages of 20 it goes 20, 40, 45.
     */
    private int currentOffersCount;
    private Subcategory subcategory;
    /**
     * Server total from the last full fetch; it stays zero until that fetch succeeds, which keeps
     * needLoadMoreOffers false.
     */
    private int totalOffersCount;

    public OfferListPresenter(OfferListView view, ServerService serverService, NetworkManager networkManager, UserManager userManager,
                              RxPermissions rxPerm, AnalyticsService analyticsService, LocationController locationController) {
        super(view, serverService, networkManager, userManager, rxPerm, analyticsService, locationController);
    }

    /**
     * Only stores the screen's inputs, with no view or network call; the selection is restored
     * from preferences for the given list.
     */
    public void setArguments(List<Category> categories, Subcategory subcategory, ZipCode currentZip) {
        this.currentValidatedZip = currentZip;
        this.curCategories = categories;
        this.subcategory = subcategory;
        selectedCategory = UserPrefs.getLastViewedCategory(categories);
    }

    public void onCategoriesUpdated(List<Category> categories, Subcategory subcategory) {
        curCategories = categories;
        this.subcategory = subcategory;
        //noinspection ConstantConditions
        selectedCategory = UserPrefs.getLastViewedCategory(categories);
        view.selectCategory(selectedCategory);
        update(false);
    }

    @Override
    public void fetchOffers() {
        // Both counts must be reset before fetchOffersObservable reads currentOffersCount, or the
        // refresh would start at the old offset instead of zero.
        currentOffersCount = 0;
        totalOffersCount = 0;

        view.selectCategory(selectedCategory);
        offersSubscription = fetchOffersObservable(selectedCategory.name, subcategory.name)
                .subscribe(response -> {
                            // The response also carries categories, so the category list is
                            // refreshed on every successful fetch.
                            curCategories = sortCategories(response.body().categories);
                            view.setCategories(curCategories);
                            offers = response.body().offers;
                            sortOffersByPriority(offers);
                            totalOffersCount = response.body().totalCount;
                            currentOffersCount = offers.size();
                            fetchBanners();
                        },
                        error -> {
                            networkManager.handleThrowable(error);
                            view.onOffersLoadingError();
                        });
    }

    private void fetchBanners() {
        // Keeps only banners whose category name matches ignoring case and whose subcategories
        // contain the current one. Any error becomes an empty list, so offers are still shown. The
        // request is kept as the offers' one, which a new fetch or the view's end cancels.
        offersSubscription = serverService.categories()
                .map(response -> response.body().ads)
                .flatMap(Observable::from)
                .filter(banner -> selectedCategory.name.equalsIgnoreCase(banner.categories.name)
                        && (banner.categories.subcategories != null && Utils.containsIgnoreCase(banner.categories.subcategories, subcategory.name)))
                .toList()
                .onErrorReturn(throwable -> Collections.emptyList())
                .subscribe(this::onFetchComplete);
    }

    final void onFetchComplete(List<OfferData> fetchedBanners) {
        banners = fetchedBanners;

        // The empty-location state is shown only when there are neither banners nor offers; a
        // banner error yields an empty list, so it cannot hide loaded offers.
        if (banners.isEmpty() && offers.isEmpty()) {
            view.onEmptyDataInLocation();
        } else {
            view.onOffersLoaded(banners, offers);
        }
    }

    public void loadMoreOffers() {
        // Cancels whatever is pending, such as a banner request, before the page request takes
        // over offersSubscription.
        unsubscribeAll();
        offersSubscription = fetchOffersObservable(selectedCategory.name, subcategory.name)
                .subscribe(response -> {
                            // This local list shadows the field: the field gets it appended, while
                            // the view receives only the new page.
                            List<OfferData> offers = response.body().offers;
                            sortOffersByPriority(offers);
                            this.offers.addAll(offers);
                            currentOffersCount += offers.size();
                            view.onMoreOffersLoaded(offers);
                        },
                        error -> {
                            networkManager.handleThrowable(error);
                            view.onMoreOffersLoadingError();
                        });
    }

    @Override
    public void onOfferClick(int pos, OfferData data) {
        super.onOfferClick(pos, data);
        // The opened screen gets the server total, not the loaded count, along with the tapped
        // position.
        view.openOffer(totalOffersCount, pos, selectedCategory.name, subcategory.name);
    }

    private Observable<Response<OffersResponse>> fetchOffersObservable(String name, String subcategory) {
        // Names are joined with a semicolon, so category Wine and subcategory Red give "Wine;Red",
        // requested from offset currentOffersCount with a fixed page size of 20.
        return serverService.offers(name + ";" + subcategory, currentOffersCount, 20);
    }

    public boolean needLoadMoreOffers() {
        return totalOffersCount > currentOffersCount;
    }
}
