/*
 * Event carrying the new night mode on/off value.
 */
package com.nortatix.mmydreader.eventbus;

public class UseNightModeEvent {
    public boolean useNightMode;

    public UseNightModeEvent(boolean useNightMode) {
        this.useNightMode = useNightMode;
    }
}
