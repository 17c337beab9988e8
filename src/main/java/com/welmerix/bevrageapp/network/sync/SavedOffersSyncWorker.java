/*
 * Two-way sync of saved offers between the local Realm store and the server. synchronizeImpl
 * snapshots local offers by status and the server list by id into fields, then the four process
 * methods run in a fixed order and read those snapshots. Local ADDED offers are uploaded if
 * missing and marked SYNCED, SYNCED offers the server lacks are deleted locally, DELETED offers
 * are removed from the server if present and then locally, and server offers unknown locally are
 * stored as SYNCED. Every network call blocks the calling thread.
 */
package com.welmerix.bevrageapp.network.sync;

import android.util.ArrayMap;
import android.util.Log;

import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.db.SavedOffer;
import com.welmerix.bevrageapp.entity.db.SyncStatus;
import com.welmerix.bevrageapp.network.response.OffersResponse;
import com.welmerix.bevrageapp.network.service.ServerService;
import com.welmerix.bevrageapp.util.RealmUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/** Saved offers synchronization logic. **/
public class SavedOffersSyncWorker {

    private ServerService networkService;

    /**
     * Snapshot fields rebuilt on each synchronizeImpl call; the process methods read them, so they
     * must only run after it has filled them.
     */
    private Map<String, SavedOffer> localOffersById;
    private List<SavedOffer> localAddedOffers;
    private List<SavedOffer> localSyncedOffers;
    private List<SavedOffer> localDeletedOffers;

    private List<OfferData> serverOffers;
    private Map<String, OfferData> serverOffersById;

    public SavedOffersSyncWorker(ServerService networkService) {
        this.networkService = networkService;
    }

    /**
     * Runs a full pass with a Realm supplied by RealmUtils.executeAction; exceptions from the
     * blocking network calls propagate out of here.
     */
    public void synchronize() {
        RealmUtils.executeAction(realm -> synchronizeImpl(realm));
    }

    final void synchronizeImpl(Realm realm) {
        RealmResults<SavedOffer> localOffers = realm.where(SavedOffer.class).findAll();
        localOffersById = new ArrayMap<>();
        // Keyed by string id; a duplicate id would keep only the last offer.
        for (SavedOffer offer : localOffers) {
            localOffersById.put(offer.getId(), offer);
        }

        localAddedOffers = new ArrayList<>();
        localSyncedOffers = new ArrayList<>();
        localDeletedOffers = new ArrayList<>();
        for (SavedOffer offer : localOffers) {
            // An offer whose status matches none of these three cases lands in no list and is left
            // untouched by the local passes.
            switch (offer.getSyncStatus()) {
                case ADDED:
                    localAddedOffers.add(offer);
                    break;
                case SYNCED:
                    localSyncedOffers.add(offer);
                    break;
                case DELETED:
                    localDeletedOffers.add(offer);
                    break;
            }
        }

        // Blocks until the first emission; an error or empty stream throws here, before any local
        // or server change is made.
        Response<OffersResponse> response = networkService.savedOffers().toBlocking().first();
        serverOffers = response.body().offers;
        serverOffersById = new ArrayMap<>();
        for (OfferData offer : serverOffers) {
            // Server ids are ints, so they are turned into strings to match local ids, e.g. id 42
            // becomes key "42".
            serverOffersById.put(Integer.toString(offer.id), offer);
        }

        // The server pass runs last and uses localOffersById taken before any delete, so an offer
        // just deleted locally and on the server is still seen as known and is not re-added from
        // the stale serverOffers list.
        processLocalAddedOffers(realm);
        processLocalSyncedOffers(realm);
        processLocalDeletedOffers(realm);
        processServerOffers(realm);
    }

    private void processLocalAddedOffers(Realm realm) {
        for (SavedOffer local : localAddedOffers) {
            String localId = local.getId();
            OfferData remote = serverOffersById.get(localId);
            // The upload happens only if the server lacks the offer; either way the local copy
            // becomes SYNCED.
            if (remote == null) {
                Log.d("SyncWorker", "adding offer to server: " + localId);
                networkService.addSavedOffer(localId).toBlocking().first();
            }
            Log.d("SyncWorker", "setting offer status to SYNCED: " + localId);
            // Each status change is its own write transaction, so a failure later in the pass
            // keeps earlier changes.
            realm.executeTransaction(writeRealm -> local.setSyncStatus(SyncStatus.SYNCED));
        }
    }

    private void processLocalSyncedOffers(Realm realm) {
        for (SavedOffer local : localSyncedOffers) {
            String localId = local.getId();
            OfferData remote = serverOffersById.get(localId);
            // A SYNCED offer the server no longer lists is removed from the device.
            if (remote == null) {
                Log.d("SyncWorker", "deleting offer from device: " + localId);
                deleteLocalOffer(realm, localId);
            }
        }
    }

    private void processLocalDeletedOffers(Realm realm) {
        for (SavedOffer local : localDeletedOffers) {
            String localId = local.getId();
            OfferData remote = serverOffersById.get(localId);
            // The server removal is skipped when the server already lacks the offer; the local row
            // is deleted in both cases.
            if (remote != null) {
                Log.d("SyncWorker", "deleting offer from server: " + localId);
                networkService.removeSavedOffer(localId).toBlocking().first();
            }
            Log.d("SyncWorker", "deleting offer from device: " + localId);
            deleteLocalOffer(realm, localId);
        }
    }

    private void processServerOffers(Realm realm) {
        for (OfferData remote : serverOffers) {
            SavedOffer local = localOffersById.get(Integer.toString(remote.id));
            // Only server offers with no local row at all are inserted, already marked SYNCED so
            // the next pass will not upload them again.
            if (local == null) {
                Log.d("SyncWorker", "adding offer to device: " + remote.id);
                SavedOffer newOffer = new SavedOffer(remote);
                newOffer.setSyncStatus(SyncStatus.SYNCED);
                realm.executeTransaction(writeRealm -> writeRealm.copyToRealmOrUpdate(newOffer));
            }
        }
    }

    private void deleteLocalOffer(Realm realm, String offerId) {
        realm.executeTransaction(writeRealm -> {
            // Re-queries by the "id" field inside the write transaction instead of deleting a held
            // object.
            SavedOffer offerToDelete = writeRealm
                    .where(SavedOffer.class)
                    .equalTo("id", offerId)
                    .findFirst();
            offerToDelete.deleteFromRealm();
        });
    }
}
