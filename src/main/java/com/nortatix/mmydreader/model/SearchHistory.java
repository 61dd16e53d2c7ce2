package com.nortatix.mmydreader.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Search keyword kept for the search screen.
 */
@Entity
public class SearchHistory {
    /**
     * The caller sets the id, not the store; putting an existing id replaces that row.
     */
    @Id(assignable = true)
    public long id;
    public String keyword;
    public long updated_at;

    public SearchHistory() {
    }
}
