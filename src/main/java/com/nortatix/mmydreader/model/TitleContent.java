/*
 * Plain holder for a title, its content text and a rule text.
 */
package com.nortatix.mmydreader.model;

// 标题 + 内容
public class TitleContent {
    public String title;
    public String content;
    public String rule;
}
