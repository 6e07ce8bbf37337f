// Stand-in for Realm (io.realm): a query over the in-memory store, filtering and sorting fields by reflection.
package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<String[]> equals = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        equals.add(new String[]{field, value});
        return this;
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAll() {
        List<E> items = Realm.snapshot(clazz);
        for (Iterator<E> it = items.iterator(); it.hasNext(); ) {
            E item = it.next();
            for (String[] eq : equals) {
                if (!Objects.equals(Realm.readField(item, eq[0]), eq[1])) {
                    it.remove();
                    break;
                }
            }
        }
        if (sortField != null) {
            items.sort((a, b) -> {
                Comparable x = (Comparable) Realm.readField(a, sortField);
                Comparable y = (Comparable) Realm.readField(b, sortField);
                int r = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.DESCENDING ? -r : r;
            });
        }
        return new RealmResults<>(items);
    }
}
