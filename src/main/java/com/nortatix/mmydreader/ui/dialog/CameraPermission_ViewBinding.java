// Generated code from Butter Knife. Do not modify!
package com.nortatix.mmydreader.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.nortatix.mmydreader.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the four views of CameraPermission's layout into its fields by id, each cast to
 * LinearLayout or TextView, and clears them again in unbind.
 */
public class CameraPermission_ViewBinding implements Unbinder {
  private CameraPermission target;

  @UiThread
  public CameraPermission_ViewBinding(CameraPermission target, View source) {
    this.target = target;

    // Each lookup throws when source has no view with that id or the view is not of the type asked
    // for.
    target.camera_permission_layout = Utils.findRequiredViewAsType(source, R.id.camera_permission_layout, "field 'camera_permission_layout'", LinearLayout.class);
    target.mCameraPermissionContent = Utils.findRequiredViewAsType(source, R.id.camera_permission_content, "field 'mCameraPermissionContent'", TextView.class);
    target.mCameraPermissionRefuse = Utils.findRequiredViewAsType(source, R.id.camera_permission_refuse, "field 'mCameraPermissionRefuse'", TextView.class);
    target.mCameraPermissionGoOn = Utils.findRequiredViewAsType(source, R.id.camera_permission_go_on, "field 'mCameraPermissionGoOn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraPermission target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the dialog holding none of these views after unbinding.
    target.camera_permission_layout = null;
    target.mCameraPermissionContent = null;
    target.mCameraPermissionRefuse = null;
    target.mCameraPermissionGoOn = null;
  }
}

