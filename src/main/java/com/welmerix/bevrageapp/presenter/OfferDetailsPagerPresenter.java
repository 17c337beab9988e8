/*
 * Loads offers for one category and subcategory in pages of 20 and feeds them to a pager view,
 * widening the loaded window forward or backward as the user nears either end. fetchOfferList
 * loads the page holding the selected index and sets the window bounds, which the next and
 * previous loaders, hasNextDetails and hasPrevDetails then read and move. Banner entries are
 * stripped from list pages; fetchBanner instead loads the single offer a banner points to.
 * setArguments must run before any list fetch, since the request filter and total count come from
 * it.
 */
package com.welmerix.bevrageapp.presenter;

import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.network.response.OfferResponse;
import com.welmerix.bevrageapp.network.response.OffersResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.view.OfferDetailsPagerView;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class OfferDetailsPagerPresenter implements Presenter {
    private static final String TAG = OfferDetailsPresenter.class.getSimpleName();
    private static final int ITEMS_PER_PAGE = 20;
    private final OfferDetailsPagerView view;
    private final ServerService serverService;
    private final UserManager userManager;
    private final NetworkManager networkManager;
    private Subscription offersSubscription;
    private Subscription nextOffersSubscription;
    private Subscription prevOffersSubscription;
    private Subscription offerByIdSubscription;

    /**
     * Window over the server list: firstDetailsIndex is the offset of the first loaded page, and
     * lastDetailsIndex is the offset just past the last one; both stay multiples of 20.
     */
    private int totalOffersCount;
    private int firstDetailsIndex;
    private int lastDetailsIndex;
    /**
     * Non-zero only after fetchBanner, which makes onRetryClick reload that single offer instead
     * of the list.
     */
    private int singleOfferId;

    private boolean isLoadingNext;
    private boolean isLoadingPrev;
    private int bannerId;
    private String categoryName;
    private String subcategoryName;

    public OfferDetailsPagerPresenter(OfferDetailsPagerView view, ServerService serverService, UserManager userManager, NetworkManager networkManager) {
        this.view = view;
        this.serverService = serverService;
        this.userManager = userManager;
        this.networkManager = networkManager;
    }

    public void setArguments(int totalOffersCount, String categoryName, String subcategoryName) {
        this.totalOffersCount = totalOffersCount;
        this.categoryName = categoryName;
        this.subcategoryName = subcategoryName;
    }

    public void fetchOfferList(final int selectedIndex) {
        // Rounds the index down to its page start, e.g. 45 gives 45 - 5 = 40, while anything below
        // 20 gives 0.
        final int paginationOffset = selectedIndex + 1 > ITEMS_PER_PAGE ? selectedIndex - selectedIndex % ITEMS_PER_PAGE : 0;

        offersSubscription = fetchOffersObservable(paginationOffset)
            .subscribe(offersResponseResponse -> {
                firstDetailsIndex = paginationOffset;
                // Set to a full page past the offset whatever number of offers the server
                // returned.
                lastDetailsIndex = paginationOffset + ITEMS_PER_PAGE;
                List<OfferData> offers = offersResponseResponse.body().offers;
                // Position inside the page, e.g. 45 % 20 = 5, then shifted left by any banners
                // before it.
                int selectedOfferPosition = removeBanners(offers, selectedIndex % ITEMS_PER_PAGE);
                view.onDetailsLoaded(offers, hasNextDetails(), hasPrevDetails(), selectedOfferPosition);
            }, error -> {
                networkManager.handleThrowable(error);
                view.onDetailsLoadingError();
            });
    }

    public void fetchBanner(OfferData offer) {
        bannerId = offer.id;
        // The banner's data must be a decimal offer id, or parseInt throws before any request
        // starts.
        singleOfferId = Integer.parseInt(offer.bannerAd.data);
        fetchById(singleOfferId);
    }

    public void fetchById(int id) {
        Observable<Response<OfferResponse>> offerObservable;

        // Logged-in users are looked up without a zip code; guests send the stored zip code.
        if (userManager.isLoggedIn()) {
            offerObservable = serverService.offer(id);
        } else {
            offerObservable = serverService.offer(id, userManager.getZipCode());
        }

        offerByIdSubscription = offerObservable
            .subscribe(offerResponseResponse -> {
                if (offerResponseResponse.isSuccessful()) {
                    OfferData offer = offerResponseResponse.body().offer;
                    // Tags the offer with the last banner set by fetchBanner, or 0 if none has
                    // been.
                    offer.bannerReferenceId = bannerId;
                    view.onDetailsLoaded(Collections.singletonList(offer), false, false, 0);
                } else {
                    // Only 410 maps to already redeemed; 400, 404 and every other failure code
                    // report not found.
                    switch (offerResponseResponse.code()) {
                        case 400:
                        case 404:
                            view.onOfferNotFound();
                            break;
                        case 410:
                            view.onOfferAlreadyRedeemed();
                            break;
                        default:
                            view.onOfferNotFound();
                    }
                }
            }, throwable -> {
                networkManager.handleThrowable(throwable);
                view.onDetailsLoadingError();
            });
    }

    private Observable<Response<OffersResponse>> fetchOffersObservable(int offset) {
        // The filter joins both names with a semicolon, so unset names appear as the text null.
        return serverService.offers(categoryName + ";" + subcategoryName, offset, ITEMS_PER_PAGE, true);
    }

    public void onRetryClick(int selectedOfferPosition) {
        if (singleOfferId != 0) {
            fetchById(singleOfferId);
        } else {
            fetchOfferList(selectedOfferPosition);
        }
    }

    public void loadNextOffers() {
        nextOffersSubscription = fetchOffersObservable(lastDetailsIndex)
            .doOnEach(notification -> {
                isLoadingNext = false;
            })
            .subscribe(offersResponse -> {
                // The window moves only on success, so after an error the same offset is requested
                // again.
                lastDetailsIndex += ITEMS_PER_PAGE;
                List<OfferData> offers = offersResponse.body().offers;
                removeBanners(offers);
                view.onNextDetailsLoaded(offers, hasNextDetails());
            }, error -> {
                networkManager.handleThrowable(error);
                view.onNextDetailsLoadingError();
            });
    }

    public void loadPrevOffers() {
        int offset = firstDetailsIndex - ITEMS_PER_PAGE;
        // Clamping keeps the request valid when the window already starts at the first page.
        if (offset < 0) offset = 0;

        prevOffersSubscription = fetchOffersObservable(offset)
            .doOnEach(notification -> {
                isLoadingPrev = false;
            })
            .subscribe(offersResponse -> {
                firstDetailsIndex -= ITEMS_PER_PAGE;
                if (firstDetailsIndex < 0) firstDetailsIndex = 0;
                List<OfferData> offers = offersResponse.body().offers;
                removeBanners(offers);
                view.onPrevDetailsLoaded(offers, hasPrevDetails());
            }, throwable -> {
                networkManager.handleThrowable(throwable);
                view.onPrevDetailsLoadingError();
            });
    }

    public boolean hasNextDetails() {
        // E.g. total 45 with window end 40 is true; after one more page the end is 60 and it is
        // false.
        return totalOffersCount > lastDetailsIndex;
    }

    public boolean hasPrevDetails() {
        return firstDetailsIndex > 0;
    }

    public void onPageSelected(int position, int count) {
        // Near either end of the view's count, each direction starts at most one load at a time;
        // with one item, position 0 can trigger both.
        if ((position == count - 1 || position == count - 2) && !isLoadingNext && hasNextDetails()) {
            isLoadingNext = true;
            loadNextOffers();
        }
        if ((position == 0 || position == 1) && !isLoadingPrev && hasPrevDetails()) {
            isLoadingPrev = true;
            loadPrevOffers();
        }
    }

    private void removeBanners(List<OfferData> offers) {
        // Walking backward lets removal skip no element, since only already visited indices shift.
        for (int i = offers.size() - 1; i >= 0; --i) {
            OfferData offer = offers.get(i);
            if (offer.isBannerAd) {
                offers.remove(i);
            }
        }
    }

    /**
     * Removes elements flagged as banner ads and shifts the selected index accordingly.
     *
     * @return fixed selected index
     */
    public int removeBanners(List<OfferData> offers, int selectedOfferIndex) {
        // Each banner at or before the selection shifts it left, e.g. banners at 1 in [A, banner,
        // C] move selection 2 to 1; i-- rechecks the element that slid into the removed slot.
        for (int i = 0; i < offers.size(); ++i) {
            OfferData offer = offers.get(i);

            if (offer.isBannerAd) {
                if (i <= selectedOfferIndex) {
                    --selectedOfferIndex;
                }
                offers.remove(i--);
            }
        }
        return selectedOfferIndex;
    }

    @Override
    public void onDestroy() {
        // All four subscriptions are passed on, including any never assigned and so still null.
        Rx.unsubscribe(offersSubscription);
        Rx.unsubscribe(nextOffersSubscription);
        Rx.unsubscribe(prevOffersSubscription);
        Rx.unsubscribe(offerByIdSubscription);
    }
}
