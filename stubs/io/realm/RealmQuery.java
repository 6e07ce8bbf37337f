// Stand-in for Realm (io.realm): a query over the in-memory store, filtering and sorting fields by reflection.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<String[]> equals = new ArrayList<>(); // {field, value}
    private Comparator<E> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        equals.add(new String[]{field, value});
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort sort) {
        order = Comparator.comparing(e -> (Comparable) Realm.readField(e, field));
        if (sort == Sort.DESCENDING) {
            order = order.reversed();
        }
        return this;
    }

    /**
     * Unlike Realm, whose findAll results stay live and update with later writes, this stub copies
     * the matches once, so later writes never show in the list.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        synchronized (Realm.class) {
            for (RealmObject o : Realm.STORE) {
                if (o.getClass() == clazz && equals.stream().allMatch(eq -> Objects.equals(Realm.readField(o, eq[0]), eq[1]))) {
                    results.add(clazz.cast(o));
                }
            }
        }
        if (order != null) {
            results.sort(order);
        }
        return results;
    }
}
