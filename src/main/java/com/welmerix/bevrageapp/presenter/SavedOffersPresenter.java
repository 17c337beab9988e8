/*
 * Loads the user's saved offers into a view model grouped into a bars section and a stores
 * section, and removes an offer when the user asks. loadOffers reads the repository off the main
 * thread, builds a SavedOffersViewModel and hands it to the view on the main thread. It also keeps
 * that model in the data field. removeOffer depends on that stored model to turn the offer id
 * shown on screen back into the id the repository saved. onDestroy cancels both streams.
 */
package com.welmerix.bevrageapp.presenter;

import android.util.SparseArray;

import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.RedemptionOption;
import com.welmerix.bevrageapp.entity.SectionedListViewModel;
import com.welmerix.bevrageapp.entity.repository.SavedOffersRepository;
import com.welmerix.bevrageapp.util.Rx;
import com.welmerix.bevrageapp.util.RxSubscriber;
import com.welmerix.bevrageapp.view.SavedOffersView;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SavedOffersPresenter implements Presenter {

    private final SavedOffersView view;

    /**
     * Null until the first successful load, so removeOffer must only run after onOffersLoaded has
     * been delivered. Otherwise data.getOriginalId would dereference null.
     */
    public SavedOffersViewModel data;

    private final SavedOffersRepository savedOffers;

    private Subscription offersSubscription;

    private Subscription removeSubscription;

    public SavedOffersPresenter(SavedOffersView view, SavedOffersRepository savedOffers) {
        this.view = view;
        this.savedOffers = savedOffers;
    }

    public void loadOffers(String barsCategoryTitle, String storesCategoryTitle) {
        // The view model is built upstream of observeOn, on the thread the repository emits on.
        // subscribeOn makes that the io scheduler unless the repository switches threads itself.
        // Only the subscriber callbacks run on the main thread.
        offersSubscription = savedOffers.savedOffersForDisplay()
                .map(offers -> new SavedOffersViewModel(offers, barsCategoryTitle, storesCategoryTitle))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscriber<SavedOffersViewModel>() {
                    @Override
                    public void onNext(SavedOffersViewModel savedOffersViewModel) {
                        // Stored before the view is notified, so a removeOffer triggered from
                        // onOffersLoaded already sees the new model.
                        data = savedOffersViewModel;
                        view.onOffersLoaded(savedOffersViewModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onOffersLoadError(e);
                    }
                });
    }

    public void removeOffer(OfferData offer) {
        // The displayed offer may be a sibling redemption option, so its id is mapped back to the
        // default option's id before unsaving.
        removeSubscription = savedOffers.unsaveOffer(data.getOriginalId(offer.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> null)
                .subscribe(r -> {
                    view.onOfferRemoved();
                });
    }

    @Override
    public void onDestroy() {
        Rx.unsubscribe(offersSubscription);
        Rx.unsubscribe(removeSubscription);
    }

    /**
     * Sections are listed bars first, then stores, and each offer goes to bars when onPremise is
     * true.
     */
    public static class SavedOffersViewModel extends SectionedListViewModel<String, OfferData> {
        public List<OfferData> offers;

        /**
         * Keyed by every redemption option's associatedOfferId, with each key pointing at the
         * default option of the offer that owns it.
         */
        private SparseArray<RedemptionOption> originalRedemptionOptions = new SparseArray<>();

        private SavedOffersViewModel(List<OfferData> offers, String barsCategoryTitle, String storesCategoryTitle) {
            super(Arrays.asList(barsCategoryTitle, storesCategoryTitle), offers, new SectionNameResolver<String, OfferData>() {
                @Override
                public String getSectionName(String section) {
                    return section;
                }

                @Override
                public String getSectionNameForItem(OfferData item) {
                    return item.onPremise ? barsCategoryTitle : storesCategoryTitle;
                }
            });

            this.offers = offers;

            // Example: an offer with options for ids 5 and 7 whose default option is the id 5 one
            // stores 5→option5 and 7→option5. Offers with null redemptionOptions add nothing.
            for (OfferData offer : offers) {
                if (offer.redemptionOptions != null) {
                    RedemptionOption defaultOption = offer.getDefaultRedemptionOption();
                    for (RedemptionOption option : offer.redemptionOptions) {
                        originalRedemptionOptions.put(option.associatedOfferId, defaultOption);
                    }
                }
            }
        }

        public List<OfferData> getOffers() {
            return offers;
        }

        int getOriginalId(int offerId) {
            RedemptionOption original = getOriginalOption(offerId);
            // Continuing the example, getOriginalId(7) returns 5, and an id with no entry, such as
            // 9, is returned unchanged as 9.
            return original != null ? original.associatedOfferId : offerId;
        }

        public RedemptionOption getOriginalOption(int offerId) {
            return originalRedemptionOptions.get(offerId);
        }
    }
}
