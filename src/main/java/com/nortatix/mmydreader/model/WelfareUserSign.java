/*
 * Holds a title, a description and an integer status as plain public fields.
 */
package com.nortatix.mmydreader.model;

public class WelfareUserSign {
    public String title;
    public String desc;
    public int status;
}
