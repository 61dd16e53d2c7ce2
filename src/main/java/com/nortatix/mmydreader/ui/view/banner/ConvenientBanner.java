/*
 * A self-turning banner: a FrameLayout holding a ViewPager, with a row of dot images laid over its
 * bottom. setPages copies the items and installs a fresh adapter, whose pages come from Holders
 * made by the stored creator. startTurning posts a runnable on the main-thread Handler that
 * advances one page each period, wrapping at the end, until the view is detached. Every page
 * change rebuilds the dots.
 */
package com.nortatix.mmydreader.ui.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortatix.mmydreader.ui.view.banner.holder.CBViewHolderCreator;
import com.nortatix.mmydreader.ui.view.banner.holder.Holder;
import com.nortatix.mmydreader.ui.view.banner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of items that turn by themselves, with a row of dots showing the current page. Each page is
 * drawn by a Holder from the creator; a null creator keeps the last one.
 */
public class ConvenientBanner<T> extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> datas = new ArrayList<>();
    /**
     * Kept across setPages calls; while it is null, the adapter reports no pages.
     */
    private CBViewHolderCreator creator;
    private OnItemClickListener onItemClickListener;
    /**
     * Index 0 is the dot for other pages and index 1 the current page's dot; while null, no dots
     * are shown.
     */
    private int[] indicatorIds;
    private long turningMs;
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (!datas.isEmpty()) {
                // Wraps to the first page: with 4 items, page 3 goes to 0. The empty check avoids
                // a modulo by zero.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            }
            // Reschedules even with no items, so turning resumes once setPages supplies some.
            handler.postDelayed(this, turningMs);
        }
    };

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /** style is the page layout style (1 the plain full-width page). */
    public ConvenientBanner<T> setPages(int style, CBViewHolderCreator holderCreator, List<T> list) {
        if (holderCreator != null) {
            creator = holderCreator;
        }
        datas.clear();
        // The items are copied into datas, so later changes to the caller's list don't reach the
        // banner until setPages runs again.
        datas.addAll(list);
        // A new adapter makes the pager drop the pages it built for the old items.
        viewPager.setAdapter(new BannerAdapter());
        updateIndicator();
        return this;
    }

    /**
     * Any value other than left or right centres the dots, which always sit at the bottom.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | (align == PageIndicatorAlign.ALIGN_PARENT_LEFT
                ? Gravity.START : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        indicator.requestLayout();
        return this;
    }

    /** ids: the dot of the other pages, then the dot of the current one; spacing in px between dots. */
    public ConvenientBanner<T> setPageIndicator(int spacing, int[] ids) {
        indicatorIds = ids;
        indicator.setPadding(spacing, spacing, spacing, spacing);
        // Rebuilds the dots now, so the new images show without waiting for a page change.
        updateIndicator();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public void startTurning(long ms) {
        turningMs = ms;
        // Removes a pending turn first, so calling again changes the period instead of starting a
        // second loop.
        handler.removeCallbacks(turning);
        handler.postDelayed(turning, ms);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the banner leaves the window; startTurning must be called again
        // after it is reattached.
        handler.removeCallbacks(turning);
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        indicator.removeAllViews();
        // No dots for zero or one page, or before setPageIndicator has been called.
        if (indicatorIds == null || datas.size() < 2) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            // The page on show gets image 1, and every other page gets image 0.
            dot.setImageResource(indicatorIds[i == viewPager.getCurrentItem() ? 1 : 0]);
            indicator.addView(dot);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With no creator, instantiateItem would have nothing to build pages with, so none are
            // reported.
            return creator == null ? 0 : datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
