// Stand-in for Realm (io.realm): a process-wide in-memory object store (Realm's native library does not load on the JVM).
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static final List<RealmObject> STORE = new ArrayList<>(); // guarded by Realm.class
    private static final Realm INSTANCE = new Realm();

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public boolean isEmpty() {
        synchronized (Realm.class) {
            return STORE.isEmpty();
        }
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /** The store is in memory and shared, so closing an instance holds nothing to release. */
    public void close() {
    }

    /** Builds an object with its no-arg constructor, sets its @PrimaryKey field and stores it. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            for (Field f : clazz.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    f.set(object, primaryKey);
                }
            }
            synchronized (Realm.class) {
                STORE.add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Reads a field of the object's own class by name, private ones too. */
    static Object readField(Object object, String name) {
        try {
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
