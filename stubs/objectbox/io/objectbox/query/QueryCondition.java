// Stand-in for io.objectbox.query.QueryCondition (objectbox-java) on Arm: a test on one object.
package io.objectbox.query;

public interface QueryCondition<T> {
    boolean test(T entity);
}
