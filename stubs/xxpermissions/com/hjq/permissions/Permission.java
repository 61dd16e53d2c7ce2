// Stand-in for XXPermissions' Permission names.
package com.hjq.permissions;

public interface Permission {
    String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
}
