// Stand-in for Realm's io.realm.RealmObject: base of stored entities.
package io.realm;

public abstract class RealmObject {

    /** Store holding this object; null while unmanaged. Transient, so it is not persisted. */
    transient Realm.Store realmStore;

    /** Must be called inside a write transaction. */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.remove(this);
    }
}
