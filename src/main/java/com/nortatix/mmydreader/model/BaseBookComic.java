/*
 * Holds one listed work with its ids, display texts, cover variants and tags. Equality and hashing
 * rest only on the three ids and the name, so two entries match even when covers or tags differ.
 */
package com.nortatix.mmydreader.model;

import com.nortatix.mmydreader.ui.bwad.BaseAd;

import java.util.List;
import java.util.Objects;

/**
 * A book, comic or audio work as the list pages send it; ad rows share the list through BaseAd.
 */
public class BaseBookComic extends BaseAd {
    public long book_id;
    public long comic_id;
    public long audio_id;
    public String content_type;
    public String name;
    public String cover;
    public String vertical_cover;
    public String horizontal_cover;
    public String author;
    public String description;
    public String finished;
    public String flag;
    public String heat_number;
    public int is_compilation;
    public int can_show_comic_ads;
    public List<BaseTag> tag;

    public String getAuthor() {
        return author;
    }

    public int getCan_show_comic_ads() {
        return can_show_comic_ads;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null and accepts subclasses.
        if (!(o instanceof BaseBookComic)) return false;
        BaseBookComic b = (BaseBookComic) o;
        // Each id is compared in its own slot, so book_id 7 with comic_id 0 differs from book_id 0
        // with comic_id 7.
        return book_id == b.book_id && comic_id == b.comic_id && audio_id == b.audio_id && Objects.equals(name, b.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(book_id, comic_id, audio_id, name);
    }
}
