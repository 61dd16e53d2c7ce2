package com.nortatix.mmydreader.eventbus;

/** The reader closed; the detail page puts its status bar back. */
public class RefreshBookInfoStatusBar {
}
