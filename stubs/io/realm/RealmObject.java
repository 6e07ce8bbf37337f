// Stand-in for Realm (io.realm): base class of stored objects; it has no state of its own.
package io.realm;

public abstract class RealmObject {
}
