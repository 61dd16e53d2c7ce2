// Stand-in for io.objectbox.annotation.Entity (objectbox-java-api) on Arm.
package io.objectbox.annotation;

public @interface Entity {
}
