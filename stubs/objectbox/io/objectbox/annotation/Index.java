// Stand-in for io.objectbox.annotation.Index (objectbox-java-api) on Arm.
package io.objectbox.annotation;

public @interface Index {
    /**
     * Has no default here, unlike ObjectBox, where the type defaults to DEFAULT.
     */
    IndexType type();
}
