// Stand-in for Realm's io.realm.Realm: an in-memory object store kept as one JSON file per configuration.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Instances on any thread share one store per file. Queries return the stored objects, so setters
 * called on them inside a transaction are saved when it commits.
 */
public class Realm implements Closeable {

    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    /** Keeps files in the app's files dir; sets the default configuration to "default.realm". */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before using Realm.");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // Each call wraps the shared store in a new Realm, unlike Realm, which hands back a
        // cached, reference-counted instance for the calling thread.
        return new Realm(Store.open(configuration.file));
    }

    /** Nothing to release: the store stays open for other instances. */
    @Override
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        if (store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lock.lock();
    }

    /** Writes the whole store to its file. */
    public void commitTransaction() {
        store.checkInTransaction();
        try {
            store.save();
        } finally {
            store.lock.unlock();
        }
    }

    /** Reloads the last committed state from the file; objects read before are left detached. */
    public void cancelTransaction() {
        store.checkInTransaction();
        try {
            store.load();
        } finally {
            store.lock.unlock();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable t) {
            cancelTransaction();
            throw t;
        }
        commitTransaction();
    }

    /** Stores a copy, replacing the row with the same primary key; returns the stored copy. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        store.checkInTransaction();
        // A class without a @PrimaryKey field gets a new row here, while Realm's
        // copyToRealmOrUpdate throws IllegalArgumentException for such a class.
        return store.upsert(object);
    }

    /** Like copyToRealmOrUpdate; objects of classes without a primary key are always added. */
    public void insertOrUpdate(RealmObject object) {
        store.checkInTransaction();
        store.upsert(object);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        store.checkInTransaction();
        for (RealmObject object : objects) {
            store.upsert(object);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    static final class Store {

        /**
         * Stores are never removed from this map, so a file stays loaded for the life of the
         * process, while Realm frees a file's resources once its last instance is closed.
         */
        private static final Map<String, Store> OPEN = new HashMap<>();
        private static final Gson GSON = new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) ->
                        new JsonPrimitive(date.getTime()))
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                        new Date(json.getAsLong()))
                .create();

        final ReentrantLock lock = new ReentrantLock();
        private final File file;
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

        private Store(File file) {
            this.file = file;
        }

        static synchronized Store open(File file) {
            Store store = OPEN.get(file.getAbsolutePath());
            if (store == null) {
                store = new Store(file);
                store.load();
                OPEN.put(file.getAbsolutePath(), store);
            }
            return store;
        }

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException(
                        "Cannot modify managed objects outside of a write transaction.");
            }
        }

        List<RealmObject> table(Class<?> type) {
            List<RealmObject> rows = tables.get(type);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(type, rows);
            }
            return rows;
        }

        @SuppressWarnings("unchecked")
        <E extends RealmObject> E upsert(E object) {
            E copy = (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
            // The returned copy is a plain object, so assigning its fields outside a transaction
            // goes unchecked, whereas Realm throws IllegalStateException when a managed object is
            // changed outside one.
            copy.realmStore = this;
            List<RealmObject> rows = table(object.getClass());
            Field key = primaryKey(object.getClass());
            if (key != null) {
                Object id = get(key, copy);
                for (int i = 0; i < rows.size(); i++) {
                    Object rowId = get(key, rows.get(i));
                    if (rowId == null ? id == null : rowId.equals(id)) {
                        rows.set(i, copy).realmStore = null;
                        return copy;
                    }
                }
            }
            rows.add(copy);
            return copy;
        }

        void remove(RealmObject object) {
            checkInTransaction();
            List<RealmObject> rows = table(object.getClass());
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i).realmStore = null;
                    return;
                }
            }
        }

        void load() {
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    row.realmStore = null;
                }
            }
            tables.clear();
            if (!file.exists()) {
                return;
            }
            try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                JsonObject root = new JsonParser().parse(in).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                    Class<?> type = Class.forName(entry.getKey());
                    List<RealmObject> rows = table(type);
                    for (JsonElement json : entry.getValue().getAsJsonArray()) {
                        RealmObject row = (RealmObject) GSON.fromJson(json, type);
                        row.realmStore = this;
                        rows.add(row);
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }

        void save() {
            JsonObject root = new JsonObject();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
                JsonArray rows = new JsonArray();
                for (RealmObject row : entry.getValue()) {
                    rows.add(GSON.toJsonTree(row));
                }
                root.add(entry.getKey().getName(), rows);
            }
            File temp = new File(file.getPath() + ".tmp");
            try (Writer out = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8")) {
                GSON.toJson(root, out);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
            if (!temp.renameTo(file)) {
                throw new IllegalStateException("Cannot write " + file);
            }
        }

        static Field field(Class<?> type, String name) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getName());
        }

        static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Field primaryKey(Class<?> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        field.setAccessible(true);
                        return field;
                    }
                }
            }
            return null;
        }
    }
}
