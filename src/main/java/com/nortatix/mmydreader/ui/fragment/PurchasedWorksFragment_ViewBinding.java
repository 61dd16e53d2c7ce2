/*
 * Binds the views of the purchased-works layout into the fragment's fields by id and routes clicks
 * on the login action to the fragment's onClick. Construction does all the binding; unbind clears
 * every bound field and the click listener and may run only once.
 */
package com.nortatix.mmydreader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.ui.view.screcyclerview.SCRecyclerView;

public class PurchasedWorksFragment_ViewBinding implements Unbinder {
    private PurchasedWorksFragment target;

    private View viewNoResultAction;

    @UiThread
    public PurchasedWorksFragment_ViewBinding(final PurchasedWorksFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has the wrong type.
        target.layout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'layout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
        target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'noResultLayout'",LinearLayout.class);
        target.noResultText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'noResultText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'noResultAction' and method 'onClick'");
        target.noResultAction = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'noResultAction'", TextView.class);
        // The clicked view is kept here so unbind can still remove its listener after the
        // fragment's own field has been nulled.
        viewNoResultAction = view;
        // The debouncing listener drops repeated taps that arrive in quick succession before
        // forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchasedWorksFragment target = this.target;
        // A second unbind finds target already null and throws, so bindings are released exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout = null;
        target.recyclerView = null;
        target.noResultLayout = null;
        target.noResultText = null;
        target.noResultAction = null;

        viewNoResultAction.setOnClickListener(null);
        viewNoResultAction = null;

    }
}
