/*
 * Looks up the shelf fragment's list layout, recycler view, empty-result panel, its text and its
 * retry button in the given root view and stores them in the fragment's fields. The retry button
 * also gets a debouncing click listener that forwards each click to the fragment's onClick. unbind
 * reverses this by nulling every field and detaching the listener, and it may run only once per
 * binding.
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

public class ShelfOnlineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; the null value is what makes a second unbind
     * call throw.
     */
    private ShelfOnlineFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view7f0a04c6;

    @UiThread
    public ShelfOnlineFragment_ViewBinding(final ShelfOnlineFragment target, View source) {
        this.target = target;

        View view;
        target.layout = Utils.findRequiredViewAsType(source, R.id.piblic_recycleview_layout, "field 'layout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycleview, "field 'recyclerView'", SCRecyclerView.class);
        target.mFragmentShelfOnlinePop = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult, "field 'mFragmentShelfOnlinePop'", LinearLayout.class);
        target.mFragmentShelfOnlineText = Utils.findRequiredViewAsType(source, R.id.fragment_option_noresult_text, "field 'mFragmentShelfOnlineText'", TextView.class);
        // Looked up once and used both as the typed field and as the click source; the description
        // names both uses, so a missing view reports each of them.
        view = Utils.findRequiredView(source, R.id.fragment_option_noresult_try, "field 'mFragmentShelfOnlineGoLogin' and method 'onClick'");
        target.mFragmentShelfOnlineGoLogin = Utils.castView(view, R.id.fragment_option_noresult_try, "field 'mFragmentShelfOnlineGoLogin'", TextView.class);
        view7f0a04c6 = view;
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
        ShelfOnlineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind fails at the null check above.
        this.target = null;

        target.layout = null;
        target.recyclerView = null;
        target.mFragmentShelfOnlinePop = null;
        target.mFragmentShelfOnlineText = null;
        target.mFragmentShelfOnlineGoLogin = null;

        // Detaching the listener stops clicks from reaching a fragment whose views are gone.
        view7f0a04c6.setOnClickListener(null);
        view7f0a04c6 = null;
    }
}
