// Stand-in for io.objectbox.annotation.Transient (objectbox-java-api) on Arm.
package io.objectbox.annotation;

public @interface Transient {
}
