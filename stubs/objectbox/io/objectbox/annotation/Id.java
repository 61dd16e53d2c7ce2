// Stand-in for io.objectbox.annotation.Id (objectbox-java-api) on Arm.
package io.objectbox.annotation;

public @interface Id {
    boolean assignable() default false;
}
