package com.nortatix.mmydreader.eventbus;

import com.nortatix.mmydreader.model.Comic;

import java.util.List;

/** A comic (or several) to put on the shelf; ADD -1 takes it off. */
public class RefreshComicShelf {
    /**
     * There is no constructor, so ADD starts at 0 and both works start null.
     */
    public int ADD;
    public Comic baseComic;
    public List<Comic> baseComics;
}
