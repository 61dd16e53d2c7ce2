/*
 * ButterKnife binder for AccessPermission. The constructor finds three views in the inflated
 * layout by id and writes them into the fragment's fields, and unbind clears those fields again.
 */
package com.nortatix.mmydreader.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class AccessPermission_ViewBinding implements Unbinder {
    private AccessPermission target;

    @UiThread
    public AccessPermission_ViewBinding(AccessPermission target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name is used in that error message.
        target.mAccessPermissionRefuse = Utils.findRequiredViewAsType(source, R.id.access_permission_refuse, "field 'mAccessPermissionRefuse'", TextView.class);
        target.mAccessPermissionGoOn = Utils.findRequiredViewAsType(source, R.id.access_permission_go_on, "field 'mAccessPermissionGoOn'", TextView.class);
        target.access_permission_layout = Utils.findRequiredViewAsType(source, R.id.access_permission_layout, "field 'access_permission_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccessPermission target = this.target;
        // The target is nulled on the first call, so each binding can be cleared only once, and a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccessPermissionRefuse = null;
        target.mAccessPermissionGoOn = null;
        target.access_permission_layout = null;
    }
}
