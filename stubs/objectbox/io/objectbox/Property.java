// Stand-in for io.objectbox.Property (objectbox-java) on Arm: reads and writes the entity field of the same name.
package io.objectbox;

import io.objectbox.query.QueryCondition;

import java.lang.reflect.Field;

public class Property<ENTITY> {
    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    private Field field;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(entity, ordinal, id, type, name);
    }

    /**
     * Checks the field in Java, whereas ObjectBox evaluates conditions in its native query engine.
     */
    public QueryCondition<ENTITY> equal(long value) {
        return e -> ((Number) get(e)).longValue() == value;
    }

    private Field field() throws NoSuchFieldException {
        if (field == null) {
            Field f = entity.getEntityClass().getDeclaredField(name);
            f.setAccessible(true);
            field = f;
        }
        return field;
    }

    public Object get(Object e) {
        try {
            return field().get(e);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    void set(Object e, Object value) throws ReflectiveOperationException {
        field().set(e, value);
    }
}
