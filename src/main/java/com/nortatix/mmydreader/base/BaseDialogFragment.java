/*
 * Builds the app's dialogs as a title-less window whose layout comes from initContentView. An
 * instance made with the no-argument constructor has a null activity, so onCreate closes it and
 * onCreateView returns no view for it. For an instance built with an activity, onCreateView
 * inflates the layout and binds it with ButterKnife. onViewCreated then calls initView before
 * initData, so both run on bound views. onStart places the window at the chosen gravity.
 */
package com.nortatix.mmydreader.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.nortatix.mmydreader.R;

/**
 * Base of the app's dialogs: a window without title at the given gravity (bottom dialogs span the
 * width), built from initContentView, bound, then initView and initData.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set only by the two-argument constructor, and used by subclasses as their context. Null here
     * marks an instance that the system re-created.
     */
    protected FragmentActivity activity;
    /**
     * CENTER unless the constructor gives another value; onStart applies it each time the dialog
     * starts.
     */
    private int gravity = Gravity.CENTER;

    public BaseDialogFragment() {
    }

    public BaseDialogFragment(int gravity, FragmentActivity activity) {
        this.gravity = gravity;
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is made, so a re-created instance is closed before onCreateView
        // would need the activity.
        closeIfRecreated(this, activity);
    }

    /** Re-created by the system (a turn of the screen), a dialog has no caller (null) to answer: it closes. */
    public static void closeIfRecreated(DialogFragment dialog, Object caller) {
        if (caller == null) {
            // With showsDialog off, the fragment builds no dialog window. dismissAllowingStateLoss
            // removes the fragment even after the activity's state has been saved.
            dialog.setShowsDialog(false);
            dialog.dismissAllowingStateLoss();
        }
    }

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String response);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.NormalDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null view, onViewCreated isn't called, so initView and initData don't run for the
        // instance that onCreate is closing.
        if (activity == null) {
            return null;
        }
        View view = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(gravity);
        // For example, BOTTOM gives a window of MATCH_PARENT by WRAP_CONTENT, while CENTER or TOP
        // gives WRAP_CONTENT both ways.
        window.setLayout(gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
