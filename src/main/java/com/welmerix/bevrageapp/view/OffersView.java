package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.ZipCode;

import java.util.List;

/**
 * Shared contract for screens that list offers by category and location. Location problems each
 * have their own callback: an undetermined location, permission refused, permission refused
 * permanently, and a location that returned no data. openCategory takes the selected category by
 * name, while CategoriesView.openOfferListPage takes a Subcategory. Banners arrive as OfferData
 * beside the offers. openBanner reads its link from the banner itself, and openUrl opens a plain
 * link.
 */
public interface OffersView {
    /**
     * Show progress bar
     */
    void showLoading();

    /**
     * Set user zip code to view for representing on UI
     *
     * @param zipCode User zip code
     */
    void setZipCode(String zipCode);

    /**
     * Set categories to view
     *
     * @param categories Offer categories
     */
    void setCategories(List<Category> categories);

    /**
     * Notify UI that category was selected
     *
     * @param category Selected category
     */
    void selectCategory(Category category);

    /**
     * Notify view that loading offers process finished with error.
     */
    void onOffersLoadingError();

    /**
     * Notify view that loading offers process finished with invalid location error
     */
    void onErrorInvalidLocation();

    /**
     * Open category offers based on passed arguments
     *
     * @param categories       Categories to switch between, if applicable
     * @param selectedCategory Current category name
     * @param zipCode          User zip code
     */
    void openCategory(List<Category> categories, String selectedCategory, ZipCode zipCode);

    /**
     * Notify view that loading offers finished with result
     *
     * @param banners List of banners
     * @param offers  List of offers to show
     */
    void onOffersLoaded(List<OfferData> banners, List<OfferData> offers);

    /**
     * Open internal app section
     */
    void openShare();

    /**
     * Open internal app section
     */
    void openSettings();

    /**
     * Open internal app section
     */
    void openAccountInfo();

    /**
     * Open in browser banner link
     *
     * @param banner Banner info to read url from
     */
    void openBanner(OfferData banner);

    /**
     * Open url in browser
     * @param url Url to open
     */
    void openUrl(String url);

    /**
     * Show permission dialog for getting location
     */
    void showLocationPermissionDialog();

    /**
     * Display message when user location changes to undetermined
     */
    void onInvalidZipCode();

    /**
     * Display message when location permission rejected by user
     */
    void onLocationNotAllowed();

    /**
     * Display message when location obtaining is forbidden
     */
    void onLocationPermissionForbiddenPermanently();

    /**
     * Open category for server deep link
     *
     * @param name Category name from deep link
     */
    void onDeepLinkCategorySelected(String name);


    /**
     * Display message when request to server returned empty result
     */
    void onEmptyDataInLocation();
}
