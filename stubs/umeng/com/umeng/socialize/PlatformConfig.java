// Stand-in for UMeng's share SDK (PlatformConfig): keeps nothing, shares nothing.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String id, String secret) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
