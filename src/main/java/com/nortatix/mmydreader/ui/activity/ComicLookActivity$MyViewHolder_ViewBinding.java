/*
 * Looks up views inside a holder's item view, stores them in ComicLookActivity.MyViewHolder's
 * fields, and routes clicks on three of them to the holder's getEvent, passing the clicked view.
 * The constructor does all the binding in one pass. unbind reverses it by nulling the holder's
 * fields and detaching each listener, and it may run only once per binding instance. The three
 * clickable views are kept in this object only so that unbind can reach them again.
 */
package com.nortatix.mmydreader.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatix.mmydreader.R;

public class ComicLookActivity$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind reads null here as the sign of a second
     * call.
     */
    private ComicLookActivity.MyViewHolder target;
    private View listAdViewLayoutView;
    private View shangyihuaView;
    private View xiayihuaView;

    @UiThread
    public ComicLookActivity$MyViewHolder_ViewBinding(final ComicLookActivity.MyViewHolder target, View source) {
        this.target = target;
        View view;
        target.footLayout = Utils.findRequiredViewAsType(source, R.id.comic_look_foot_layout, "field 'footLayout'", LinearLayout.class);
        // The view is looked up untyped first so the same View can be cast into the field and also
        // given a click listener. The description string names both uses in the exception that is
        // thrown if the ID is missing from source.
        view = Utils.findRequiredView(source, R.id.list_ad_view_layout, "field 'list_ad_view_layout' and method 'getEvent'");
        target.list_ad_view_layout = Utils.castView(view, R.id.list_ad_view_layout, "field 'list_ad_view_layout'", FrameLayout.class);
        this.listAdViewLayoutView = view;
        // The debouncing listener drops a quick repeat click before doClick runs, so one tap
        // reaches getEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // This view and the next one have no field on the holder and are bound only through their
        // listeners. getEvent receives the clicked view, which is how it can tell these views
        // apart from the others that share the handler.
        view = Utils.findRequiredView(source, R.id.activity_comic_look_foot_shangyihua, "method 'getEvent'");
        this.shangyihuaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_comic_look_foot_xiayihua, "method 'getEvent'");
        this.xiayihuaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.getEvent(p0);
            }
        });
        // Argument order fixes list order: index 0 is the shangyihua image and index 1 the
        // xiayihua image. findRequiredViewAsType throws instead of returning null, so the null
        // filter never shortens these lists.
        target.imageViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.activity_comiclook_shangyihua_foot, "field 'imageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_xiayihua_foot, "field 'imageViews'", ImageView.class));
        // Three entries in order: 0 the shangyihua text, 1 the xiayihua text, 2 the xiayihua move
        // text. Code that indexes textViews relies on this order.
        target.textViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.activity_comiclook_shangyihua_foot_tv, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comic_look_foot_xiayihua_foot_tv, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.activity_comiclook_xiayihua_foot_move, "field 'textViews'", TextView.class));
    }

    @CallSuper
    public void unbind() {
        ComicLookActivity.MyViewHolder target = this.target;
        // A second call fails here, before any field that was already cleared is touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.footLayout = null;
        target.list_ad_view_layout = null;
        target.imageViews = null;
        target.textViews = null;

        // Removing each listener drops the anonymous listener that captured the holder, so these
        // views no longer reference it.
        this.listAdViewLayoutView.setOnClickListener(null);
        this.listAdViewLayoutView = null;
        this.shangyihuaView.setOnClickListener(null);
        this.shangyihuaView = null;
        this.xiayihuaView.setOnClickListener(null);
        this.xiayihuaView = null;
    }
}
