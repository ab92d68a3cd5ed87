// Stand-in for Realm (not served here): an object that Realm stores.
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) throw new IllegalStateException("This object is not stored in a Realm");
        realm.delete(this);
        realm = null;
    }
}
