// Stand-in for Realm (io.realm): a snapshot list of the objects a query matched.
package io.realm;

import com.google.gson.Gson;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes exactly these objects from the store. */
    public boolean deleteAllFromRealm() {
        Realm.remove(items);
        boolean any = !items.isEmpty();
        items.clear();
        return any;
    }

    /** The objects as a JSON array. */
    public String asJSON() {
        return new Gson().toJson(items);
    }
}
