// Stand-in for io.objectbox.internal.IdGetter (objectbox-java) on Arm.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T entity);
}
