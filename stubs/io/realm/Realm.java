// Stand-in for Realm (io.realm): a process-wide in-memory object store (Realm's native library does not load on the JVM).
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final List<RealmObject> STORE = new ArrayList<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final Realm INSTANCE = new Realm();
    private static Context context;

    private Realm() {
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public boolean isEmpty() {
        synchronized (STORE) {
            return STORE.isEmpty();
        }
    }

    /** Only one write transaction at a time, as in Realm; commitTransaction ends it. */
    public void beginTransaction() {
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a transaction.");
        }
        WRITE_LOCK.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /** Builds an object with its no-arg constructor, sets its @PrimaryKey field and stores it. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        Field key = primaryKeyField(clazz);
        synchronized (STORE) {
            for (RealmObject o : STORE) {
                if (o.getClass() == clazz && Objects.equals(readField(o, key.getName()), primaryKey)) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
                }
            }
            try {
                java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                E object = c.newInstance();
                key.set(object, primaryKey);
                STORE.add(object);
                return object;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
            }
        }
    }

    static <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        List<E> out = new ArrayList<>();
        synchronized (STORE) {
            for (RealmObject o : STORE) {
                if (o.getClass() == clazz) {
                    out.add(clazz.cast(o));
                }
            }
        }
        return out;
    }

    static void remove(List<? extends RealmObject> objects) {
        synchronized (STORE) {
            for (RealmObject o : objects) {
                for (int i = 0; i < STORE.size(); i++) {
                    if (STORE.get(i) == o) {
                        STORE.remove(i);
                        break;
                    }
                }
            }
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    /** Reads a field (private ones too) by name, searching superclasses. */
    static Object readField(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getName());
    }
}
