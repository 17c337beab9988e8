/*
 * Keeps the user's saved offers in Realm and wraps each read or write in an RxJava Observable that
 * does its work only when subscribed. Unsaving never removes a row: it sets syncStatus to DELETED
 * so the removal can be synced later. Every lookup and listing skips DELETED rows, so an unsaved
 * offer looks unsaved at once but still counts as unsynced.
 */
package com.welmerix.bevrageapp.entity.repository;

import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.db.SavedOffer;
import com.welmerix.bevrageapp.entity.db.SyncStatus;
import com.welmerix.bevrageapp.util.RealmUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class SavedOffersRepository {

    @Inject
    public SavedOffersRepository() {

    }

    public Observable<List<OfferData>> savedOffersForDisplay() {
        // Expired offers are dropped here, so this list can be shorter than loadSavedOffers.
        // Filter and toList keep the newest-first order.
        return Observable.fromCallable(() -> loadSavedOffers())
            .flatMap(offers -> Observable.from(offers))
            .filter(offer -> offer.isRedemptionExpired() == false)
            .toList();
    }

    final List<OfferData> loadSavedOffers() {
        return (List<OfferData>) RealmUtils.executeForResult(realm -> {
            final List<OfferData> result = new ArrayList<>();
            // The newest dateAdded comes first. Rows marked DELETED are left out.
            RealmResults<SavedOffer> offers = realm.where(SavedOffer.class)
                .notEqualTo("syncStatus", SyncStatus.DELETED.toString())
                .findAllSorted("dateAdded", Sort.DESCENDING);
            for (SavedOffer offer : offers) {
                result.add(offer.getData());
            }
            return result;
        });
    }

    public Observable<Boolean> toggleSavedState(OfferData offer) {
        return Observable.fromCallable(() -> (Boolean) RealmUtils.executeForResult(realm -> {
            // DELETED rows are invisible to this lookup, so toggling an offer that was unsaved
            // earlier saves it again. copyToRealmOrUpdate then updates the row with the same
            // primary key instead of adding a second one.
            SavedOffer savedOffer = getSavedOffer(realm, offer.id);
            if (savedOffer == null) {
                realm.executeTransaction(writeRealm -> {
                    writeRealm.copyToRealmOrUpdate(new SavedOffer(offer));
                });
                // The result is true when the offer is now saved and false when it is now unsaved.
                return true;
            } else {
                // Saved offers are only marked as deleted so the removal can be synced later
                realm.executeTransaction(writeRealm -> {
                    savedOffer.setSyncStatus(SyncStatus.DELETED);
                });
                return false;
            }
        }));
    }

    public Observable<Void> unsaveOffer(int offerId) {
        return Observable.fromCallable(() -> (Void) RealmUtils.executeForResult(realm -> {
            // An unknown or already unsaved id changes nothing and still completes with null.
            SavedOffer savedOffer = getSavedOffer(realm, offerId);
            if (savedOffer != null) {
                realm.executeTransaction(writeRealm -> {
                    savedOffer.setSyncStatus(SyncStatus.DELETED);
                });
            }
            return null;
        }));
    }

    public Observable<Void> unsaveOffers(List<String> offerIds) {
        return Observable.fromCallable(() -> (Void) RealmUtils.executeForResult(realm -> {
            for (String offerId : offerIds) {
                SavedOffer savedOffer = getSavedOffer(realm, offerId);
                if (savedOffer != null) {
                    // Each id gets its own transaction, so if a later id fails, the earlier ones
                    // stay marked.
                    realm.executeTransaction(writeRealm -> {
                        savedOffer.setSyncStatus(SyncStatus.DELETED);
                    });
                }
            }
            return null;
        }));

    }

    public Observable<Boolean> checkIfSaved(int offerId) {
        return Observable
            .fromCallable(() -> (SavedOffer) RealmUtils.executeForResult(realm -> getSavedOffer(realm, offerId)))
            .map(o -> o != null);
    }

    public Observable<Long> unsyncedCount() {
        // Everything that is not SYNCED is counted, including DELETED rows that still wait for
        // their removal to sync.
        return Observable.fromCallable(() -> (Long) RealmUtils.executeForResult(realm -> realm.where(
            SavedOffer.class)
            .notEqualTo("syncStatus", SyncStatus.SYNCED.toString())
            .count()));
    }

    private SavedOffer getSavedOffer(Realm realm, int offerId) {
        // The int id is turned into its decimal string to match the stored id, so 42 becomes "42".
        return getSavedOffer(realm, Integer.toString(offerId));
    }

    private SavedOffer getSavedOffer(Realm realm, String offerId) {
        return realm.where(SavedOffer.class)
            .equalTo("id", offerId)
            .notEqualTo("syncStatus", SyncStatus.DELETED.toString())
            .findFirst();
    }
}
