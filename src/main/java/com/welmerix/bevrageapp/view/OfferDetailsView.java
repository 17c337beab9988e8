package com.welmerix.bevrageapp.view;

import com.welmerix.bevrageapp.entity.OfferData;

import java.util.Date;

/**
 * Contract for a single offer screen. Redemption goes through showRedemptionOptionsDialog first,
 * so that only the available options are offered. openRedemption then carries the ID of the offer
 * as first shown. onUpdateRemainingDate takes the days and hours left as doubles, so 36 hours left
 * arrives as 1.5 and 36.0. isFragmentVisible tells callers whether the user can
 * currently see this page.
 */
public interface OfferDetailsView {
    /**
     * Open offer redemption
     * @param offerData Current offer info
     * @param originalOfferId ID of the offer as first shown, used for offer redemption
     */
    void openRedemption(OfferData offerData, String originalOfferId);

    /**
     * Open locations list for current offer
     * @param recordID Current offer Record ID
     */
    void openNearbyLocations(int recordID);

    /**
     * Set offer saved for visited item
     * @param isSaved true - offer saved, false - offer unsaved
     */
    void setSaved(boolean isSaved);

    /**
     * Set availability of locations for current offer
     * @param isAvailable true - available, false - not available
     */
    void onLocationsAvailable(boolean isAvailable);

    /**
     * Show redemption options dialog.
     * Called when redemption requested and application should filter redemption options and show available options to select.
     * @param offerData Current offer info
     */
    void showRedemptionOptionsDialog(OfferData offerData);

    /**
     * Show progress bar for preparing share data
     */
    void setShareLoading();

    /**
     * Show error message in case when share offer data preparing failed
     */
    void onShareError();

    /**
     * Open share menu for provided sharing data
     * @param shareText Share data text
     * @param offerData Current offer info
     */
    void onShareDataLoaded(String shareText, OfferData offerData);

    /**
     * Show message in case when current feature requires authorization from user
     */
    void showNeedAuthorization();

    /**
     * Update redemption screen
     * @param expirationDate Offer end date
     * @param remainingDays Days left until the end date
     * @param remainingHours Hours left until the end date
     */
    void onUpdateRemainingDate(Date expirationDate, double remainingDays, double remainingHours);

    /**
     * Check that offer details fragment is visible to user
     * @return true - if visible, else - false
     */
    boolean isFragmentVisible();

    /**
     * Start data synchronization
     */
    void startSync();
}
