// Stand-in for io.objectbox.Transaction (objectbox-java) on Arm: a type only, the in-memory store has no transactions.
package io.objectbox;

/**
 * Empty here; ObjectBox's Transaction wraps a native transaction.
 */
public class Transaction {
}
