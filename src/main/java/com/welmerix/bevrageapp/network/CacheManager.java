package com.welmerix.bevrageapp.network;

import com.welmerix.bevrageapp.entity.db.CachedEntity;
import com.welmerix.bevrageapp.util.RealmUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The local store of cached server entities (CachedEntity rows).
 */
@Singleton
public class CacheManager {

    @Inject
    public CacheManager() {
    }

    /**
     * Drops every cached entity, e.g. when the account changes.
     */
    public void clearCache() {
        RealmUtils.executeTransaction(realm -> realm.where(CachedEntity.class).findAll().deleteAllFromRealm());
    }
}
