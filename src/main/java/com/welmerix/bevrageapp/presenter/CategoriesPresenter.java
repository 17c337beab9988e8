/*
 * Loads categories, banner ads and offers from the server in one request, then shows the offers of
 * a single selected category. The fields banners, offers, curCategories and selectedCategory are
 * set in fetchOffers and read by the click handlers and the filter helpers, so those need a
 * successful load first. setInitialCategoryName only has an effect if it is called before the
 * response arrives. The selected category comes from the deep-link name if one matches, otherwise
 * from the last viewed category in preferences.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.analytics.AnalyticsService;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.response.CategoriesResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.LocationController;
import com.welmerix.bevrageapp.util.UserPrefs;
import com.welmerix.bevrageapp.view.CategoriesView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Observable;

public class CategoriesPresenter extends BaseOffersPresenter<CategoriesView> {
    private static final String TAG = CategoriesPresenter.class.getSimpleName();

    /** Name of the category which a deep link wants to open; cleared once it has been selected. */
    private String selectedCategoryName;

    public CategoriesPresenter(CategoriesView view, ServerService serverService,
                               NetworkManager networkManager, UserManager userManager,
                               RxPermissions rxPerm, AnalyticsService analyticsService,
                               LocationController locationController) {
        super(view, serverService, networkManager, userManager, rxPerm, analyticsService,
                locationController);
    }

    /** Sets the category to select once the categories are loaded. */
    public void setInitialCategoryName(String categoryName) {
        selectedCategoryName = categoryName;
    }

    @Override
    public void fetchOffers() {
        // The body of the response replaces all cached banners, offers and categories at once, so
        // the lists always come from the same response.
        offersSubscription = serverService.categories()
                .map(Response::body)
                .subscribe((CategoriesResponse response) -> {
                    banners = response.ads;
                    offers = response.offers;
                    sortOffersByPriority(offers);
                    curCategories = sortCategories(response.categories);

                    // When no category matches the deep-link name, the saved last-viewed category
                    // is used instead.
                    Category deepLinkCategory =
                            findCategoryByName(selectedCategoryName, curCategories);
                    if (deepLinkCategory == null) {
                        selectedCategory = UserPrefs.getLastViewedCategory(curCategories);
                    } else {
                        selectedCategory = deepLinkCategory;
                        // The name is cleared after use so that a later reload restores the saved
                        // choice rather than forcing the deep-link category again.
                        selectedCategoryName = null;
                    }
                    // Saving the choice is what lets the next load without a deep link reopen this
                    // category.
                    UserPrefs.saveCategory(selectedCategory.name);

                    List<Subcategory> subcategories = selectedCategory.subcategories;

                    view.selectCategory(selectedCategory);
                    view.onCategoriesLoaded(curCategories, subcategories);

                    List<OfferData> bannersByCategory = getBannersByCategory();
                    List<OfferData> offersByCategory = getOffersByCategory();

                    // The empty-location state is shown only when both filtered lists are empty;
                    // for example, one featured banner and zero offers still goes to
                    // onOffersLoaded.
                    if (offersByCategory.isEmpty() && bannersByCategory.isEmpty()) {
                        view.onEmptyDataInLocation();
                    } else {
                        view.onOffersLoaded(bannersByCategory, offersByCategory);
                    }

                    // The tutorial needs both subcategories in the selected category and the
                    // user's show-tutorial flag.
                    if (!subcategories.isEmpty() && userManager.getShowTutorial()) {
                        view.showTutorial();
                    }
                }, error -> {
                    networkManager.handleThrowable(error);
                    view.onOffersLoadingError();
                });
    }

    @Override
    public void onOfferClick(int pos, OfferData data) {
        super.onOfferClick(pos, data);
        // pos indexes into the same category-filtered offer list that was given to onOffersLoaded,
        // so the positions line up while selectedCategory stays the same.
        view.openOffer(new ArrayList<>(getOffersByCategory()), pos);
    }

    /**
     * Keeps banners that are featured and whose category name equals the selected one, ignoring
     * case; with "Beer" selected, a featured banner in "BEER" is kept and a non-featured one is
     * dropped.
     */
    private List<OfferData> getBannersByCategory() {
        // Blocking is immediate here because the source is an in-memory list, not a network call.
        return Observable.just(banners)
                .flatMap(Observable::from)
                .filter(data -> data.featured)
                .filter(data -> data.categories.name.equalsIgnoreCase(selectedCategory.name))
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * Same category match as the banners, but without the featured filter.
     */
    private List<OfferData> getOffersByCategory() {
        return Observable.just(offers)
                .flatMap(Observable::from)
                .filter(data -> data.categories.name.equalsIgnoreCase(selectedCategory.name))
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * Passes the zip code held by the base presenter along with the categories.
     */
    public void onSubCategoryClick(Subcategory item) {
        analyticsService.categoryViewed(selectedCategory, item);
        view.openOfferListPage(curCategories, item, currentValidatedZip);
    }
}
