// Stand-in for io.objectbox.annotation.apihint.Internal (objectbox-java-api) on Arm.
package io.objectbox.annotation.apihint;

public @interface Internal {
}
