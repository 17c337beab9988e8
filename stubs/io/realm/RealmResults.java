// Stand-in for Realm's io.realm.RealmResults: a snapshot list of query matches.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Realm.Store store;

    RealmResults(Realm.Store store) {
        this.store = store;
    }

    /** Must be called inside a write transaction. */
    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        for (E row : this) {
            store.remove(row);
        }
        clear();
        return true;
    }
}
