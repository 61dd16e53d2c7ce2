/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.nortatix.mmydreader.ui.utils;

public final class ReservedUtilsA {
}
