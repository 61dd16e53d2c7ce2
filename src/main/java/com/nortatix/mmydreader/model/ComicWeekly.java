/*
 * Holds an int code, a msg string and a list of Data entries, each with up_time and name.
 */
package com.nortatix.mmydreader.model;

import java.util.List;

public class ComicWeekly {
    public int code;
    public String msg;

    public List<Data> data;
    public static class Data{
        public String up_time;
        public String name;
    }
}
