/*
 * Lists MineModel entries of the user centre and routes a tap by the entry's action string.
 * onBindViewHolder colours each row, sizes the strip under it and attaches a click that calls
 * open. open sets the activity class that handles the action, or posts an EventBus event instead.
 * startActivity runs only when open reaches the end of the switch. The inSetting flag from the
 * constructor changes nothing but the strip height.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.eventbus.ToStore;
import com.nortatix.mmydreader.model.MineModel;
import com.nortatix.mmydreader.ui.activity.BaseOptionActivity;
import com.nortatix.mmydreader.ui.activity.SettingActivity;
import com.nortatix.mmydreader.ui.activity.WebViewActivity;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The entries of the user centre; a tap opens the screen its action names.
 */
public class MineListAdapter extends RecyclerView.Adapter<MineListAdapter.ViewHolder> {
    private final Activity activity;
    private final List<MineModel> list;
    private final boolean inSetting;

    /** inSetting: the entries sit in the settings page, without the group gaps. */
    public MineListAdapter(Activity activity, List<MineModel> list, boolean inSetting) {
        this.activity = activity;
        this.list = list;
        this.inSetting = inSetting;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_mine_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MineModel model = list.get(position);
        holder.title.setText(model.title);
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.desc.setText(model.desc);
        holder.itemView.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        ViewGroup.LayoutParams params = holder.line.getLayoutParams();
        // A model with bottomLine outside the settings page gets the taller ui_section_gap as its
        // bottom strip, ending a group. Every other row, and every row when inSetting is true,
        // gets the thin ui_divider_height line.
        params.height = model.bottomLine && !inSetting ? activity.getResources().getDimensionPixelSize(R.dimen.ui_section_gap)
                : activity.getResources().getDimensionPixelSize(R.dimen.ui_divider_height);
        holder.line.setLayoutParams(params);
        holder.line.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        holder.itemView.setOnClickListener(v -> open(model));
    }

    private void open(MineModel model) {
        Intent intent = new Intent();
        // A switch on a String throws NullPointerException when action is null, so every model
        // needs an action.
        switch (model.action) {
            case "setting":
                intent.setClass(activity, SettingActivity.class);
                break;
            case "history":
                // History, download and purchased all open BaseOptionActivity, told apart only by
                // the OPTION extra; the row title becomes that screen's title.
                intent.setClass(activity, BaseOptionActivity.class).putExtra("OPTION", 7).putExtra("title", model.title);
                break;
            case "download":
                intent.setClass(activity, BaseOptionActivity.class).putExtra("OPTION", 6).putExtra("title", model.title);
                break;
            case "purchased":
                intent.setClass(activity, BaseOptionActivity.class).putExtra("OPTION", 15).putExtra("title", model.title)
                        .putExtra("productType", "1".equals(model.content) ? 1 : 0);
                break;
            case "task":
                // The task entry opens no activity: it posts ToStore(3) for a subscriber and
                // returns before startActivity.
                EventBus.getDefault().post(new ToStore(3));
                return;
            default:
                // Any other action treats content as a page address for WebViewActivity; an entry
                // without content makes the tap do nothing.
                if (TextUtils.isEmpty(model.content)) {
                    return;
                }
                intent.setClass(activity, WebViewActivity.class).putExtra("url", model.content).putExtra("title", model.title);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, desc;
        final View line;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_mine_list_title);
            desc = itemView.findViewById(R.id.item_mine_list_desc);
            line = itemView.findViewById(R.id.item_mine_list_line);
        }
    }
}
