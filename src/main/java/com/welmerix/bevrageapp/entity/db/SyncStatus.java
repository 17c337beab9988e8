package com.welmerix.bevrageapp.entity.db;

/**
 * Specifies the synchronization status of an offer in the local storage.
 */
public enum SyncStatus
{
    /**
     * The offer has been added to the local database but has not yet been
     * synchronized.
     */
    ADDED,

    /**
     * The offer has been synchronized.
     */
    SYNCED,

    /**
     * The offer has been removed locally.
     */
    DELETED
}
