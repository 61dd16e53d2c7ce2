// Stand-in for io.objectbox.query.Query (objectbox-java) on Arm: filters the box's objects in memory.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query<T> {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private final Property<T> order;

    Query(Box<T> box, QueryCondition<T> condition, Property<T> order) {
        this.box = box;
        this.condition = condition;
        this.order = order;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<T> find() {
        List<T> list = new ArrayList<>();
        for (T e : box.getAll()) if (condition.test(e)) list.add(e);
        // Sorts by natural Java order, so strings compare case-sensitively, unlike ObjectBox's
        // default case-insensitive order.
        if (order != null) list.sort(Comparator.comparing(e -> (Comparable) order.get(e)));
        return list;
    }

    public long remove() {
        List<T> list = find();
        for (T e : list) box.remove(e);
        return list.size();
    }
}
