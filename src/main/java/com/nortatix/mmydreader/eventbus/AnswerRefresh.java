package com.nortatix.mmydreader.eventbus;

/** The answer reward was taken. */
public class AnswerRefresh {
}
