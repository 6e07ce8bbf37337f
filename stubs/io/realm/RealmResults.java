// Stand-in for Realm (io.realm): a snapshot list of the objects a query matched.
package io.realm;

import com.google.gson.Gson;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    /** Removes exactly these objects from the store. */
    public void deleteAllFromRealm() {
        synchronized (Realm.class) {
            Realm.STORE.removeAll(this);
        }
        clear();
    }

    public String asJSON() {
        return new Gson().toJson(this);
    }
}
