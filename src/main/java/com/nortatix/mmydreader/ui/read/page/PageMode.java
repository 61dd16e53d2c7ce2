package com.nortatix.mmydreader.ui.read.page;

/**
 * Page turn animations; the order of constants matters if ordinal values are stored.
 */
public enum  PageMode {

    SIMULATION , //仿真
    COVER , //覆盖
    SLIDE , //滑动
    NONE , //无
    SCROLL // 滚动

}
