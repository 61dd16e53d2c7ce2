/*
 * A centered, non-cancelable dialog fragment that asks the user about access permission and hands
 * the answer to an AccessCommit callback. BaseDialogFragment uses initContentView for the layout,
 * ButterKnife fills the fields, initView styles the card and initData wires the two buttons.
 */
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

@SuppressLint("NonConstantResourceId")
public class AccessPermission extends BaseDialogFragment {
    @BindView(R.id.access_permission_refuse)
    TextView mAccessPermissionRefuse;
    @BindView(R.id.access_permission_go_on)
    TextView mAccessPermissionGoOn;
    @BindView(R.id.access_permission_layout)
    LinearLayout access_permission_layout;

    private final AccessCommit accessCommit;

    /** The system re-creates a dialog with this; BaseDialogFragment then closes it. */
    public AccessPermission() {
        this(null, null);
    }

    public AccessPermission(FragmentActivity activity, AccessCommit accessCommit) {
        super(Gravity.CENTER, activity);
        setCancelable(false);
        this.accessCommit = accessCommit;
    }

    @Override
    public void initData() {

        // The dialog is dismissed before the callback runs. dismissAllowingStateLoss avoids the
        // IllegalStateException that a plain dismiss throws after state has been saved.
        // accessCommit is null when the no-arg constructor was used.
        mAccessPermissionRefuse.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            accessCommit.refuse();
        });

        mAccessPermissionGoOn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            accessCommit.success();
        });
    }

    @Override
    public void initInfo(String string) {

    }

    @Override
    public int initContentView() {
        return R.layout.access_permission_layout;
    }

    @Override
    public void initView() {
        // Gives the card a white background with 10dp rounded corners.
        access_permission_layout.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10), ContextCompat.getColor(activity, R.color.white)));
    }

    /**
     * Each button press calls exactly one of these methods, after the dialog has closed.
     */
    public interface AccessCommit {
        void success();

        void refuse();
    }
}
