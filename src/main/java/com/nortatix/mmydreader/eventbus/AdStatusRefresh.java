package com.nortatix.mmydreader.eventbus;

/** The reader's ad state changed; StartAutoBuy reloads the chapter so bought text replaces previews. */
public class AdStatusRefresh {
    /**
     * Set only by the constructor; subscribers read it directly.
     */
    public boolean StartAutoBuy;

    public AdStatusRefresh(boolean startAutoBuy) {
        StartAutoBuy = startAutoBuy;
    }
}
