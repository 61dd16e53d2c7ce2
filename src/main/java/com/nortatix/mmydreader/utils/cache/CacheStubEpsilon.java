/*
 * Declares a final class in the cache package that has no members.
 */
package com.nortatix.mmydreader.utils.cache;

public final class CacheStubEpsilon {
}
