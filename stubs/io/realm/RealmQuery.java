// Stand-in for Realm's io.realm.RealmQuery: filters stored rows by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Realm.Store store;
    private final Class<E> type;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<Boolean> equal = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, value, false);
    }

    private RealmQuery<E> condition(String fieldName, Object value, boolean isEqual) {
        fields.add(Realm.Store.field(type, fieldName));
        values.add(value);
        equal.add(isEqual);
        return this;
    }

    /**
     * Returns a new list of the rows that match at the time of the call, and later writes do not
     * change it, unlike Realm's RealmResults, which update themselves.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> result = new RealmResults<>(store);
        // Reading here waits while another thread holds a write transaction, whereas Realm lets
        // reads run alongside a writer.
        store.lock.lock();
        try {
            for (RealmObject row : store.table(type)) {
                if (matches(row)) {
                    result.add(type.cast(row));
                }
            }
        } finally {
            store.lock.unlock();
        }
        return result;
    }

    /** Nulls sort first in ascending order. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field field = Realm.Store.field(type, fieldName);
        Comparator<E> comparator = (a, b) -> {
            Comparable<Object> x = (Comparable<Object>) Realm.Store.get(field, a);
            Object y = Realm.Store.get(field, b);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return x.compareTo(y);
        };
        RealmResults<E> result = findAll();
        Collections.sort(result, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        return result;
    }

    public E findFirst() {
        RealmResults<E> result = findAll();
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fields.size(); i++) {
            Object value = Realm.Store.get(fields.get(i), row);
            boolean same = value == null ? values.get(i) == null : value.equals(values.get(i));
            if (same != equal.get(i)) {
                return false;
            }
        }
        return true;
    }
}
