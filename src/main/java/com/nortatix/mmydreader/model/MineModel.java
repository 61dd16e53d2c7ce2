package com.nortatix.mmydreader.model;

/**
 * One entry of the user centre panel; action names the screen it opens.
 */
public class MineModel {
    public String icon;
    public String title;
    public String desc;
    public String action;
    public String content;
    /**
     * Only bottomLine has a setter; the other fields are public and set directly.
     */
    public boolean bottomLine;

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }
}
