// Stand-in for Realm (not served here): keeps the objects of each class in memory and in a JSON
// file under the app's files dir, so that they outlast a restart of the app.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Gson GSON = new Gson();
    private static File dir;
    private static Realm instance;
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private Thread writer;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        dir = new File(context.getFilesDir(), "realm");
        dir.mkdirs();
        instance = new Realm();
    }

    /**
     * One shared instance serves every thread, whereas Realm gives each thread its own instance,
     * to be closed.
     */
    public static synchronized Realm getDefaultInstance() {
        if (instance == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return instance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public synchronized <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        E copy = GSON.fromJson(GSON.toJson(object), clazz);
        copy.realm = this;
        table(clazz).add(copy);
        save(clazz);
        return copy;
    }

    /** Runs the transaction on this thread; as in Realm, writes are allowed only inside one. */
    public synchronized void executeTransaction(Transaction transaction) {
        writer = Thread.currentThread();
        // copyToRealm and delete save at once, so if the transaction throws, earlier writes stay;
        // Realm cancels the whole transaction.
        try {
            transaction.execute(this);
        } finally {
            writer = null;
        }
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                       final Transaction.OnError onError) {
        // Without a looper here the callbacks go to the main thread; Realm instead refuses async
        // transactions on such a thread.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    executeTransaction(transaction);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.onSuccess();
                        }
                    });
                } catch (final RuntimeException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The list is copied when a query runs, so results stay as they were, unlike Realm's results,
     * which update after later writes.
     */
    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        @SuppressWarnings("unchecked")
        List<E> rows = new ArrayList<>((List<E>) table(clazz));
        return rows;
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).remove(object);
        save(object.getClass());
    }

    private void checkInTransaction() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            File file = file(clazz);
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                    for (JsonElement row : new JsonParser().parse(reader).getAsJsonArray()) {
                        RealmObject object = (RealmObject) GSON.fromJson(row, clazz);
                        object.realm = this;
                        table.add(object);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            tables.put(clazz, table);
        }
        return table;
    }

    private void save(Class<?> clazz) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(clazz)), "UTF-8")) {
            GSON.toJson(table(clazz), writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File file(Class<?> clazz) {
        return new File(dir, clazz.getName() + ".json");
    }
}
