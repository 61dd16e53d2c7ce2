package com.nortatix.mmydreader.ui.dialog;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseDialogFragment;
import com.nortatix.mmydreader.ui.utils.ImageUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;

/**
 * Tells the user why a permission is about to be asked for before the system asks: type 2 is the
 * phone's storage (choosing or taking a picture to upload), any other type the camera. Going on
 * dismisses it and calls CameraCommit.success; refusing only dismisses it.
 */
@SuppressLint("NonConstantResourceId")
public class CameraPermission extends BaseDialogFragment {
    @BindView(R.id.camera_permission_layout)
    LinearLayout camera_permission_layout;
    @BindView(R.id.camera_permission_content)
    TextView mCameraPermissionContent;
    @BindView(R.id.camera_permission_refuse)
    TextView mCameraPermissionRefuse;
    @BindView(R.id.camera_permission_go_on)
    TextView mCameraPermissionGoOn;

    private final CameraCommit cameraCommit;
    private final int type;

    /** The system re-creates a dialog with this; BaseDialogFragment then closes it. */
    public CameraPermission() {
        this(null, null, 0);
    }

    public CameraPermission(FragmentActivity activity, CameraCommit cameraCommit, int type) {
        super(Gravity.CENTER, activity);
        this.cameraCommit = cameraCommit;
        this.type = type;
    }

    @Override
    public int initContentView() {
        return R.layout.camera_permission_layout;
    }

    @Override
    public void initView() {
        camera_permission_layout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10), ContextCompat.getColor(activity, R.color.white)));
        mCameraPermissionContent.setText(type == 2 ? R.string.camera_permission_storage : R.string.camera_permission_camera);
    }

    @Override
    public void initData() {
        mCameraPermissionRefuse.setOnClickListener(v -> dismissAllowingStateLoss());
        mCameraPermissionGoOn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            cameraCommit.success();
        });
    }

    @Override
    public void initInfo(String response) {
    }

    public interface CameraCommit {
        void success();
    }
}
