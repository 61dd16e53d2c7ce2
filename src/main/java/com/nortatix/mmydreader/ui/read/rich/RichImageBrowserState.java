/*
 * Holds the entries of one gallery session with a current and a start position, plus per-direction
 * loading and exhausted flags. Callers pair beginLoad with finishLoad for the same direction:
 * beginLoad allows at most one load in flight per direction. finishLoad adds the results and
 * reports where they went. An empty or null result marks that direction exhausted, so later
 * beginLoad calls for it return false.
 */
package com.nortatix.mmydreader.ui.read.rich;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable state for a gallery session.  Entries can be added at either edge; prepending shifts the
 * start and current indices so they keep pointing at the same entries.
 */
public final class RichImageBrowserState {

    /**
     * The range of newly added entries: a prepend gives position 0, and an append gives the size
     * before the append.
     */
    public static final class Insert {
        public final int position;
        public final int count;

        Insert(int position, int count) {
            this.position = position;
            this.count = count;
        }
    }

    private final List<RichImageEntry> entries = new ArrayList<>();
    private int currentIndex;
    private int startIndex;
    private boolean loadingBackward;
    private boolean loadingForward;
    private boolean exhaustedBackward;
    private boolean exhaustedForward;

    public RichImageBrowserState(List<RichImageEntry> initial, int initialIndex) {
        if (initial != null) {
            entries.addAll(initial);
        }
        // Clamps into range: with 5 entries, initialIndex 9 gives 4 and -2 gives 0; an empty list
        // gives 0.
        startIndex = entries.isEmpty() ? 0 : Math.max(0, Math.min(initialIndex, entries.size() - 1));
        currentIndex = startIndex;
    }

    public int size() {
        return entries.size();
    }

    public int currentIndex() {
        return currentIndex;
    }

    public int startIndex() {
        return startIndex;
    }

    /**
     * Out-of-range positions are ignored, and the current index is left unchanged.
     */
    public void setCurrentIndex(int position) {
        if (position >= 0 && position < entries.size()) {
            currentIndex = position;
        }
    }

    public RichImageEntry entry(int position) {
        return position >= 0 && position < entries.size() ? entries.get(position) : null;
    }

    public RichImageEntry currentEntry() {
        return entry(currentIndex);
    }

    public RichImageEntry edge(boolean forward) {
        if (entries.isEmpty()) {
            return null;
        }
        return entries.get(forward ? entries.size() - 1 : 0);
    }

    public boolean movedFromStart() {
        return currentIndex != startIndex;
    }

    public boolean beginLoad(boolean forward) {
        if (entries.isEmpty()) {
            return false;
        }
        if (forward) {
            if (loadingForward || exhaustedForward) {
                return false;
            }
            loadingForward = true;
            return true;
        }
        if (loadingBackward || exhaustedBackward) {
            return false;
        }
        loadingBackward = true;
        return true;
    }

    /**
     * Clears the loading flag first, so a failed or empty load still frees the direction for the
     * exhausted check.
     */
    public Insert finishLoad(boolean forward, List<RichImageEntry> found) {
        if (forward) {
            loadingForward = false;
        } else {
            loadingBackward = false;
        }
        if (found == null || found.isEmpty()) {
            if (forward) {
                exhaustedForward = true;
            } else {
                exhaustedBackward = true;
            }
            return null;
        }
        if (!forward) {
            entries.addAll(0, found);
            // Both indices shift by the number prepended so they keep pointing at the same
            // entries: prepending 3 with current 2 makes current 5.
            startIndex += found.size();
            currentIndex += found.size();
            return new Insert(0, found.size());
        }
        int position = entries.size();
        entries.addAll(found);
        return new Insert(position, found.size());
    }

    public boolean isAtBackwardEdge() {
        return !entries.isEmpty() && currentIndex <= 0;
    }

    public boolean isAtForwardEdge() {
        return !entries.isEmpty() && currentIndex >= entries.size() - 1;
    }
}
