// Stand-in for the StarrySky audio player library: only its set-up chain, which plays nothing.
package com.lzx.starrysky;

import android.app.Application;

public class StarrySky {
    public static StarrySkyInstall init(Application application) {
        return new StarrySkyInstall();
    }
}
