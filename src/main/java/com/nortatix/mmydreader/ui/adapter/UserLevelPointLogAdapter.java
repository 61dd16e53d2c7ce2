/*
 * Lists the user's level point log entries in a RecyclerView. onCreateViewHolder inflates one row
 * layout per holder. onBindViewHolder fills the title, an optional description, the formatted
 * creation time and a signed point value, and sets their colours. It also hides the divider under
 * the last entry. The adapter keeps the list and activity it is given and reads them on every
 * bind.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseRecViewHolder;
import com.nortatix.mmydreader.model.UserLevelPointLogBean;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.utils.DateUtils;

import java.util.List;

public class UserLevelPointLogAdapter extends RecyclerView.Adapter<UserLevelPointLogAdapter.ViewHolder> {

    private final List<UserLevelPointLogBean.ItemBean> list;
    private final Activity activity;

    public UserLevelPointLogAdapter(List<UserLevelPointLogBean.ItemBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and onBindViewHolder
        // never indexes into a null list.
        return list == null ? 0 : list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserLevelPointLogBean.ItemBean item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // An empty or missing description removes the view with GONE, so the row shrinks instead
        // of leaving a blank line.
        if (TextUtils.isEmpty(item.getDesc())) {
            holder.desc.setVisibility(View.GONE);
        } else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(item.getDesc());
        }
        holder.desc.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        // created_at is multiplied by 1000L so the product is a long, which keeps a large value
        // from overflowing int before DateUtils formats it as year-month-day hours:minutes.
        String time = DateUtils.getDateString(item.getCreated_at() * 1000L, "yyyy-MM-dd HH:mm");
        holder.time.setText(time);
        holder.time.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
        int points = item.getPoints();
        // Only positive values get a plus sign added; 5 shows as "+5", -3 keeps its own sign as
        // "-3", and 0 shows as "0".
        holder.points.setText((points > 0 ? "+" : "") + points);
        holder.points.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        // INVISIBLE keeps the divider's space on the last row while hiding it; every other row
        // shows it.
        holder.divider.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_user_level_point_log, parent, false);
        return new ViewHolder(view);
    }

    /**
     * As a static nested class the holder keeps no reference to the adapter; its package-private
     * fields are filled by the binding class in the same package.
     */
    static
    class ViewHolder extends BaseRecViewHolder {

        @BindView(R.id.item_user_level_point_log_root)
        LinearLayout root;
        @BindView(R.id.item_user_level_point_log_title)
        TextView title;
        @BindView(R.id.item_user_level_point_log_desc)
        TextView desc;
        @BindView(R.id.item_user_level_point_log_time)
        TextView time;
        @BindView(R.id.item_user_level_point_log_points)
        TextView points;
        @BindView(R.id.item_user_level_point_log_divider)
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
