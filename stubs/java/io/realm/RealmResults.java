// Stand-in for Realm (not served here): the objects that a query found, as they were when it ran.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
}
