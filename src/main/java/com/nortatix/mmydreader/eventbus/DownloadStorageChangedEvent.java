/*
 * Event carrying a total byte count and a fromBackfill flag to subscribers.
 */
package com.nortatix.mmydreader.eventbus;

public class DownloadStorageChangedEvent {
    public long totalBytes;
    public boolean fromBackfill;

    public DownloadStorageChangedEvent(long totalBytes, boolean fromBackfill) {
        this.totalBytes = totalBytes;
        this.fromBackfill = fromBackfill;
    }
}
