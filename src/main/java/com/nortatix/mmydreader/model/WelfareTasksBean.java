package com.nortatix.mmydreader.model;

/**
 * One task of the welfare centre: its title, the reward text and whether it is done.
 */
public class WelfareTasksBean {
    public String title;
    public String desc;
    public String award;
    /**
     * status stays the raw int the server sends; nothing here maps its values.
     */
    public int status;
}
