package com.nortatix.mmydreader.eventbus;

/** The web page asked the app to reload it. */
public class WebPageRefresh {
}
