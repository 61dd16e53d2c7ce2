// Stand-in for StarrySky's set-up builder: the settings are accepted and apply() starts nothing.
package com.lzx.starrysky;

public class StarrySkyInstall {
    public StarrySkyInstall setDebug(boolean debug) {
        return this;
    }

    public StarrySkyInstall connService(boolean connect) {
        return this;
    }

    public StarrySkyInstall setNotificationSwitch(boolean on) {
        return this;
    }

    public StarrySkyInstall setOpenCache(boolean open) {
        return this;
    }

    public StarrySkyInstall setCacheDestFileDir(String dir) {
        return this;
    }

    public void apply() {
    }
}
