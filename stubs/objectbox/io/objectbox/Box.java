// Stand-in for io.objectbox.Box (objectbox-java) on Arm: rows are copies kept in memory, written through the generated Cursor.
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    /**
     * Rows live only in this in-memory map, keyed by id, unlike ObjectBox, which stores them in a
     * database file, so nothing outlives the process.
     */
    private final TreeMap<Long, T> rows = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    synchronized long nextId(long key) {
        if (key == 0) key = lastId + 1;
        lastId = Math.max(lastId, key);
        return key;
    }

    public synchronized long put(T entity) {
        Cursor.PUTTING.set(this);
        long id;
        try {
            id = info.getCursorFactory().createCursor(null, 0, store).put(entity);
        } finally {
            Cursor.PUTTING.remove();
        }
        rows.put(id, copy(entity));
        return id;
    }

    private static long checkId(long id) {
        if (id == 0) throw new IllegalArgumentException("Illegal ID value: 0");
        return id;
    }

    public synchronized T get(long id) {
        T row = rows.get(checkId(id));
        return row == null ? null : copy(row);
    }

    public synchronized List<T> getAll() {
        List<T> list = new ArrayList<>();
        for (T row : rows.values()) list.add(copy(row));
        return list;
    }

    public synchronized boolean remove(T entity) {
        return rows.remove(checkId(info.getIdGetter().getId(entity))) != null;
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(this, condition);
    }

    private T copy(T entity) {
        try {
            T copy = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> p : info.getAllProperties()) p.set(copy, p.get(entity));
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
