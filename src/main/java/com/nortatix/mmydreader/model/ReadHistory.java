package com.nortatix.mmydreader.model;

import java.util.List;

/**
 * A page of a purchased or read list.
 */
public class ReadHistory extends PublicPage {
    public List<BaseReadHistory> list;
}
