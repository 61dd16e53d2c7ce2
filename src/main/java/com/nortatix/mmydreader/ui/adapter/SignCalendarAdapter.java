/*
 * Renders one day cell of a sign-in calendar from a SignCalendarBean. Each call binds a fresh
 * ViewHolder to the given view and sets the day label and award text. sign_status then picks the
 * text colours, coin image and day background, using the values 0, 1 and 2.
 */
package com.nortatix.mmydreader.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatix.mmydreader.R;
import com.nortatix.mmydreader.base.BaseListAdapter;
import com.nortatix.mmydreader.model.SignCalendarBean;
import com.nortatix.mmydreader.ui.utils.ColorsUtil;
import com.nortatix.mmydreader.ui.utils.MyShape;

import java.util.List;

public class SignCalendarAdapter extends BaseListAdapter<SignCalendarBean> {

    public SignCalendarAdapter(Activity activity, List<SignCalendarBean> list) {
        super(activity, list);
    }

    @Override
    public int getViewByRes() {
        return R.layout.item_sign_calendar;
    }

    @Override
    public View getOwnView(int position, SignCalendarBean bean, View view, ViewGroup viewGroup) {
        // A new holder is bound on every call instead of being cached on the view, so ButterKnife
        // repeats its lookups each time.
        ViewHolder holder = new ViewHolder(view);

        holder.itemSignCalendarDay.setText(bean.days);
        holder.itemSignCalendarTv.setText(bean.award);
        // The background is cleared first so that only status 2 cells show the gradient, even when
        // a view that earlier showed status 2 is passed back in.
        holder.itemSignCalendarDay.setBackground(null);
        // Status 0 uses white award text and the gold coin, and the day colour follows the
        // white-or-black theme font.
        if (bean.sign_status == 0) {
            holder.itemSignCalendarTv.setTextColor(ContextCompat.getColor(a, R.color.white));
            holder.imageView.setImageResource(R.mipmap.img_sign_gold);
            holder.itemSignCalendarDay.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(a));

        } else if (bean.sign_status == 1) {
            // Status 1 greys the award and day text and switches to the no-success coin image.
            holder.itemSignCalendarTv.setTextColor(Color.parseColor("#AEAEB3"));
            holder.imageView.setImageResource(R.mipmap.img_sign_gold_no_success);
            holder.itemSignCalendarDay.setTextColor(ContextCompat.getColor(a, R.color.gray_a9));

        } else if (bean.sign_status == 2) {
            holder.imageView.setImageResource(R.mipmap.img_sign_gold);
            holder.itemSignCalendarDay.setTextColor(ContextCompat.getColor(a, R.color.white));
            // Status 2 draws a gradient behind the day label from #FF7A39 to #FF952E, built with
            // 40 and 270 as the other two arguments. For any status other than 0, 1 or 2, the
            // image and colours stay as the passed view already had them.
            holder.itemSignCalendarDay.setBackground(MyShape.setGradient(Color.parseColor("#FF7A39"), Color.parseColor("#FF952E"), 40, 270));
            holder.itemSignCalendarTv.setTextColor(ContextCompat.getColor(a, R.color.white));
        }

        return view;
    }

    @SuppressLint("NonConstantResourceId")
    public class ViewHolder {

        @BindView(R.id.item_sign_calendar_tv)
        TextView itemSignCalendarTv;
        @BindView(R.id.item_sign_calendar_layout)
        RelativeLayout itemSignCalendarLayout;
        @BindView(R.id.item_sign_calendar_image)
        ImageView imageView;
        @BindView(R.id.item_sign_calendar_day)
        TextView itemSignCalendarDay;

        /**
         * The constructor binds this holder's fields through the
         * SignCalendarAdapter$ViewHolder_ViewBinding lookups against the given view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
