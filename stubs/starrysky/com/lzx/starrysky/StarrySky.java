// Stand-in for the StarrySky audio player library: its set-up chain and its player control, which plays nothing.
package com.lzx.starrysky;

import android.app.Application;

import com.lzx.starrysky.control.PlayerControl;

public class StarrySky {
    public static StarrySkyInstall init(Application application) {
        return new StarrySkyInstall();
    }

    private static final PlayerControl control = new PlayerControl();

    /** The one player of the process. */
    public static PlayerControl with() {
        return control;
    }
}
