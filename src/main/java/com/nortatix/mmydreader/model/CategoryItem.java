/*
 * Pairs one OptionItem, held in a field named list, with a list of SearchBox entries; both are
 * public and also have accessors.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class CategoryItem {
    public OptionItem list;
    public List<SearchBox> search_box;

    public OptionItem getList() {
        return list;
    }

    public void setList(OptionItem list) {
        this.list = list;
    }

    public List<SearchBox> getSearch_box() {
        return search_box;
    }

    public void setSearch_box(List<SearchBox> search_box) {
        this.search_box = search_box;
    }
}
