package com.nortatix.mmydreader.ui.localshell.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.IndexType;

/**
 * Book imported from a local file; the store assigns its id.
 */
@Entity
public class LocalBook {
    @Id
    public long book_id;
    @Index(type = IndexType.HASH)
    public String Local_path;
    public String name;
    public int isLike;

    public LocalBook() {
    }
}
