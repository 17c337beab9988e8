package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.ZipCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds category and subcategory switching to the shared offers contract, so an implementation must
 * also satisfy every OffersView callback.
 */
public interface CategoriesView extends OffersView {
    /**
     * This portion of interface method isn't for any user action.
     * It's need for single category offer list to support multi categories feature.
     */
    void onCategoriesLoaded(List<Category> categories, List<Subcategory> subcategories);

    /**
     * position indexes into offers, so it lies between 0 and offers.size() - 1.
     */
    void openOffer(ArrayList<OfferData> offers, int position);

    /**
     * Open another categories screen to get ability to switch between neighbour categories
     * @param categories categories for HorizontalPageAdapter
     * @param selectedSubcategory current subcategory
     */
    void openOfferListPage(List<Category> categories, Subcategory selectedSubcategory, ZipCode zipCode);

    /**
     * Show multi category tutorial
     */
    void showTutorial();
}
