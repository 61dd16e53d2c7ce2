/*
 * Declares an empty class with no fields or methods.
 */
package com.nortatix.mmydreader.model;

public class PayGoldDetail {
}
