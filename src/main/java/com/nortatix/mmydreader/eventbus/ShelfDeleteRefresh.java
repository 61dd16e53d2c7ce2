package com.nortatix.mmydreader.eventbus;

/** The shelf should leave delete mode. */
public class ShelfDeleteRefresh {
}
