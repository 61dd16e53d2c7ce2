// Stand-in for io.objectbox.query.QueryBuilder (objectbox-java) on Arm.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private Property<T> order;

    public QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    public QueryBuilder<T> order(Property<T> property) {
        // Replaces any earlier order, unlike ObjectBox, which sorts by each ordered property in
        // turn.
        order = property;
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, condition, order);
    }
}
