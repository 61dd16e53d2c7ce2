// Stand-in for io.objectbox.annotation.IndexType (objectbox-java-api) on Arm.
package io.objectbox.annotation;

public enum IndexType {
    /**
     * Only HASH here; ObjectBox also has DEFAULT, VALUE and HASH64.
     */
    HASH
}
