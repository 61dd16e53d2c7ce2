package com.nortatix.mmydreader.ui.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nortatix.mmydreader.R;

/**
 * The privacy consent asked at launch, on the access dialog. Flag 2 is the second asking, after a
 * refusal, which says that the app can't be used without consent.
 */
public class AuthorityDialogFragment extends AccessPermission {
    private int flag = 1;

    /** The system re-creates a dialog with this; BaseDialogFragment then closes it. */
    public AuthorityDialogFragment() {
    }

    public AuthorityDialogFragment(FragmentActivity activity, OkCommit okCommit) {
        super(activity, new AccessCommit() {
            @Override
            public void success() {
                okCommit.success();
            }

            @Override
            public void refuse() {
                okCommit.fail();
            }
        });
    }

    public void setflag(int flag) {
        this.flag = flag;
    }

    @Override
    public void initView() {
        super.initView();
        if (flag == 2) {
            ((TextView) getView().findViewById(R.id.access_permission_content)).setText(R.string.authority_refuse_tips);
        }
    }

    public interface OkCommit {
        void fail();

        void success();
    }
}
