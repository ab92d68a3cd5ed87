// Stand-in for Realm (not served here): selects stored objects whose fields equal given values.
package io.realm;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.put(fieldName, value);
        return this;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        // Results hold the stored objects themselves, so setting their fields is neither saved nor
        // refused outside a transaction, unlike Realm, which throws there.
        for (E row : realm.rows(clazz)) {
            if (matches(row)) results.add(row);
        }
        return results;
    }

    private boolean matches(E row) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            Object value = read(row, condition.getKey());
            if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) return false;
        }
        return true;
    }

    private static Object read(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass().getName());
    }
}
