/*
 * Fills one row of the download-options dialog per Downoption through the base list adapter's
 * getViewByRes and getOwnView hooks. Each call binds a holder to the given view with ButterKnife.
 * It then shows a spinner while the option is downloading, a red-backed tag when the option has
 * one, and a downed marker with a greyed label once the option is downloaded.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseListAdapter;
import com.nortatix.mmydreader.model.Downoption;
import com.nortatix.mmydreader.ui.utils.MyShape;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class BookDownDialogAdapter extends BaseListAdapter<Downoption> {
    public BookDownDialogAdapter(Activity activity, List<Downoption> list) {
        super(activity, list);
    }


    @Override
    public int getViewByRes() {
        return R.layout.item_dialog_downadapter;
    }

    @Override
    public View getOwnView(int position, Downoption entity, View convertView, ViewGroup parent) {
        // A holder is created and bound on every call and not cached on the view, so the view
        // lookups are repeated each time a row is drawn.
        ViewHolder holder = new ViewHolder(convertView);
        if (entity.isDowning) {
            holder.loadingIndicatorView.setVisibility(View.VISIBLE);
        } else {
            holder.loadingIndicatorView.setVisibility(View.GONE);
        }
        holder.textViews.get(0).setText(entity.label);
        TextView mtextView = holder.textViews.get(1);
        // A new shape from MyShape, built from the value 5 and the red_f0 colour, is created on
        // every call, even when the tag ends up hidden.
        mtextView.setBackground(MyShape.setMyShape(a, 5, ContextCompat.getColor(a, R.color.red_f0)));
        // A null or empty tag hides the tag view; otherwise the tag text is shown.
        if (!TextUtils.isEmpty(entity.tag)) {
            holder.textViews.get(1).setVisibility(View.VISIBLE);
            holder.textViews.get(1).setText(entity.tag);
        } else {
            holder.textViews.get(1).setVisibility(View.GONE);

        }
        // For a downloaded option the downed marker is shown and the label turns gray_a9; the else
        // branch only hides the marker.
        if (entity.isdown) {
            holder.textViews.get(2).setVisibility(View.VISIBLE);
            holder.textViews.get(0).setTextColor(ContextCompat.getColor(a, R.color.gray_a9));
        } else {
            holder.textViews.get(2).setVisibility(View.GONE);
        }

        // Returns the same view it was given, now filled, rather than a new one.
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.item_dialog_down_adapter_RotationLoadingView)
        AVLoadingIndicatorView loadingIndicatorView;
        @BindViews({R.id.item_dialog_down_adapter_label, R.id.item_dialog_down_adapter_tag, R.id.item_dialog_down_adapter_downed})
        List<TextView> textViews;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
